/*
 * Shows the matches of one series as a list that grows one page at a time. onCreateView reads
 * seriesId from the arguments, empties the list and calls loadMatches. loadMatches builds the page
 * URL from loadCount and starts a MatchLoadTask. That task reads the response off the UI thread,
 * then on the UI thread turns each entry of the "matches" array into a FeaturedMatchData and
 * appends it to matches. The first page that parses sets the adapter and adds the scroll
 * listeners, and later pages only notify that adapter.
 */
package app.commentary;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import android.support.v4.app.Fragment;
import adapter.SeriesMatchListAdapter;
import app.model.match.FeaturedMatchData;
import app.network.ApiClient;
import app.support.report.ErrorReporter;
import app.support.report.NetworkChecker;

import com.belnebex.Match.Live.score.Application.MyApplication;
import com.belnebex.Match.Live.score.R;
import com.belnebex.Match.Live.score.utils.Constant;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MatchListFragment extends Fragment {

    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public LinearLayout mainLayout;
    public LinearLayout noDataLayout;
    public LinearLayout noInternetLayout;
    public Button retryButton;

    public LinearLayoutManager layoutManager;
    public ArrayList<FeaturedMatchData> matches;
    /**
     * matchesUrl holds the URL of the latest request, and every error report sends it along.
     */
    public String seriesId = "",
            matchesUrl;
    public View rootView;
    public MyApplication myApplication;
    /**
     * Scroll metrics, written by the downward-scroll listener from the layout manager on each
     * check.
     */
    public int totalItemCount,
            visibleItemCount, firstVisibleItem;
    public Context context;
    public ErrorReporter errorReporter;
    public SeriesMatchListAdapter matchAdapter;
    /**
     * Pages parsed so far. The next request asks for loadCount + 1, and a value of 0 also means
     * the adapter and scroll listeners aren't set up yet.
     */
    public int loadCount = 0;

    /**
     * Set by the scroll check when the end is reached and cleared after each page parses. A page
     * that fails to parse leaves it as it was.
     */
    public boolean isLoading = false;
    public MatchLoadTask loadTask;
    public NetworkChecker connectionChecker;

    /**
     * The list is created here so it exists before any load task adds to it. Matches from every
     * completed load of one view pile up in this same list.
     */
    public MatchListFragment() {
        // Required empty public constructor
        matches = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_match_list, container, false);
        try {
            // With no arguments the lookup throws, and seriesId keeps its earlier value. A missing
            // key gives null, which then appears in the URL as "null".
            seriesId = getArguments().getString("seriesId");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The application object must be a MyApplication, since error reports pass its
        // getIpAddress() result.
        myApplication = (MyApplication) getActivity().getApplication();

        context = getActivity();
        errorReporter = new ErrorReporter(context);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_match_list);
        progressBar = (ProgressBar) rootView.findViewById(R.id.pb_frag_match_list);
        mainLayout = (LinearLayout) rootView.findViewById(R.id.ll_main);
        noDataLayout = (LinearLayout) rootView.findViewById(R.id.ll_no_data);
        noInternetLayout = (LinearLayout) rootView.findViewById(R.id.ll_no_internet);
        retryButton = (Button) rootView.findViewById(R.id.btn_retry_internet);
        connectionChecker = new NetworkChecker(getActivity());
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // A new view starts again from page one, so the first load gives its list the adapter.
        matches.clear();
        loadCount = 0;
        loadMatches();

        // Retry asks again for the page after those already loaded, so a failed later page is
        // requested again rather than page one.
        retryButton.setOnClickListener(view -> loadMatches());
        return rootView;
    }

    /**
     * Each call first puts the list panel back in view, then either starts a task or, when
     * offline, shows only the no-internet panel.
     */
    public final void loadMatches() {

        mainLayout.setVisibility(View.VISIBLE);
        noInternetLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
        if (connectionChecker.isNetworkAvailable()) {
            // For example, seriesId "123" gives Constant.seriesMatches + "123/matches".
            // The page asked for is the one after those loaded so far.
            matchesUrl = Constant.seriesMatches + seriesId + "/matches?page=" + (loadCount + 1);
            // A new task is made on each call, since an AsyncTask instance can be executed only
            // once.
            loadTask = new MatchLoadTask();
            loadTask.execute(matchesUrl);
        } else {
            mainLayout.setVisibility(View.GONE);
            noInternetLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * params[0] is the URL string, and the response text reaches onPostExecute as a plain Object.
     */
    public class MatchLoadTask extends AsyncTask {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The spinner shows for every page, not only the first.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public Object doInBackground(Object... params) {
            StringBuilder output = new StringBuilder();
            try {
                // A failed connect is only printed. Reading still runs, so the result can be an
                // empty string.
                ApiClient.connect((String) params[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {

                for (String str : ApiClient.readLines()) {
                    output.append(str);
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
            // close runs whether or not connecting and reading succeeded.
            ApiClient.close();
            return output.toString();
        }

        @Override
        public void onPostExecute(Object output) {
            super.onPostExecute(output);
            progressBar.setVisibility(View.GONE);

            JSONObject jObject;
            // A response that can't be parsed, such as the empty one of a failed request, is
            // reported, and the first page shows the no-data panel.
            try {
                jObject = new JSONObject((String) output);
            } catch (Exception e) {
                errorReporter.reportError(myApplication.getIpAddress(), e.toString(), "GetMatchListData -> MatchListFragment", matchesUrl);
                // A later page that fails keeps the list on screen. loadCount and isLoading are
                // left unchanged, so the next request asks for the same page.
                if (loadCount == 0) {
                    mainLayout.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.VISIBLE);
                }
                return;
            }

            try {
                // A missing "matches" key, or a missing required field in any entry, jumps to the
                // catch below. Entries appended before that point stay in matches.
                JSONArray jsonArray = jObject.getJSONArray("matches");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    FeaturedMatchData match = new FeaturedMatchData();
                    match.matchType = 1;
                    match.matchId = object.getString("match_id");
                    match.seriesId = object.getString("series_id");
                    match.seriesName = object.getString("series_name");
                    match.dataPath = object.getString("data_path");

                    // Inside a header, start_time, end_time and timeDiff are optional, but
                    // match_desc, type, state and status must all be present.
                    if (object.has("header")) {
                        JSONObject headerObj = object.getJSONObject("header");
                        match.header = match.new Header();
                        if (headerObj.has("start_time"))
                            match.header.startTime = headerObj.getString("start_time");
                        if (headerObj.has("end_time"))
                            // read but not stored
                            headerObj.getString("end_time");
                        if (headerObj.has("timeDiff"))
                            match.header.timeDiff = headerObj.getString("timeDiff");

                        match.header.matchDesc = headerObj.getString("match_desc");
                        // read but not stored
                        headerObj.getString("type");
                        match.header.state = headerObj.getString("state");
                        match.header.status = headerObj.getString("status");

                    }
                    // Once a venue object exists, its location field is required.
                    if (object.has("venue")) {
                        JSONObject venueObj = object.getJSONObject("venue");
                        match.location = venueObj.getString("location");
                    }

                    // Scores are read only when both team objects exist. Each must have an
                    // "innings" array, which may be empty, and only its first entry is used. For
                    // example, score "245" and wkts "6" give "245/6". scoreOne is team1's, so the
                    // two are swapped when team1 is the bowling side.
                    if (object.has("bat_team") && object.has("bow_team")) {
                        // Without team1, bat_team is taken as team1's side. For example, team1 id
                        // "7" and bat_team id "9" give false, so scoreOne comes from bow_team.
                        boolean team1Bats = !object.has("team1") || object.getJSONObject("team1").getString("id").equals(object.getJSONObject("bat_team").getString("id"));
                        JSONObject teamObj = object.getJSONObject(team1Bats ? "bat_team" : "bow_team");
                        match.scores = match.new Scores();
                        // read but not stored
                        teamObj.getString("id");
                        if (teamObj.getJSONArray("innings").length() > 0) {
                            match.scores.scoreOne = teamObj.getJSONArray("innings").getJSONObject(0).getString("score") + "/" + teamObj.getJSONArray("innings").getJSONObject(0).getString("wkts");
                            match.scores.oversOne = teamObj.getJSONArray("innings").getJSONObject(0).getString("overs");
                        }

                        JSONObject scoreObj = object.getJSONObject(team1Bats ? "bow_team" : "bat_team");
                        // read but not stored
                        scoreObj.getString("id");
                        if (scoreObj.getJSONArray("innings").length() > 0) {
                            match.scores.scoreTwo = scoreObj.getJSONArray("innings").getJSONObject(0).getString("score") + "/" + scoreObj.getJSONArray("innings").getJSONObject(0).getString("wkts");
                            match.scores.oversTwo = scoreObj.getJSONArray("innings").getJSONObject(0).getString("overs");
                        }

                    }
                    // Each team object is optional, but one that is present must have id, name,
                    // s_name and flag.
                    if (object.has("team1")) {
                        JSONObject team1Obj = object.getJSONObject("team1");
                        match.team1 = match.new TeamSide();

                        match.team1.id = team1Obj.getString("id");
                        match.team1.name = team1Obj.getString("name");
                        match.team1.shortName = team1Obj.getString("s_name");
                        match.team1.flagId = team1Obj.getString("flag");
                    }

                    if (object.has("team2")) {
                        JSONObject team2Obj = object.getJSONObject("team2");
                        match.team2 = match.new TeamSide();
                        match.team2.id = team2Obj.getString("id");
                        match.team2.name = team2Obj.getString("name");
                        match.team2.shortName = team2Obj.getString("s_name");
                        match.team2.flagId = team2Obj.getString("flag");
                    }

                    // Appended to the same list the adapter holds, so the adapter shows it once
                    // notified.
                    matches.add(match);
                }
                // On the first successful page the adapter wraps matches itself. The scroll
                // listeners are added only here, so later pages don't stack more of them on the
                // same view.
                if (loadCount == 0) {
                    matchAdapter = new SeriesMatchListAdapter(getActivity(), matches);
                    recyclerView.setAdapter(matchAdapter);

                        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                // This check runs only on downward scrolls. For example,
                                // visibleItemCount 10 and firstVisibleItem 35 with totalItemCount
                                // 45 gives 45 >= 45, so isLoading is set. Offline the
                                // flag stays clear, so a later scroll tries the load again.
                                if (dy > 0) {
                                    visibleItemCount = layoutManager.getChildCount();
                                    totalItemCount = layoutManager.getItemCount();
                                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                                    if (!isLoading && connectionChecker.isConnected() && (visibleItemCount + firstVisibleItem) >= totalItemCount) {
                                        isLoading = true;
                                    }
                                }
                            }
                        });
                        // RecyclerView calls the last added listener first: this one loads before the one above
                        // marks the load as started.
                        recyclerView.addOnScrollListener(new EndlessScrollListener(MatchListFragment.this));

                } else {
                    // Later pages redraw the whole list after appending.
                    matchAdapter.notifyDataSetChanged();
                }

                // Counted only after every entry has parsed, so the next request asks for the
                // following page.
                loadCount++;
                // Cleared so the scroll check can mark the next load.
                isLoading = false;
            } catch (Exception e) {
                // A bad entry hides the list and shows the no-data panel on any page, even when
                // earlier pages are on screen. loadCount and isLoading are left as they were.
                try {
                    errorReporter.reportError(myApplication.getIpAddress(), e.toString(), "GetMatchListData -> MatchListFragment", matchesUrl);
                    mainLayout.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.VISIBLE);
                } catch (Exception e1) {
                    // If reporting or the panel change fails, that second error is reported too.
                    errorReporter.reportError(myApplication.getIpAddress(), e1.toString(), "GetMatchListData -> MatchListFragment", matchesUrl);
                }
            }
        }
    }


}
