/*
 * Fetches the live match list in the background and shows it in a RecyclerView, or else a no-data
 * or a no-internet layout. onCreateView finds the views and calls loadMatches, which checks
 * connectivity and starts a MatchDataTask on Constant.liveMatch. doInBackground downloads the JSON
 * through ApiClient, and onPostExecute parses it into MatchDetailData rows, inserts an ad row and
 * installs a new MatchListAdapter. The task fills the shared matches field off the main thread and
 * touches views only on it. onDestroy cancels an unfinished task, and failures go to ErrorReporter
 * with the request URL.
 */
package app.commentary;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.belnebex.Match.Live.score.Activity.MainActivity;
import com.belnebex.Match.Live.score.Application.MyApplication;
import com.belnebex.Match.Live.score.R;
import com.belnebex.Match.Live.score.utils.Constant;

import adapter.MatchListAdapter;
import app.model.match.MatchDetailData;
import app.network.ApiClient;
import app.support.report.ErrorReporter;
import app.support.report.NetworkChecker;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows live matches in a list and switches to no-data or no-internet layouts when there is
 * nothing to show.
 */
public class LiveMatchesFragment extends Fragment {

    public Context context;
    public View rootView;

    /**
     * loadMatches and onPostExecute toggle these so that the list, the empty screen or the
     * no-internet screen with its retry button shows.
     */
    public LinearLayout mainLayout, noDataLayout,noInternetLayout;

    public RecyclerView listLiveMatch;
    public LinearLayoutManager layoutManager;

    public MatchListAdapter adapter;
    /**
     * Replaced by a new list at the start of each background run and filled there, then handed to
     * the adapter on the main thread.
     */
    public ArrayList<MatchDetailData> matches;
    public MyApplication app;
    public ProgressBar progressBar;
    /**
     * dataUrl is set by loadMatches before the task starts and is passed to every error report.
     */
    public String logTag = "__Live_match_frag__",dataUrl;
    public ErrorReporter errorReporter;
    public NetworkChecker networkChecker;
    public Button retryButton;

    /**
     * Holds the latest task so onDestroy can cancel it; a new load replaces this reference without
     * cancelling an earlier task.
     */
    public MatchDataTask matchTask = null;

