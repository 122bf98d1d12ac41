/*
 * Shows player rankings for one ranking type taken from the fragment arguments, with three tabs
 * choosing the role that is appended to the base URL. onCreate reads the base URL and type,
 * onCreateView wires the views and starts the first load for batting, and each tab click restyles
 * the tabs and loads again. loadRankings checks connectivity, builds the URL and starts a
 * RankingTask. The task reads the response text in the background, then on the main thread parses
 * the JSON into RankingData items for a RankingAdapter, or switches to the no-data layout. The
 * task reference is kept so onDestroy can cancel a run still in progress.
 */
package app.commentary;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.belnebex.Match.Live.score.Application.MyApplication;
import com.belnebex.Match.Live.score.R;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import adapter.RankingAdapter;
import app.model.match.RankingData;
import app.network.ApiClient;
import app.support.report.DividerItemDecoration;
import app.support.report.ErrorReporter;
import app.support.report.NetworkChecker;

/**
 * This fragment is responsible for showing the rankings
 */
public class RankingFragment extends Fragment {

    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public View rootView;
    public LinearLayoutManager layoutManager;
    public MyApplication application;
    public RankingAdapter adapter;
    /**
     * Rebuilt by every finished RankingTask; after a parse that stops partway it still holds the
     * entries read before the failure.
     */
    public ArrayList<RankingData> rankings;
    public TextView battingTab, bowlingTab, allRounderTab;
    public Button retryButton;
    public LinearLayout mainLayout, noDataLayout, noInternetLayout;
    /**
     * baseUrl comes from the arguments; url is baseUrl plus the role requested last, and it is
     * also sent with error reports.
     */
    public String baseUrl, url;
    public NetworkChecker internetChecker;
    public ErrorReporter errorLogger;
    public Context context;
    /**
     * rankingType is handed to RankingTask as the format key in the JSON; selectedType starts at
     * batting, so the first load in onCreateView asks for batting rankings.
     */
    public String rankingType, selectedType = "batting";
    /**
     * This is null until the first load, so onDestroy() has to check for null before cancelling.
     */
    public RankingTask rankingTask = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the arguments are null, baseUrl and rankingType stay null.
        if (this.getArguments() != null) {
            // The url and type keys must be set by whoever creates the fragment, since getString
            // yields null for a missing key.
            baseUrl = this.getArguments().getString("url");
            rankingType = this.getArguments().getString("type");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // cancel(true) may interrupt the background thread, and a cancelled AsyncTask does not run
        // onPostExecute, so no views are touched after destruction. Only the task stored last is
        // checked, because loadRankings overwrites this field on each call.
        if (rankingTask != null && rankingTask.getStatus() != AsyncTask.Status.FINISHED) {
            rankingTask.cancel(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_ranking, container, false);
        // The cast requires the app's Application class to be MyApplication; its getIpAddress
        // value goes into error reports.
        application = (MyApplication) getActivity().getApplication();
        context = getActivity();
        errorLogger = new ErrorReporter(context);
        internetChecker = new NetworkChecker(getActivity());

        // The three tab views are found by layout id; which role each one loads is fixed only by
        // the listener attached to it below.
        battingTab = rootView.findViewById(R.id.tvTest);
        bowlingTab = rootView.findViewById(R.id.tvODI);
        allRounderTab = rootView.findViewById(R.id.tvT20);
        retryButton = rootView.findViewById(R.id.btn_retry_internet);
        mainLayout = rootView.findViewById(R.id.lout_main);
        noDataLayout = rootView.findViewById(R.id.ll_no_data);
        noInternetLayout = rootView.findViewById(R.id.ll_no_internet);

        progressBar = rootView.findViewById(R.id.progressBar);


        recyclerView = (RecyclerView) rootView.findViewById(R.id.listLiveMatch);

        layoutManager = new LinearLayoutManager(getActivity());

        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity()));
        recyclerView.setLayoutManager(layoutManager);
        //Load Ranking onClickListeners
        battingTab.setOnClickListener(new BattingClickListener());
        bowlingTab.setOnClickListener(new BowlingClickListener());
        allRounderTab.setOnClickListener(new AllRounderClickListener());

