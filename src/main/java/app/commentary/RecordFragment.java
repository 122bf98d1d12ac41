/*
 * Fetches the records feed on a background task and shows one list of top stats from it, or else a
 * no-data or no-internet layout. onCreate reads the stats type, and onCreateView finds the views
 * and calls loadStats, which starts a StatsLoadTask. The task reads the response off the main
 * thread, and its onPostExecute parses it and sets a RecordAdapter. The retry button reruns
 * loadStats through RecordRetryClickListener, and onDestroy cancels a running task.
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

import com.belnebex.Match.Live.score.Application.MyApplication;
import com.belnebex.Match.Live.score.R;
import com.belnebex.Match.Live.score.utils.Constant;

import adapter.RecordAdapter;
import app.model.match.StateData;
import app.network.ApiClient;
import app.support.report.DividerItemDecoration;
import app.support.report.ErrorReporter;
import app.support.report.NetworkChecker;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows the top batting or bowling stats. statsType comes from the "type" entry of the bundle read
 * in onCreate(Bundle): "0" selects battingStats and any other value selects bowlingStats.
 */
public class RecordFragment extends Fragment {

    public RecyclerView statsList;
    public String statsType;

    public ArrayList<StateData> statsItems;
    public RecordAdapter statsAdapter;
    public LinearLayoutManager layoutManager;


    public LinearLayout contentLayout,noDataLayout,noInternetLayout;
    public ProgressBar progressBar;

    public Button retryButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments statsType stays null; statsType.equals in onPostExecute then throws,
        // the outer catch reports it, and the no-data layout is shown.
        Bundle bundle = getArguments();
        if (bundle != null) {
            statsType = bundle.getString("type");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // cancel(true) may interrupt doInBackground, and a cancelled AsyncTask calls onCancelled
        // instead of onPostExecute, so the views are not updated after destruction.
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED)
            loadTask.cancel(true);

    }

    public MyApplication app;
    public Context context;
    public ErrorReporter errorLogger;
    public NetworkChecker networkChecker;

    public View rootView ;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView =inflater.inflate(R.layout.fragment_news, container, false);



        app = (MyApplication) getActivity().getApplication();

        context = getActivity();

        errorLogger = new ErrorReporter(context);

        networkChecker = new NetworkChecker(getActivity());

        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        contentLayout= (LinearLayout) rootView.findViewById(R.id.lout_main);
        noDataLayout= (LinearLayout) rootView.findViewById(R.id.ll_no_data);
        noInternetLayout= (LinearLayout) rootView.findViewById(R.id.ll_no_internet);

        statsList = (RecyclerView) rootView.findViewById(R.id.listLiveMatch);
        retryButton=(Button) rootView.findViewById(R.id.btn_retry_internet);


        // The layout manager and divider are set here so the adapter that onPostExecute sets later
        // is laid out as a vertical list with dividers.
        layoutManager = new LinearLayoutManager(getActivity());
        statsList.addItemDecoration(new DividerItemDecoration(getActivity()));
        statsList.setLayoutManager(layoutManager);

        // loadStats sets the visibility of the layouts and the progress bar, so it has to run
        // after all of them are found above.
        loadStats();
        retryButton.setOnClickListener(new RecordRetryClickListener(this));
        return rootView;
    }

    /**
     * Resets to the content layout first, so a retry after the no-internet screen starts from the
     * list area. Each online call replaces loadTask with a new task, and onDestroy cancels only
     * the one stored there.
     */
    public final void loadStats() {
        contentLayout.setVisibility(View.VISIBLE);
        noInternetLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
        if(networkChecker.isNetworkAvailable()) {
            progressBar.setVisibility(View.VISIBLE);
            // recordsUrl is stored in a field so every error report can carry the request that
            // failed.
            recordsUrl = Constant.browseRecord;
            loadTask = new StatsLoadTask();
            loadTask.execute(recordsUrl);
        }else{
            contentLayout.setVisibility(View.GONE);
            noInternetLayout.setVisibility(View.VISIBLE);


        }
    }


    public String recordsUrl;
    public StatsLoadTask loadTask = null;
    /**
     * An AsyncTask can be executed once only, as execute throws on a second call, which is why
     * loadStats creates a new one for every attempt.
     */
    public class StatsLoadTask extends AsyncTask<String, Object, String> {
        @Override
        public void onPreExecute(){
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public String doInBackground(String...urls) {
            // statsItems is replaced on the background thread before the request, and
            // onPostExecute then fills it on the main thread.
            statsItems = new ArrayList<StateData>();
            StringBuilder responseOutput = new StringBuilder();
            // An IOException from either step is printed and the method goes on, so close is still
            // called, and a request that yields no lines returns the empty string.
            try {
                ApiClient.connect(urls[0]);
            }
            catch (IOException e) {
                e.printStackTrace();
            }
            try {
                for (String line : ApiClient.readLines()) {
                    responseOutput.append(line);
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            ApiClient.close();
            return responseOutput.toString();
        }

        @Override
        public void onPostExecute(String result) {
            progressBar.setVisibility(View.GONE);
            try {

                JSONArray jarray;
                // An empty result skips parsing and falls through to the no-data layout below.
                if(result.length() > 0) {
                    JSONObject jobj;
                    try {
                        jobj = new JSONObject(result);
                    } catch (Exception e) {
                        errorLogger.reportError(app.getIpAddress(), e.toString(),"GetMatchData -> RecordFragment", recordsUrl);
                        return;
                    }
                    // getJSONObject throws when "top-stats" is absent; the outer catch reports it
                    // and then the no-data layout is shown.
                    JSONObject stats = jobj.getJSONObject("top-stats");

                    boolean isBatting = statsType.equals("0") ? true : false;
                    if(isBatting){

                        // A missing key returns without switching layouts, leaving the content
                        // layout visible with no adapter set.
                        if(!stats.has("battingStats"))
                            return;

                        jarray = stats.getJSONArray("battingStats");
                    }
                    else {
                        if(!stats.has("bowlingStats"))
                            return;
                        jarray = stats.getJSONArray("bowlingStats");
                    }
                    // An empty array sets no adapter and falls through to the no-data layout.
                    if(jarray.length() > 0) {
                        for(int i = 0; i < jarray.length(); i++){
                            StateData item = new StateData();
                            // getJSONObject or getString throws on a missing entry or field, which
                            // abandons the whole list: the outer catch reports it and no adapter
                            // is set.
                            JSONObject obj = jarray.getJSONObject(i);
                            item.value = obj.getString("type");
                            item.header = obj.getString("header");
                            statsItems.add(item);
                        }
                        statsAdapter = new RecordAdapter(getActivity(), statsItems, statsType);
                        statsList.setAdapter(statsAdapter);
                        // Returning here keeps the content layout visible; this is the only path
                        // that shows the list.
                        return;
                    }
                }
            } catch (Exception e) {
                // If reporting itself throws, that second exception is reported once more and the
                // method returns without showing the no-data layout.
                try {
                    errorLogger.reportError(app.getIpAddress(), e.toString(),"GetMatchData -> RecordFragment", recordsUrl);
                } catch (Exception ee) {
                    errorLogger.reportError(app.getIpAddress(), ee.toString(),"GetMatchData -> RecordFragment", recordsUrl);
                    return;
                }
            }
            // shown for an empty response or list and after a reported parse error
            try {
                contentLayout.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                errorLogger.reportError(app.getIpAddress(), e.toString(),"GetMatchData -> RecordFragment", recordsUrl);
            }
        }
    }



}