    public MainActivity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_live_match, container, false);

        // getActivity is non-null here because the fragment is attached. Its Application must be a
        // MyApplication, or this cast throws.
        app = (MyApplication) getActivity().getApplication();
        context = getActivity();
        errorReporter = new ErrorReporter(getActivity());
        networkChecker = new NetworkChecker(getActivity());

        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        listLiveMatch = (RecyclerView) rootView.findViewById(R.id.listLiveMatch);
        layoutManager = new LinearLayoutManager(getActivity());
        // LinearLayoutManager stacks rows vertically by default.
        listLiveMatch.setLayoutManager(layoutManager);

        retryButton = (Button) rootView.findViewById(R.id.btn_retry_internet);
        mainLayout = (LinearLayout) rootView.findViewById(R.id.lout_main);
        noDataLayout = (LinearLayout) rootView.findViewById(R.id.ll_no_data);
        noInternetLayout = (LinearLayout) rootView.findViewById(R.id.ll_no_internet);

        // A load starts every time the view is created, so coming back to this fragment fetches
        // again.
        loadMatches();

        retryButton.setOnClickListener(new LiveMatchesRetryClickListener(this));

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Only an unfinished task is cancelled. AsyncTask then skips onPostExecute, so parsing
        // never touches views after this point.
        if (matchTask != null && matchTask.getStatus() != AsyncTask.Status.FINISHED) {
            // cancel(true) may also interrupt the background thread, which can stop the download
            // partway.
            matchTask.cancel(true);
        }
    }

    /**
     * Called from onCreateView and from the retry listener, both on the main thread, which it
     * needs because it changes views and starts an AsyncTask.
     */
    public final void loadMatches(){

        // Every attempt starts from the main layout, so a retry after a no-internet or no-data
        // screen brings the list back.
        mainLayout.setVisibility(View.VISIBLE);
        noInternetLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);

        // With no network, no task starts and nothing is reported.
        if(networkChecker.isNetworkAvailable()){

            // Shown at once here and again in onPreExecute; onPostExecute hides it on every
            // outcome.
            progressBar.setVisibility(View.VISIBLE);

            // Kept in a field so error reports can name the URL that failed.
            dataUrl = Constant.liveMatch;
            matchTask = new MatchDataTask();
            // execute runs doInBackground on AsyncTask's background executor and the other
            // callbacks on the main thread.
            matchTask.execute(dataUrl);

            // Logged after execute, so the task may already be running.
            Log.d(logTag,"getData: "+dataUrl);

        }else{

            mainLayout.setVisibility(View.GONE);
            noInternetLayout.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Runs before onCreateView, so activity is set before any load can hand it to an adapter.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host must be a MainActivity or this cast throws. The reference is later handed to
        // the adapter.
        activity = (MainActivity) context;
    }

    /**
     * An inner class, so it reads and writes the fragment's fields directly.
     */
    public class MatchDataTask extends AsyncTask<String, String, String> {
        // The error of a download that failed to open or was cut off, or null.
        public IOException failure;

        @Override
        public void onPreExecute() {

            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public String doInBackground(String... strings) {
            // A fresh list on every run, so a reload never appends to old rows.
            matches = new ArrayList<MatchDetailData>();

            try {
                // An IOException is kept for onPostExecute. Reading still goes ahead and may yield
                // an empty string.
                ApiClient.connect(strings[0]);
            } catch (IOException e) {
                e.printStackTrace();
                failure = e;
            }
            StringBuilder jsonString = new StringBuilder();
            try {
                // Lines are joined with no separator. If reading fails partway, the failure is
                // kept and onPostExecute ignores the text.
                for (String line : ApiClient.readLines()) {
                    jsonString.append(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
                failure = e;
            }
            // Runs whether or not either step above failed.
            ApiClient.close();

            // May be empty. The failure field, not this value, tells onPostExecute whether the
            // download worked.
            return jsonString.toString();
        }

        @Override
        public void onPostExecute(String result) {

            // Hidden first so that every outcome below, errors included, ends with the spinner
            // off.
            progressBar.setVisibility(View.GONE);

            // A failed download is reported and offers the retry button, not the no-data screen.
            if (failure != null) {
                // The report carries app.getIpAddress(), the exception text, a fixed location
                // label and the requested URL.
                errorReporter.reportError(app.getIpAddress(), failure.toString(),
                        "GetMatchData -> " + "LiveMatchFragment", dataUrl);
                // Switching to the no-internet layout exposes the retry button, which calls
                // loadMatches again.
                mainLayout.setVisibility(View.GONE);
                noInternetLayout.setVisibility(View.VISIBLE);
                return;
            }

            try {

                // The result is never null here. An empty result falls through to the no-data
                // screen below.
                if (result.length() > 0) {

                    // Malformed JSON throws here into the outer catch, which logs and reports it
                    // and leaves the layouts as loadMatches set them.
                    JSONObject object = new JSONObject(result);


                    // Any missing required key throws here. The whole list is then dropped, the
                    // old adapter stays, and the error is reported.
                    try{

                        // getJSONArray throws if matches is missing or is not an array, which
                        // sends control to the inner catch.
                        JSONArray jArray = object.getJSONArray("matches");

                        if(jArray.length() > 0){

                            // Entries are parsed in array order, so the list follows the order of
                            // the response.
                            for (int i=0; i < jArray.length(); i++)
                            {
                                JSONObject matchObject = jArray.getJSONObject(i);

                                // Nested parts are built with m.new because Header, BatTeam and
                                // the other parts are inner classes tied to this MatchDetailData.
                                MatchDetailData m = new MatchDetailData();
                                // regular match row
                                m.viewType = 1;

                                // getString throws if a key is absent, so these four keys are
                                // required.
                                m.matchId = matchObject.getString("match_id");
                                m.seriesId = matchObject.getString("series_id");
                                m.seriesName = matchObject.getString("series_name");
                                m.dataPath = matchObject.getString("data_path");

                                if(matchObject.has("header")){

                                    // getJSONObject throws if header is present but is not an
                                    // object.
                                    JSONObject header = matchObject.getJSONObject("header");

                                    m.header = m.new Header();

                                    // Only start_time, end_time and dn are optional. state_title
                                    // and toss are read only to require them.
                                    if(header.has("start_time")) m.header.startTime = header.getString("start_time");
                                    if(header.has("end_time")) header.getString("end_time");
                                    m.header.state = header.getString("state");
                                    if(header.has("dn")) header.getString("dn");
                                    m.header.matchDesc = header.getString("match_desc");
                                    header.getString("state_title");
                                    m.header.state = header.getString("state");
                                    m.header.type = header.getString("type");
                                    header.getString("toss");
                                    m.header.status = header.getString("status");

                                }

                                if(matchObject.has("bat_team")){

                                    // Once bat_team is present, it must carry both id and innings.
                                    JSONObject batTeam = matchObject.getJSONObject("bat_team");
                                    m.batTeam = m.new BatTeam();
                                    m.batTeam.id = batTeam.getString("id");
                                    JSONArray batTeamInnings = batTeam.getJSONArray("innings");

                                    ArrayList<MatchDetailData.Innings> inningsList = new ArrayList<MatchDetailData.Innings>();

                                    // Each innings gets its own object. batTeam.innings ends as
                                    // the last one, so with two innings it holds the second.
                                    if(batTeamInnings.length() > 0){
                                        for(int j=0; j<batTeamInnings.length(); j++){
                                            // Each innings entry must be an object with id, score,
                                            // wkts and overs; id is read but not stored.
                                            JSONObject innings = batTeamInnings.getJSONObject(j);

                                            m.batTeam.innings = m.new Innings();

                                            innings.getString("id");
                                            m.batTeam.innings.score = innings.getString("score");
                                            m.batTeam.innings.wickets = innings.getString("wkts");
                                            m.batTeam.innings.overs = innings.getString("overs");

                                            inningsList.add(m.batTeam.innings);

                                        }
                                    }

                                    // inningsList keeps every innings in JSON order. For example,
                                    // two innings give a two-element list whose second entry is
                                    // also batTeam.innings.
                                    m.batTeam.inningsList = inningsList;

                                }else{
                                    // A match with no batting side keeps batTeam as null.
                                    m.batTeam = null;
                                }

                                // Parsed the same way as bat_team, into bowlTeam with its own
                                // innings list.
                                if(matchObject.has("bow_team")){
                                    JSONObject bowTeam = matchObject.getJSONObject("bow_team");
                                    m.bowlTeam = m.new BowlTeam();
                                    m.bowlTeam.id = bowTeam.getString("id");
                                    JSONArray bowTeamInnings = bowTeam.getJSONArray("innings");

                                    ArrayList<MatchDetailData.Innings> inningsList = new ArrayList<MatchDetailData.Innings>();

                                    if(bowTeamInnings.length() > 0){
                                        for(int j=0; j<bowTeamInnings.length(); j++){
                                            JSONObject innings = bowTeamInnings.getJSONObject(j);

                                            m.bowlTeam.innings = m.new Innings();

                                            innings.getString("id");
                                            m.bowlTeam.innings.score = innings.getString("score");
                                            m.bowlTeam.innings.wickets = innings.getString("wkts");
                                            m.bowlTeam.innings.overs = innings.getString("overs");

                                            inningsList.add(m.bowlTeam.innings);

                                        }
                                    }

                                    m.bowlTeam.inningsList = inningsList;

                                }else{
                                    // A match with no bowling side keeps bowlTeam as null.
                                    m.bowlTeam = null;
                                }

                                // team1 stores id, name and short name; flag must exist but is not
                                // kept.
                                if(matchObject.has("team1")){

                                    JSONObject teamOne = matchObject.getJSONObject("team1");
                                    m.team1 = m.new TeamOne();
                                    m.team1.id = teamOne.getString("id");
                                    m.team1.name = teamOne.getString("name");
                                    m.team1.shortName = teamOne.getString("s_name");
                                    teamOne.getString("flag");

                                }

                                // Unlike team1, team2 keeps only id and short name.
                                if(matchObject.has("team2")){

                                    JSONObject teamTwo = matchObject.getJSONObject("team2");
                                    m.team2 = m.new TeamTwo();
                                    m.team2.id = teamTwo.getString("id");
                                    // name and flag must be present even though they are not
                                    // stored.
                                    teamTwo.getString("name");
                                    m.team2.shortName = teamTwo.getString("s_name");
                                    teamTwo.getString("flag");

                                }

                                matches.add(m);
                            }

                            MatchDetailData adBlockItem = new MatchDetailData();
                            // ad row, shown after the first match
                            adBlockItem.viewType = 2;

                            // Safe because the array has at least one match. With three matches
                            // the order is match, ad, match, match. With one match the ad is
                            // appended.
                            matches.add(1, adBlockItem);

                            // A new adapter on every load replaces whatever the list showed
                            // before.
                            adapter = new MatchListAdapter(activity, matches);
                            // The list sits in mainLayout, which loadMatches has already made
                            // visible.
                            listLiveMatch.setAdapter(adapter);

                        }else{

                            // An empty matches array counts as no data, not as an error.
                            mainLayout.setVisibility(View.GONE);
                            noDataLayout.setVisibility(View.VISIBLE);
                        }


                    }catch (Exception e){

                        errorReporter.reportError(app.getIpAddress(), e.toString(),
                                "GetMatchData -> " + "LiveMatchFragment", dataUrl);

                        Log.d(logTag, "onPostExecute: " + e.toString());
                    }

                } else {

                    mainLayout.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.VISIBLE);
                }

            } catch (Exception e) {

                // Reached for malformed JSON or other errors outside the inner parse. The error is
                // logged, then reported, with no layout change.
                Log.d(logTag, "onPostExecute: " + e.toString());

                errorReporter.reportError(app.getIpAddress(), e.toString(),
                        "GetMatchData -> " + "LiveMatchFragment", dataUrl);
            }
        }
    }

}