        //Load rankings for the first time loading
        loadRankings(selectedType);
        // Attached after the first load starts, so the retry button is wired even when that load
        // shows the no-internet layout at once; the listener is handed this fragment.
        retryButton.setOnClickListener(new RetryListener(this));
        return rootView;
    }

    /**
     * Each call first restores the main layout and hides both error layouts, clearing any earlier
     * no-data or no-internet state. When offline it shows the no-internet layout and starts no
     * task.
     */
    public final void loadRankings(String role) {
        //Reset the views
        mainLayout.setVisibility(View.VISIBLE);
        noInternetLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);

        if (internetChecker.isConnected()) {
            progressBar.setVisibility(View.VISIBLE);
            // The role is appended with no separator: base URL B and role bowling give Bbowling,
            // so the base URL must already end with whatever the endpoint expects before the role.
            url = baseUrl + role;
            //Fetch the built URL
            rankingTask = new RankingTask(rankingType, role);
            rankingTask.execute(url);
        } else {
            mainLayout.setVisibility(View.GONE);
            noInternetLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The view held in battingTab selects batting. This listener does not check connectivity, so when
     * offline loadRankings shows the no-internet layout.
     */
    public class BattingClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            selectedType = "batting";
            // The chosen tab gets the selected background and white text, and the other two get
            // the plain background and the primary colour. getActivity() is dereferenced, so this
            // runs only while the fragment is attached.
            battingTab.setBackground(getActivity().getResources().getDrawable(R.drawable.drawable_selected_switch));
            bowlingTab.setBackground(getActivity().getResources().getDrawable(R.drawable.drawable_switch));
            allRounderTab.setBackground(getActivity().getResources().getDrawable(R.drawable.drawable_switch));

            battingTab.setTextColor(getActivity().getResources().getColor(R.color.white));
            bowlingTab.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
            allRounderTab.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));

            loadRankings(selectedType);
        }
    }

    /**
     * The view held in bowlingTab selects bowling.
     */
    public class BowlingClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            selectedType = "bowling";
            bowlingTab.setBackground(getActivity().getResources().getDrawable(R.drawable.drawable_selected_switch));
            battingTab.setBackground(getActivity().getResources().getDrawable(R.drawable.drawable_switch));
            allRounderTab.setBackground(getActivity().getResources().getDrawable(R.drawable.drawable_switch));

            bowlingTab.setTextColor(getActivity().getResources().getColor(R.color.white));
            battingTab.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
            allRounderTab.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));

            // Unlike the batting listener, an offline click shows the no_data toast and keeps the
            // current layout, because loadRankings is not called.
            if (internetChecker.isConnected()) {
                loadRankings(selectedType);
            } else {
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_data), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The view held in allRounderTab selects all-rounder.
     */
    public class AllRounderClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Styling follows the other tabs; allrounder is both the URL suffix and the JSON key
            // read by RankingTask.
            selectedType = "allrounder";
            allRounderTab.setBackground(getActivity().getResources().getDrawable(R.drawable.drawable_selected_switch));
            bowlingTab.setBackground(getActivity().getResources().getDrawable(R.drawable.drawable_switch));
            battingTab.setBackground(getActivity().getResources().getDrawable(R.drawable.drawable_switch));

            allRounderTab.setTextColor(getActivity().getResources().getColor(R.color.white));
            bowlingTab.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
            battingTab.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));

            if (internetChecker.isConnected()) {
                loadRankings(selectedType);
            } else {
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_data), Toast.LENGTH_SHORT).show();
            }
        }
    }

    //Downloads and parses the rankings
    public class RankingTask extends AsyncTask<String, Integer, String> {
        /**
         * format is the key under Player and comes from rankingType; role is the key below it, the
         * same string that was appended to the URL.
         */
        public String format, role;

        public RankingTask(String format, String role) {
            this.format = format;
            this.role = role;
        }

        @Override
        public void onPreExecute() {
            //Show the progressbar
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public String doInBackground(String... urls) {
            StringBuilder builder = new StringBuilder();
            try {
                // The static ApiClient calls run in the order connect, readLines, close. A failed
                // connect is only printed, and reading is still attempted.
                ApiClient.connect(urls[0]);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // If readLines() throws, nothing is appended and the result stays empty.
            try {
                for (String str : ApiClient.readLines()) {
                    // Lines are joined with no separator; between JSON tokens a line break is only
                    // whitespace, so the parsed object is the same.
                    builder.append(str);
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
            // close runs on every path, because neither catch block rethrows.
            ApiClient.close();

            //Return the result
            return builder.toString();
        }

        @Override
        public void onPostExecute(String result) {
            //Stop the progressbar
            progressBar.setVisibility(View.GONE);
            // Each run replaces the shared list here on the main thread, and builds its adapter
            // from the new one.
            rankings = new ArrayList<>();
            try {
                // An empty result, from a failed read or an empty body, goes straight to the
                // no-data layout.
                if (result.length() > 0) {
                    JSONObject jsonObject = new JSONObject(result);
                    try {
                        if (jsonObject.has("Player")) {
                            JSONObject obj = jsonObject.getJSONObject("Player");
                            // For format F and role bowling, the array is read from
                            // Player.F.bowling.playerCurrentRanks; any missing key throws
                            // JSONException, which the inner catch reports.
                            JSONArray resultsArray = obj.getJSONObject(format).getJSONObject(role).getJSONArray("playerCurrentRanks");

                            // An empty array shows the no-data layout instead of an empty list.
                            if (resultsArray.length() > 0) {
                                for (int i = 0; i < resultsArray.length(); i++) {
                                    RankingData rankingData = new RankingData();

                                    JSONObject rankingObj = resultsArray.getJSONObject(i);
                                    // All ten fields are read with getString, so every entry needs
                                    // every key. One missing key ends the loop, leaves the adapter
                                    // unchanged and shows the no-data layout.
                                    rankingData.id = rankingObj.getString("id");
                                    rankingData.name = rankingObj.getString("name");
                                    rankingData.country = rankingObj.getString("country");
                                    rankingData.currentRank = rankingObj.getString("currentRank");
                                    rankingData.currentRating = rankingObj.getString("currentRating");
                                    rankingData.matchTypeId = rankingObj.getString("matchTypeId");
                                    rankingData.avg = rankingObj.getString("avg");
                                    rankingData.difference = rankingObj.getString("difference");
                                    rankingData.trend = rankingObj.getString("trend");
                                    rankingData.highestRank = rankingObj.getString("highestRank");

                                    rankings.add(rankingData);
                                }

                                // A fresh adapter over the new list replaces the previous one on
                                // each successful run.
                                adapter = new RankingAdapter(getActivity(), rankings);
                                recyclerView.setAdapter(adapter);
                            } else {
                                mainLayout.setVisibility(View.GONE);
                                noDataLayout.setVisibility(View.VISIBLE);
                            }
                        } else {
                            mainLayout.setVisibility(View.GONE);
                            noDataLayout.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception exception) {
                        // This handler covers failures after the top-level object has parsed. url
                        // is the fragment field, so it holds the most recently requested URL.
                        errorLogger.reportError(application.getIpAddress(), exception.toString(), "GetMatchData -> RankingFragment", url);
                        mainLayout.setVisibility(View.GONE);
                        noDataLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    mainLayout.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.VISIBLE);
                }

            } catch (Exception thisException) {
                // Reached when result is not a valid JSON object, since new JSONObject throws in
                // that case.
                errorLogger.reportError(application.getIpAddress(), thisException.toString(), "GetMatchData -> RankingFragment", url);
                mainLayout.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
