/*
 * Shows a match scorecard by downloading a JSON document off the main thread, turning it into a
 * list of innings models and handing that list to a RecyclerView adapter. onCreate reads the
 * series id and data path from the fragment arguments. onCreateView binds the views and starts the
 * first load, and the retry button starts later loads. loadScoreCard checks connectivity and
 * either launches a ScoreCardTask or shows the no-internet panel. The task reads the text in the
 * background and parses it on the main thread, switching among the main, no-data and no-internet
 * panels, and onDestroy cancels a task that is still running.
 */
package app.commentary;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnebex.Match.Live.score.Application.MyApplication;
import com.belnebex.Match.Live.score.R;
import com.belnebex.Match.Live.score.utils.Constant;

import adapter.ScorecardAdapter;
import app.model.match.MatchItemData;
import app.model.match.InningsScorecard;
import app.model.match.InningsScorecard.PowerPlay;
import app.model.match.InningsScorecard.FallOfWicket;
import app.model.match.InningsScorecard.BowlerLine;
import app.model.match.InningsScorecard.InningsDetails;
import app.network.ApiClient;
import app.support.report.ErrorReporter;
import app.support.report.NetworkChecker;
import app.util.UrlBuilder;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * View references and the latest task are kept as public fields; the view fields are set in
 * onCreateView, so loadScoreCard and the task need the view to exist first.
 */
public class ScoreCardFragment extends PlaceholderFragment {
    /**
     * Passed unchanged to the adapter; it stays null when the fragment was created without
     * arguments.
     */
    public String seriesId;
    /**
     * Path segment given to UrlBuilder together with Constant.commentaryAlt and scorecard.json; it
     * stays null without arguments.
     */
    public String dataPath;
    /**
     * Starts empty and is overwritten only when a response header has a type key, so a response
     * without one keeps the value from an earlier load.
     */
    public String matchType = "";

    public ScoreCardFragment() {
    }

