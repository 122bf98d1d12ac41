/*
 * Downloads the recent-matches feed on a background task and turns each JSON array entry into a
 * ScheduleMatchData row for a RecyclerView. loadMatches resets the panels, checks the connection
 * and starts a new MatchLoadTask. The task reads the raw text off the main thread, then on the
 * main thread builds the list, inserts one extra row at index 1 and sets a new adapter. A failed
 * read shows the no-internet panel, and an empty body or array shows the no-data panel. Parse
 * errors are reported together with the URL, and onDestroy cancels a task that has not finished.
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

import com.belnebex.Match.Live.score.Application.MyApplication;
import com.belnebex.Match.Live.score.R;
import com.belnebex.Match.Live.score.utils.Constant;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import android.support.v4.app.Fragment;
import adapter.RecentMatchAdapter;
import app.model.match.ScheduleMatchData;
import app.network.ApiClient;
import app.support.report.ErrorReporter;
import app.support.report.NetworkChecker;

/**
 * loadTask, matches, dataUrl and the panel views are shared between loadMatches and the task
 * callbacks. A new load replaces loadTask and matches.
 */
public class RecentMatchesFragment extends Fragment {
    public MatchLoadTask loadTask = null;
    /**
     * Replaced with a new empty list at the start of each download, then filled in onPostExecute
     * and handed to the adapter.
     */
    public ArrayList<ScheduleMatchData> matches;
    public RecyclerView recyclerView;
    public RecentMatchAdapter matchAdapter;
    public LinearLayoutManager layoutManager;
    public LinearLayout noData,noInternet;
    public View v;
    public MyApplication app;
    public Button retry;
    public String dataUrl;
    public ErrorReporter error_logger;
    public NetworkChecker networkChecker;
    public ProgressBar progressBar;
    public LinearLayout main_layout;
    public Context mContext;


