/*
 * Lists the series statistics types in a RecyclerView, loaded as JSON from a fixed endpoint.
 * onCreate takes the series id and match type from the arguments, onCreateView binds the views and
 * calls loadStats, and the retry button's listener can call loadStats again. StatsLoadTask reads
 * the response off the UI thread. Back on the UI thread, it builds one StateData per statsType
 * entry into statsList and passes the list, with the id and match type, to a new StatsAdapter.
 * onDestroy cancels the task held in statsTask if it has not finished.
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

import com.belnebex.Match.Live.score.R;
import com.belnebex.Match.Live.score.Application.MyApplication;
import com.belnebex.Match.Live.score.utils.Constant;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import adapter.StatsAdapter;
import app.network.ApiClient;
import app.model.match.StateData;
import app.support.report.DividerItemDecoration;
import app.support.report.ErrorReporter;
import app.support.report.NetworkChecker;

public class StatsFragment extends android.support.v4.app.Fragment {

    public String seriesId,matchType;
    public MyApplication application;
    public Context context;
    public ErrorReporter errorLogger;
    /**
     * Holds the latest load task; each loadStats call replaces it, and onDestroy cancels it if it
     * is still pending or running.
     */
    public StatsLoadTask statsTask=null;
    public NetworkChecker networkChecker;
    public View rootView ;
    public ProgressBar progressBar;
    public ArrayList<StateData> statsList;
    public RecyclerView recyclerView;
    public StatsAdapter adapter;
    public LinearLayoutManager layoutManager;
    public Button retryButton;
    public LinearLayout contentLayout,noDataLayout,noInternetLayout;

    public StatsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.getArguments() != null) {
            this.seriesId = this.getArguments().getString("id");
            this.matchType=this.getArguments().getString("matchType");
        }
    }

    @Override
    public void onDestroy() {
        // base class bookkeeping for the destroy callback
        super.onDestroy();
        // A cancelled task never gets its onPostExecute call, so its view updates cannot run after
        // the fragment is destroyed.
        if(statsTask!=null)
            if(statsTask.getStatus()!= AsyncTask.Status.FINISHED)
               statsTask.cancel(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_news, container, false);
        this.application = (MyApplication) this.getActivity().getApplication();
        this.context=this.getActivity();
        this.errorLogger=new ErrorReporter(context);
        this.networkChecker=new NetworkChecker(getActivity());
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        recyclerView=(RecyclerView)rootView.findViewById(R.id.listLiveMatch);
        layoutManager=new LinearLayoutManager(getActivity());
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity()));
        recyclerView.setLayoutManager(layoutManager);
        retryButton= (Button) rootView.findViewById(R.id.btn_retry_internet);
        contentLayout= (LinearLayout) rootView.findViewById(R.id.lout_main);
        noDataLayout= (LinearLayout) rootView.findViewById(R.id.ll_no_data);
        noInternetLayout= (LinearLayout) rootView.findViewById(R.id.ll_no_internet);
        loadStats();
        retryButton.setOnClickListener(new RetryClickListener(this));
        return rootView;
    }
    //starting loading data
    public final void loadStats(){
        // All three state layouts are reset first, so a retry after a no-data or no-internet
        // result starts from the content view.
        contentLayout.setVisibility(View.VISIBLE);
        noInternetLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
        if(networkChecker.isConnected()){
            progressBar.setVisibility(View.VISIBLE);
            statsTask=new StatsLoadTask();
            // The request URL is the constant alone; seriesId and matchType reach only the
            // adapter.
            statsTask.execute(Constant.seriesStates);
        }else {
            contentLayout.setVisibility(View.GONE);
            noInternetLayout.setVisibility(View.VISIBLE);
        }
    }
    public class StatsLoadTask extends AsyncTask<String, Integer, String> {
        @Override
        public String doInBackground(String... params) {
            // A fresh list is made on each run, on the background thread, and onPostExecute fills
            // it later.
            statsList=new ArrayList<>();
            StringBuilder builder=new StringBuilder();
            try {
                // A failed connect is only printed and reading still runs; this task never returns
                // null, so a failure ends as an empty or partly read string.
                ApiClient.connect(params[0]);
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                for (String s:ApiClient.readLines())
                    builder.append(s);

            } catch (IOException e) {
                e.printStackTrace();
            }
            // Runs on every path, since both catches fall through.
            ApiClient.close();
            return builder.toString();
        }
        @Override
        public void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPostExecute(String data) {
            progressBar.setVisibility(View.GONE);
            try {
                // data is never null here. An empty string skips to the no-data view below; a body
                // that is not a JSON object throws in the constructor and goes to the outer catch,
                // which reports it without switching layouts.
                if (data.length() > 0) {
                    JSONObject jsonObject = new JSONObject(data);
                    try {
                        // Without a series-stats key nothing is shown: the method hits the return
                        // below with the content layout still visible and no adapter set.
                        if(jsonObject.has("series-stats")) {
                            JSONArray statsTypes = jsonObject.getJSONObject("series-stats").getJSONArray("statsType");
                            // An empty statsType array counts as no data.
                            if (statsTypes.length() > 0) {
                                StateData stateData;
                                // Example: an entry with type "a" and header "B" becomes a
                                // StateData with value "a" and header "B"; a missing key makes
                                // getString throw into the inner catch.
                                for (int i = 0; i <statsTypes.length(); i++) {
                                    stateData=new StateData();
                                    JSONObject obj = statsTypes.getJSONObject(i);
                                    stateData.value=obj.getString("type");
                                    stateData.header=obj.getString("header");
                                    statsList.add(stateData);
                                }
                                // Each entry carries its type and header; the adapter also gets
                                // the match id and type captured in onCreate.
                                adapter=new StatsAdapter(getActivity(), statsList,seriesId,matchType);
                                recyclerView.setAdapter(adapter);
                            } else {
                                contentLayout.setVisibility(View.GONE);
                                noDataLayout.setVisibility(View.VISIBLE);
                            }
                        }
                        // Only the success paths reach this return; an exception in the inner
                        // block skips it, is reported, and falls through to the no-data view.
                        return;
                    } catch (Exception e) {
                        errorLogger.reportError(application.getIpAddress(),e.toString(),"GetMatchData -> StatsFragment", Constant.seriesStates);
                    }

                }
                // empty response or failed parsing falls back to the no-data view
                contentLayout.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                errorLogger.reportError(application.getIpAddress(),e.toString(),"GetMatchData -> StatsFragment", Constant.seriesStates);
            }
        }
    }
}