    public Context context;
    public View rootView;
    public ProgressBar progressBar;
    /**
     * Each present innings adds one entry, with innings 1 always placed before innings 2.
     */
    public ArrayList<InningsScorecard> innings;
    public MyApplication application;
    /**
     * Kept so that both error reports in the task can name the URL that was requested.
     */
    public String scoreCardUrl;
    public ScorecardAdapter adapter;
    public ErrorReporter errorReporter;
    public Button retryButton;
    public LinearLayout mainLayout, noDataLayout, noInternetLayout;
    public TextView noDataText, statusText, subtitleText;
    public Toolbar toolbar;
    public NetworkChecker networkChecker;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public RelativeLayout relativeLayout;
    /**
     * Only the most recently started task is kept, so a retry replaces the reference and onDestroy
     * can cancel only that one.
     */
    public ScoreCardTask scoreCardTask = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, seriesId and dataPath stay null.
        if (getArguments() != null) {
            String matchId = getArguments().getString("id");
            this.seriesId = getArguments().getString("seriesid");
            this.dataPath = getArguments().getString("datapath");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // cancel(true) interrupts the background thread, and a cancelled AsyncTask skips
        // onPostExecute, so a late response cannot touch the views of a destroyed fragment; a
        // finished task is left alone.
        if (scoreCardTask != null && scoreCardTask.getStatus() != AsyncTask.Status.FINISHED) {
            scoreCardTask.cancel(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every lookup below must finish before loadScoreCard runs at the end, because that method
        // reads the layouts, the progress bar and networkChecker.
        rootView = inflater.inflate(R.layout.fragment_score_card, container, false);
        application = (MyApplication) getActivity().getApplication();
        context = getActivity();
        errorReporter = new ErrorReporter(getActivity());
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        retryButton = (Button) rootView.findViewById(R.id.btn_retry_internet);
        mainLayout = (LinearLayout) rootView.findViewById(R.id.lout_main);
        noDataLayout = (LinearLayout) rootView.findViewById(R.id.ll_no_data);
        noInternetLayout = (LinearLayout) rootView.findViewById(R.id.ll_no_internet);
        noDataText = (TextView) rootView.findViewById(R.id.tv_no_data);
        statusText = (TextView) rootView.findViewById(R.id.tvStatus);
        networkChecker = new NetworkChecker(getActivity());
        recyclerView = (RecyclerView) rootView.findViewById(R.id.listLiveMatch);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        noDataText.setText(getResources().getString(R.string.no_score_card));

        // A fresh load starts each time the view is created, and the retry button reuses the same
        // method.
        loadScoreCard();
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadScoreCard();
            }
        });
        return rootView;
    }

    public final void loadScoreCard() {
        // All panels are reset first, so a retry from the no-internet or no-data panel brings the
        // main layout back before the outcome is known.
        mainLayout.setVisibility(View.VISIBLE);
        noInternetLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
        // get score card

        scoreCardUrl = UrlBuilder.build(new StringBuilder().append(Constant.commentaryAlt), dataPath, "scorecard.json");

        // When offline no task starts and the progress bar is left untouched; the user sees the
        // panel that holds the retry button.
        if (networkChecker.isConnected()) {
            progressBar.setVisibility(View.VISIBLE);
            scoreCardTask = new ScoreCardTask();
            // The URL travels as a String array, which doInBackground casts back.
            scoreCardTask.execute(new String[]{scoreCardUrl});
        } else {
            mainLayout.setVisibility(View.GONE);
            noInternetLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Declared with the raw AsyncTask type, so the framework calls the Object overloads, and the
     * String overload of onPostExecute does the real work. As an inner class it reaches the
     * fragment's views and fields directly.
     */
    public class ScoreCardTask extends AsyncTask {
        @Override
        public void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public String doInBackground(Object[] params) {
            // Only the first element is used; loadScoreCard always passes a one-element array.
            String url = ((String[]) params)[0];
            StringBuilder builder = new StringBuilder();
            // A failed connect is only printed and reading is still attempted, so whatever was
            // read, possibly nothing, is returned.
            try {
                ApiClient.connect(url);
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                // Lines are appended without separators, which JSON parsing does not need.
                for (String line : ApiClient.readLines()) {
                    builder.append(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Reached after both catch blocks, so close is called even when connect or reading
            // threw an IOException.
            ApiClient.close();
            return builder.toString();
        }

        @Override
        public void onPostExecute(Object result) {
            // Bridges the raw-typed callback to the typed overload below.
            onPostExecute((String) result);
        }

        /**
         * Runs on the main thread, so it may change views directly. Two nested try blocks decide
         * what the user sees: a failure in the outer one shows the no-data panel, while a failure
         * in the inner one is only reported and leaves the panels as loadScoreCard set them.
         */
        public void onPostExecute(String s) {
            progressBar.setVisibility(View.GONE);
            // The list is replaced on every run, here on the main thread, so neither a retry nor
            // a second task keeps innings from an earlier response.
            innings = new ArrayList<>();
            try {
                // Parsing comes first, so malformed text, or the empty text of a failed request,
                // goes to the outer catch, which shows the no-data panel.
                final JSONObject jsonObject = new JSONObject(s);

                try {
                    // Only the exact text {} matches, in any letter case; an object written with
                    // whitespace inside, such as { }, goes on to the header lookup and throws
                    // there.
                    if (s.equalsIgnoreCase("{}")) {
                        mainLayout.setVisibility(View.GONE);
                        noDataLayout.setVisibility(View.VISIBLE);
                        return;
                    } else if (s.length() > 0) {
                        // The header object and its status key are required at this point even
                        // though the has check comes after; a missing one throws into the inner
                        // catch.
                        JSONObject jsonHeader = jsonObject.getJSONObject("header");
                        statusText.setText(jsonHeader.getString("status"));

                        if (jsonObject.has("header")) {
                            JSONObject headerData = jsonObject.getJSONObject("header");
                            if (headerData.length() > 0) {
                                if (headerData.has("type")) {
                                    // Stored in the field and later passed to the adapter together
                                    // with seriesId.
                                    matchType = headerData.getString("type");
                                }
                            }
                        }
                        // Every player entry must carry name, fName, id and role, because
                        // getString throws on a missing key. The player's id is stored through
                        // setId and used as the lookup key below.
                        JSONArray playersArray = jsonObject.getJSONArray("players");

                        // player list used to resolve player ids to names
                        ArrayList<MatchItemData> players = new ArrayList<>();
                        // Every entry is copied with no de-duplication, so if two players share an
                        // id, the first one wins in the lookups below.
                        for (int i = 0; i < playersArray.length(); i++) {
                            JSONObject playerObject = playersArray.getJSONObject(i);
                            MatchItemData itemData = new MatchItemData();
                            itemData.setName(playerObject.getString("name"));
                            itemData.setFullName(playerObject.getString("fName"));
                            itemData.setId(playerObject.getString("id"));
                            itemData.setRole(playerObject.getString("role"));
                            players.add(itemData);
                        }

                        // Both innings are read from this one object, and a key whose value is not
                        // an object makes getJSONObject throw into the inner catch.
                        if (jsonObject.has("Innings")) {
                            JSONObject inningsObject = jsonObject.getJSONObject("Innings");
                            // An empty Innings object shows the no-data panel.
                            if (inningsObject != null && inningsObject.length() > 0) {
                                InningsScorecard inn1 = new InningsScorecard();
                                ArrayList<InningsScorecard.BatsmanLine> battingList = new ArrayList<>();
                                ArrayList<BowlerLine> bowlingList = new ArrayList<>();
                                ArrayList<InningsDetails> inningsList = new ArrayList<>();
                                ArrayList<FallOfWicket> fowList = new ArrayList<>();
                                ArrayList<FallOfWicket> fosList = new ArrayList<>();
                                ArrayList<PowerPlay> powerPlaysList = new ArrayList<>();
                                ArrayList<PowerPlay> manOfTheMatchList = new ArrayList<>();
                                // Only the keys 1 and 2 are read; any further innings key is
                                // ignored.
                                if (inningsObject.has("1")) {
                                    JSONObject inn1Object = inningsObject.getJSONObject("1");
                                    inn1.setBattingTeam(inn1Object.getString("battingteam"));
                                    inn1.setBattingTeamId(inn1Object.getString("battingteamid"));
                                    // For example runs 150, wickets 3 and overs 20.0 give the
                                    // string 150-3 (20.0); the three values are joined as text,
                                    // not added.
                                    inn1.setScore(inn1Object.getString("runs") + "-" + inn1Object.getString("wickets") + " (" + inn1Object.getString("overs") + ")");

                                    // All six extras keys must be present, since getString throws
                                    // on a missing one.
                                    JSONObject extrasObject = inn1Object.getJSONObject("extras");
                                    inn1.setExtras(new InningsScorecard.Extras(extrasObject.getString("total"),
                                            extrasObject.getString("byes"),
                                            extrasObject.getString("legByes"),
                                            extrasObject.getString("wideBalls"),
                                            extrasObject.getString("noBalls"),
                                            extrasObject.getString("penalty")
                                    ));

                                    // This must run before the batsman loop, because every setter
                                    // below writes through inn1.details.
                                    inn1.createDetails();
                                    JSONArray batsmanArray = inn1Object.getJSONArray("batsmen");
                                    for (int j = 0; j < batsmanArray.length(); j++) {
                                        JSONObject batsman = batsmanArray.getJSONObject(j);
                                        // This is called once per batsman, before the setters that
                                        // write through inn1.details.batsman.
                                        inn1.details.createBatsman();
                                        inn1.details.batsman.setId(batsman.getString("batsmanId"));
                                        // Linear, case-insensitive match of the batsman id against
                                        // the player list; when nothing matches, setName is not
                                        // called for this line.
                                        for (int i = 0; i < players.size(); i++) {
                                            if (players.get(i).getId().equalsIgnoreCase(batsman.getString("batsmanId"))) {
                                                inn1.details.batsman.setName(players.get(i).getFullName());
                                                break;
                                            }
                                        }
                                        inn1.details.batsman.setRuns(batsman.getString("run"));
                                        inn1.details.batsman.setBalls(batsman.getString("ball"));
                                        inn1.details.batsman.setFours(batsman.getString("four"));
                                        inn1.details.batsman.setSixes(batsman.getString("six"));
                                        inn1.details.batsman.setStrikeRate(batsman.getString("sr"));
                                        inn1.details.batsman.setComment(batsman.getString("outdescription"));
                                        // batsmen without an out description are left out
                                        if (!batsman.getString("outdescription").equals(""))
                                            battingList.add(inn1.details.batsman);
                                    }
                                    inn1.details.setBatsmen(battingList);
                                    JSONArray bowlerArray = inn1Object.getJSONArray("bowlers");


                                    // Unlike the batsmen, every bowler is added, with no filter.
                                    for (int j = 0; j < bowlerArray.length(); j++) {
                                        inn1.details.createBowler();
                                        JSONObject bowler = bowlerArray.getJSONObject(j);
                                        inn1.details.bowler.setId(bowler.getString("bowlerId"));
                                        for (int i = 0; i < players.size(); i++) {
                                            if (players.get(i).getId().equalsIgnoreCase(bowler.getString("bowlerId"))) {
                                                inn1.details.bowler.setName(players.get(i).getFullName());
                                                break;
                                            }
                                        }
                                        inn1.details.bowler.setOvers(bowler.getString("over"));
                                        inn1.details.bowler.setMaidens(bowler.getString("maiden"));
                                        inn1.details.bowler.setRuns(bowler.getString("run"));
                                        inn1.details.bowler.setWickets(bowler.getString("wicket"));
                                        // The economy field receives the value stored under the sr
                                        // key.
                                        inn1.details.bowler.setEconomy(bowler.getString("sr"));
                                        bowlingList.add(inn1.details.bowler);
                                    }
                                    inn1.details.setBowlers(bowlingList);
                                    // fow is optional, and without it the innings gets an empty
                                    // fall-of-wicket list; powerPlays below has no such check and
                                    // must be present.
                                    if (inn1Object.has("fow")) {
                                        JSONArray fowArray = inn1Object.getJSONArray("fow");
                                        for (int j = 0; j < fowArray.length(); j++) {
                                            inn1.details.createFallOfWicket();
                                            JSONObject fow = fowArray.getJSONObject(j);
                                            inn1.details.fallOfWicket.setId(fow.getString("outBatsmanId"));
                                            for (int i = 0; i < players.size(); i++) {
                                                if (players.get(i).getId().equalsIgnoreCase(fow.getString("outBatsmanId"))) {
                                                    inn1.details.fallOfWicket.setPlayerName(players.get(i).getFullName());
                                                    break;
                                                }
                                            }
                                            // wicketnbr, overnbr and run are kept as strings, like
                                            // every other value read here.
                                            inn1.details.fallOfWicket.setWickets(fow.getString("wicketnbr"));
                                            inn1.details.fallOfWicket.setOver(fow.getString("overnbr"));
                                            inn1.details.fallOfWicket.setScore(fow.getString("run"));
                                            fowList.add(inn1.details.fallOfWicket);
                                        }
                                    }
                                    inn1.details.setFallOfWickets(fowList);
                                    JSONArray powerPlaysArray = inn1Object.getJSONArray("powerPlays");
                                    for (int j = 0; j < powerPlaysArray.length(); j++) {
                                        inn1.details.createPowerPlay();
                                        JSONObject powerPlay = powerPlaysArray.getJSONObject(j);
                                        // reset receives the Runs value first, and setRuns writes
                                        // the same value again after the other setters.
                                        inn1.details.powerPlay.reset(powerPlay.getString("Runs"));
                                        inn1.details.powerPlay.setOverFrom(powerPlay.getString("OverFrom"));
                                        inn1.details.powerPlay.setOverTo(powerPlay.getString("OverTo"));
                                        inn1.details.powerPlay.setName(powerPlay.getString("type"));
                                        inn1.details.powerPlay.setRuns(powerPlay.getString("Runs"));
                                        powerPlaysList.add(inn1.details.powerPlay);
                                    }
                                    inn1.details.setPowerPlays(powerPlaysList);
                                    // Each innings carries a details list with exactly this one
                                    // entry.
                                    inningsList.add(inn1.details);
                                    inn1.setDetailsList(inningsList);
                                    innings.add(inn1);
                                }


                                // Built in the same way as innings 1 but with its own lists, so
                                // the two entries share no list objects; if only key 2 exists, the
                                // list has a single entry.
                                if (inningsObject.has("2")) {
                                    JSONObject inn1Object = inningsObject.getJSONObject("2");
                                    InningsScorecard inn2 = new InningsScorecard();
                                    inn2.setBattingTeam(inn1Object.getString("battingteam"));
                                    inn2.setBattingTeamId(inn1Object.getString("battingteamid"));
                                    inn2.setScore(inn1Object.getString("runs") + "-" + inn1Object.getString("wickets") + " (" + inn1Object.getString("overs") + ")");
                                    ArrayList<InningsScorecard.BatsmanLine> battingList1 = new ArrayList<>();
                                    ArrayList<InningsDetails> inningsList1 = new ArrayList<>();
                                    // Here createDetails runs before the extras are read; it must
                                    // still come before the batsman loop.
                                    inn2.createDetails();
                                    JSONObject extrasObject = inn1Object.getJSONObject("extras");
                                    inn2.setExtras(new InningsScorecard.Extras(extrasObject.getString("total"),
                                            extrasObject.getString("byes"),
                                            extrasObject.getString("legByes"),
                                            extrasObject.getString("wideBalls"),
                                            extrasObject.getString("noBalls"),
                                            extrasObject.getString("penalty")
                                    ));
                                    JSONArray batsman1Array = inn1Object.getJSONArray("batsmen");
                                    for (int j = 0; j < batsman1Array.length(); j++) {
                                        JSONObject batsman1 = batsman1Array.getJSONObject(j);

                                        inn2.details.createBatsman();
                                        inn2.details.batsman.setId(batsman1.getString("batsmanId"));
                                        for (int i = 0; i < players.size(); i++) {
                                            if (players.get(i).getId().equalsIgnoreCase(batsman1.getString("batsmanId"))) {
                                                inn2.details.batsman.setName(players.get(i).getFullName());
                                                break;
                                            }
                                        }
                                        inn2.details.batsman.setRuns(batsman1.getString("run"));
                                        inn2.details.batsman.setBalls(batsman1.getString("ball"));
                                        inn2.details.batsman.setFours(batsman1.getString("four"));
                                        inn2.details.batsman.setSixes(batsman1.getString("six"));
                                        inn2.details.batsman.setStrikeRate(batsman1.getString("sr"));
                                        inn2.details.batsman.setComment(batsman1.getString("outdescription"));
                                        // Same filter as innings 1: only batsmen with a non-empty
                                        // out description are listed.
                                        if (!batsman1.getString("outdescription").equals(""))
                                            battingList1.add(inn2.details.batsman);
                                    }
                                    inn2.details.setBatsmen(battingList1);
                                    ArrayList<BowlerLine> bowlingList1 = new ArrayList<>();
                                    JSONArray bowler1Array = inn1Object.getJSONArray("bowlers");

                                    for (int j = 0; j < bowler1Array.length(); j++) {
                                        inn2.details.createBowler();
                                        JSONObject bowler1 = bowler1Array.getJSONObject(j);
                                        inn2.details.bowler.setId(bowler1.getString("bowlerId"));
                                        for (int i = 0; i < players.size(); i++) {
                                            if (players.get(i).getId().equalsIgnoreCase(bowler1.getString("bowlerId"))) {
                                                inn2.details.bowler.setName(players.get(i).getFullName());
                                                break;
                                            }
                                        }
                                        inn2.details.bowler.setOvers(bowler1.getString("over"));
                                        inn2.details.bowler.setMaidens(bowler1.getString("maiden"));
                                        inn2.details.bowler.setRuns(bowler1.getString("run"));
                                        inn2.details.bowler.setWickets(bowler1.getString("wicket"));
                                        inn2.details.bowler.setEconomy(bowler1.getString("sr"));
                                        bowlingList1.add(inn2.details.bowler);
                                    }
                                    inn2.details.setBowlers(bowlingList1);

                                    ArrayList<FallOfWicket> fowList1 = new ArrayList<>();
                                    ArrayList<FallOfWicket> os = new ArrayList<>();

                                    // fow is optional for this innings too, and powerPlays below
                                    // is required.
                                    if (inn1Object.has("fow")) {
                                        JSONArray fowArray = inn1Object.getJSONArray("fow");
                                        for (int j = 0; j < fowArray.length(); j++) {
                                            inn2.details.createFallOfWicket();
                                            JSONObject fow = fowArray.getJSONObject(j);
                                            inn2.details.fallOfWicket.setId(fow.getString("outBatsmanId"));
                                            for (int i = 0; i < players.size(); i++) {
                                                if (players.get(i).getId().equalsIgnoreCase(fow.getString("outBatsmanId"))) {
                                                    inn2.details.fallOfWicket.setPlayerName(players.get(i).getFullName());
                                                    break;
                                                }
                                            }
                                            inn2.details.fallOfWicket.setWickets(fow.getString("wicketnbr"));
                                            inn2.details.fallOfWicket.setOver(fow.getString("overnbr"));
                                            inn2.details.fallOfWicket.setScore(fow.getString("run"));
                                            fowList1.add(inn2.details.fallOfWicket);
                                        }
                                    }
                                    inn2.details.setFallOfWickets(fowList1);

                                    ArrayList<PowerPlay> powerPlayList = new ArrayList<>();
                                    ArrayList<PowerPlay> manOfTheMatchList1 = new ArrayList<>();


                                    JSONArray powerPlayArray = inn1Object.getJSONArray("powerPlays");
                                    for (int j = 0; j < powerPlayArray.length(); j++) {
                                        inn2.details.createPowerPlay();
                                        JSONObject powerPlay = powerPlayArray.getJSONObject(j);
                                        inn2.details.powerPlay.reset(powerPlay.getString("Runs"));
                                        inn2.details.powerPlay.setOverFrom(powerPlay.getString("OverFrom"));
                                        inn2.details.powerPlay.setOverTo(powerPlay.getString("OverTo"));
                                        inn2.details.powerPlay.setName(powerPlay.getString("type"));
                                        inn2.details.powerPlay.setRuns(powerPlay.getString("Runs"));
                                        powerPlayList.add(inn2.details.powerPlay);
                                    }
                                    inn2.details.setPowerPlays(powerPlayList);

                                    inningsList1.add(inn2.details);
                                    inn2.setDetailsList(inningsList1);
                                    // Appended after innings 1, so the adapter receives the
                                    // innings in key order.
                                    innings.add(inn2);
                                }
                            } else {
                                mainLayout.setVisibility(View.GONE);
                                noDataLayout.setVisibility(View.VISIBLE);
                                return;
                            }
                        } else {
                            // Without an Innings key the method returns before any adapter is set,
                            // so an adapter from an earlier load keeps its old list on screen with
                            // the progress bar hidden.
                            return;
                        }
                    } else {
                        mainLayout.setVisibility(View.GONE);
                        noDataLayout.setVisibility(View.VISIBLE);
                        return;
                    }

                    // Reached only when the Innings object had content; each successful parse
                    // creates a new adapter instead of updating the old one.
                    adapter = new ScorecardAdapter(getActivity(), innings, seriesId, matchType);
                    recyclerView.setAdapter(adapter);
                } catch (Exception e) {
                    // Reports the value of application.getIpAddress(), the exception text, a fixed
                    // location label and the request URL; the panels are not changed, so the main
                    // layout stays visible.
                    errorReporter.reportError(application.getIpAddress(), e.toString(), "GetMatchData -> ScoreCardFragment", scoreCardUrl);
                }
            } catch (Exception e) {
                // Sends the same report as the inner catch, but this branch also swaps the main
                // layout for the no-data panel.
                errorReporter.reportError(application.getIpAddress(), e.toString(), "GetMatchData -> ScoreCardFragment", scoreCardUrl);
                mainLayout.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