    /**
     * A public no-argument constructor lets the framework recreate the fragment from saved state.
     */
    public RecentMatchesFragment() {}


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        v = inflater.inflate(R.layout.fragment_live_match, container, false);
        // app supplies the IP address sent with error reports from onPostExecute.
        app = (MyApplication) getActivity().getApplication();
        mContext=getActivity();
        error_logger = new ErrorReporter(mContext);
        networkChecker = new NetworkChecker(getActivity());
        recyclerView = (RecyclerView) v.findViewById(R.id.listLiveMatch);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        main_layout = (LinearLayout) v.findViewById(R.id.lout_main);
        noData = (LinearLayout) v.findViewById(R.id.ll_no_data);
        noInternet = (LinearLayout) v.findViewById(R.id.ll_no_internet);
        retry = (Button) v.findViewById(R.id.btn_retry_internet);
        // The first load starts as soon as the views are bound, so every new view fetches fresh
        // data.
        loadMatches();

        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMatches();
            }
        });
        return v;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // A cancelled AsyncTask calls onCancelled instead of onPostExecute, so the views are not
        // touched after this point.
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
        }
    }


    public final void loadMatches(){
        // This resets the panels first, so a retry after a no-internet or no-data result starts
        // from the main layout again.
        main_layout.setVisibility(View.VISIBLE);
        noInternet.setVisibility(View.GONE);
        noData.setVisibility(View.GONE);
        // Offline, no task starts and loadTask keeps its previous value.
        if (networkChecker.isConnected()) {
            progressBar.setVisibility(View.VISIBLE);
            // This is kept in a field so the error report in onPostExecute can include the URL
            // that was loaded.
            this.dataUrl = Constant.recentMatch;


            // An AsyncTask instance can run only once, so each load needs a new one. The field
            // then points at the newest task for onDestroy.
            loadTask = new MatchLoadTask();
            loadTask.execute(dataUrl);
        }else {
            main_layout.setVisibility(View.GONE);
            noInternet.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Reads the URL on a background thread and returns the raw text. It then parses it as a JSON
     * array on the UI thread and builds the list and adapter.
     */
    public class MatchLoadTask extends AsyncTask<String, Void, String> {
        @Override
        public void onPreExecute() {
            // Runs on the main thread just before the download and repeats what loadMatches
            // already made visible.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public String doInBackground(String... urls) {
            // The list is replaced on every run and filled only later in onPostExecute, so rows
            // from an earlier load are dropped rather than merged.
            matches = new ArrayList<>();
            StringBuilder text = new StringBuilder();
            // Failures are printed, and the read below still runs. A failed read returns null,
            // which shows the retry panel rather than the no-data one.
            try {
                //open the url passed when calling .execute()
                ApiClient.connect(urls[0]);
            } catch (IOException e) {

                e.printStackTrace();
            }
            try {
                //save the json data being returned
                String[] data = ApiClient.readLines();
                for (String s : data) {
                    text.append(s);
                }
            } catch (Exception e) {
                //write out the stack trace for debugging
                e.printStackTrace();
                // A null result here is how a read failure reaches onPostExecute, while an empty
                // but successful body stays an empty string.
                text = null;
            }
            // This runs whether or not either step above threw.
            ApiClient.close();
            //return the json data
            return text == null ? null : text.toString();
        }

        //once doInBackground has finished, this method is called and results is passed as a parameter
        @Override
        public void onPostExecute(String result) {
            // Hidden before any branch, so the bar also goes away on the no-internet, no-data and
            // error outcomes.
            progressBar.setVisibility(View.GONE);
            if (result == null) {
                main_layout.setVisibility(View.GONE);
                noInternet.setVisibility(View.VISIBLE);
                return;
            }

            try {
                // An empty string means nothing was read.
                if (result.length() > 0) {
                    // The constructor throws JSONException when the body is not a JSON array, and
                    // that lands in the catch below.
                    JSONArray feed = new JSONArray(result);
                    // An empty JSON array is treated the same as an empty response.
                    if (feed.length() > 0) {
                        for (int i = 0; i < feed.length(); i++) {
                            // getJSONObject throws when an element is not an object, so one
                            // malformed entry stops the loop.
                            JSONObject matchdata = feed.getJSONObject(i);



                            ScheduleMatchData match=new ScheduleMatchData();
                            // Type 1 marks rows built from the feed. The inserted extra row uses
                            // type 2.
                            match.itemType = 1;
                            // matchId, srsid, srs and datapath are read without a has check, so an
                            // entry missing any of them throws before its row is added.
                            match.matchId = matchdata.getString("matchId");

                            match.seriesId = matchdata.getString("srsid");
                            match.seriesName = matchdata.getString("srs");
                            match.dataPath = matchdata.getString("datapath");




                            // values that are not stored are still read, so a missing key fails the parse
                            if (matchdata.has("header")){
                                JSONObject header = matchdata.getJSONObject("header");
                                // MatchInfo is an inner class of ScheduleMatchData, so it is
                                // created through the row instance. Rows without a header get no
                                // MatchInfo here.
                                match.matchInfo = match.new MatchInfo();
                                // When start_time is absent, startTime is left unset. end_time is
                                // checked the same way but its value is not kept.
                                if (header.has("start_time"))match.matchInfo.startTime = header.getString("start_time");
                                if (header.has("end_time"))header.getString("end_time");
                                header.getString("startdt");
                                header.getString("stTme");
                                header.getString("stTmeGMT");
                                // Apart from start_time, end_time and vzone, every header key is
                                // read unguarded, so a header missing any of them fails the whole
                                // parse.
                                match.matchInfo.matchNumber = header.getString("mnum");
                                match.matchInfo.format = header.getString("type");
                                match.matchInfo.title = header.getString("mchDesc");
                                match.matchInfo.state = header.getString("mchState");
                                header.getString("TW");
                                header.getString("decisn");
                                header.getString("grnd");
                                if (header.has("vzone"))header.getString("vzone");
                                header.getString("vcity");
                                header.getString("vcountry");
                                match.matchInfo.status = header.getString("status");
                                header.getString("addnStatus");
                                header.getString("MOM");
                                header.getString("NoOfIngs");

                            }if (matchdata.has("miniscore")) {
                                JSONObject score = matchdata.getJSONObject("miniscore");
                                // teamScore and teamOvers come from the batting side, and
                                // otherScore and otherOvers from the bowling side.
                                match.score = match.new Score();
                                match.score.teamId = score.getString("batteamid");
                                match.score.teamScore = score.getString("batteamscore");
                                score.getString("bowlteamid");
                                match.score.otherScore = score.getString("bowlteamscore");
                                match.score.teamOvers = score.getString("overs");
                                match.score.otherOvers = score.getString("bowlteamovers");
                                score.getString("rrr");
                                score.getString("crr");
                                score.getString("cprtshp");
                                score.getString("prevOvers");
                                score.getString("lWkt");
                                score.getString("oversleft");


                            }else {
                                // Without a miniscore, each row still gets a non-null score whose
                                // teamId is "n".
                                match.score = match.new Score();
                                match.score.teamId = "n";
                            }
                            // team1 and team2 are optional. When absent, team1 or team2
                            // stays unset for that row.
                            if (matchdata.has("team1")) {
                                JSONObject team = matchdata.getJSONObject("team1");
                                match.team1 = match.new Team();
                                match.team1.id = team.getString("id");
                                // team1 keeps its name, while team2 keeps only its id and short
                                // name.
                                match.team1.name = team.getString("name");
                                team.getString("fName");
                                match.team1.shortName = team.getString("sName");
                                team.getString("flag");


                            }if (matchdata.has("team2")) {
                                JSONObject team = matchdata.getJSONObject("team2");
                                match.team2 = match.new Team();
                                match.team2.id = team.getString("id");
                                team.getString("name");
                                team.getString("fName");
                                match.team2.shortName = team.getString("sName");
                                team.getString("flag");


                            }

                            // A row is appended only after all of its reads succeed.
                            matches.add(match);

                        }
                        // extra row of type 2 placed at position 1
                        ScheduleMatchData adItem=new ScheduleMatchData();
                        // Only itemType is set on this row, and no match fields are filled for it.
                        adItem.itemType = 2;
                        // The feed has at least one entry here, so the list holds at least one row
                        // and inserting at index 1 cannot throw. With a single match, the extra
                        // row ends up last.
                        matches.add(1,adItem);

                        // The adapter is created only after the extra row is inserted, so it sees
                        // the final list.
                        matchAdapter = new RecentMatchAdapter(getActivity(), matches);
                        // Each successful load sets a new adapter, replacing the one from an
                        // earlier load.
                        recyclerView.setAdapter(matchAdapter);


                    }else {
                        main_layout.setVisibility(View.GONE);
                        noData.setVisibility(View.VISIBLE);
                    }
                }else {
                    main_layout.setVisibility(View.GONE);
                    noData.setVisibility(View.VISIBLE);
                }
            }catch (Exception e){
                // Any parse failure, such as a missing key, a non-array body or a wrong type, ends
                // here. It aborts the whole list, so no adapter is set. The panels stay as
                // loadMatches left them: main layout visible, both message panels hidden.
                error_logger.reportError(app.getIpAddress(),e.toString(),"GetMatchData -> RecentMatchFragment",dataUrl);
            }
        }
    }
}
