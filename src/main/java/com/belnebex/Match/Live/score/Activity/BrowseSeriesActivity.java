/*
 * Shows a list of series fetched from Constant.series and loads an interstitial ad. onCreate
 * creates an empty seriesInfos list and its SeriesListAdapter up front, then calls loadSeries,
 * which checks connectivity and either starts a SeriesLoadTask or shows the no-internet panel. The
 * task fetches text through the static ApiClient calls connect, readLines and close on a worker
 * thread; onPostExecute parses "series-stats"."seriesDetails", adds entries to the shared lists
 * and notifies the adapter. Parse failures go to ErrorReporter along with the application's IP
 * address.
 */
package com.belnebex.Match.Live.score.Activity;

import android.support.v7.app.AppCompatActivity;

import adapter.SeriesListAdapter;

import app.model.match.KeyValue;
import app.network.ApiClient;
import app.support.report.DividerItemDecoration;
import app.support.report.ErrorReporter;
import app.support.report.NetworkChecker;
import app.ui.listener.BrowseSeriesRetryClickListener;
import app.ui.listener.BrowseSeriesAdListener;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import com.belnebex.Match.Live.score.Application.MyApplication;
import com.belnebex.Match.Live.score.R;
import com.belnebex.Match.Live.score.utils.Constant;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BrowseSeriesActivity extends AppCompatActivity {

    public Toolbar toolbar;
    public ProgressBar progressBar;
    public RecyclerView seriesRecycler;
    public NetworkChecker networkChecker;
    public LinearLayout contentLayout, noDataLayout, noInternetLayout;
    public Button retryButton;

    /**
     * The adapter holds this same list, so adding to it and calling notifyDataSetChanged is enough
     * to show new rows. Nothing here clears it, so each successful load appends after any earlier
     * entries.
     */
    public ArrayList<KeyValue> seriesInfos;
    public SeriesListAdapter seriesAdapter;
    public SeriesLoadTask loadTask = null;

    public LinearLayoutManager layoutManager;
    /**
     * Set to this activity in onCreate and passed to ErrorReporter.
     */
    public Context context;
    public ErrorReporter errorReporter;
    public InterstitialAd interstitialAd;
    public MyApplication app;

    /**
     * Filled in step with seriesInfos, so index i of each list comes from the same JSON object.
     */
    public List<String> seriesNames;
    public List<String> seriesIds;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browse_series);

        // Kept for app.getIpAddress() in the error reports.
        app=(MyApplication) getApplication();

        context=this;

        errorReporter = new ErrorReporter(context);

        networkChecker = new NetworkChecker(getApplicationContext());

        toolbar=(Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Styles the title TextView the same way BrowsePlayerActivity does, before the title
        // changes to "Browse Series".
        for(int i=0;i<toolbar.getChildCount();i++)
        {
            View child=toolbar.getChildAt(i);
            if(child instanceof TextView){
                TextView textView=(TextView) child;
                Typeface font = Typeface.createFromAsset(getAssets(),getResources().getString(R.string.font_regular));
                if(textView.getText().equals(getTitle())){
                    textView.setTypeface(font);
                    textView.setTextSize(16f);
                    textView.setTextColor(Color.WHITE);
                    break;
                }
            }
        }

        toolbar.setNavigationIcon(R.drawable.vec_back_white);
        getSupportActionBar().setTitle("Browse Series");
        toolbar.setNavigationOnClickListener(new SeriesBackClickListener());

        seriesRecycler = (RecyclerView) findViewById(R.id.listLiveMatch);

        layoutManager = new LinearLayoutManager(getApplicationContext());
        seriesRecycler.setLayoutManager(layoutManager);
        seriesRecycler.addItemDecoration(new DividerItemDecoration(getApplicationContext()));

        retryButton=(Button) findViewById(R.id.btn_retry_internet);

        contentLayout=(LinearLayout)findViewById(R.id.lout_main);
        noDataLayout=(LinearLayout)findViewById(R.id.ll_no_data);
        noInternetLayout=(LinearLayout)findViewById(R.id.ll_no_internet);

        progressBar=(ProgressBar) findViewById(R.id.progressBar);

        seriesNames=new ArrayList<>();

        seriesIds=new ArrayList<>();

        // The adapter is attached before loadSeries runs, so the task only needs to notify it,
        // never to create it.
        seriesInfos = new ArrayList<>();
        seriesAdapter = new SeriesListAdapter(BrowseSeriesActivity.this, seriesInfos);
        seriesRecycler.setAdapter(seriesAdapter);

        loadSeries();
        retryButton.setOnClickListener(new BrowseSeriesRetryClickListener(this));

        // The ad request starts after the series load has begun; its unit id comes from a string
        // resource.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.admob_interstitial_ad_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        // The listener is attached after loadAd has been called, and it receives this activity.
        interstitialAd.setAdListener(new BrowseSeriesAdListener(this));

    }

    /**
     * Static entry point so code that holds only an activity reference can rerun the load.
     */
    public static void retry(BrowseSeriesActivity activity) {
        activity.loadSeries();
    }

    /**
     * Resets the panels to content before checking the network, clearing any earlier no-data or
     * no-internet state.
     */
    public final void loadSeries() {
        contentLayout.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);
        noInternetLayout.setVisibility(View.GONE);

        if (networkChecker.isConnected()) {
            progressBar.setVisibility(View.VISIBLE);
            loadTask = new SeriesLoadTask();
            loadTask.execute(new String[]{Constant.series});
        } else {
            contentLayout.setVisibility(View.GONE);
            noInternetLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Raw AsyncTask, so parameters and result are plain Object: doInBackground returns a String
     * that onPostExecute casts back.
     */
    public class SeriesLoadTask extends AsyncTask {
        @Override
        public void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public Object doInBackground(Object[] params) {
            String url = (String) params[0];
            StringBuilder response = new StringBuilder();
            // Unlike the player screen, a failure here skips the read entirely. close() still runs
            // after any IOException.
            try {
                ApiClient.connect(url);
                try {
                    for (String line : ApiClient.readLines())
                        response.append(line);

                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // close runs whether connect or readLines failed, and the returned text may then be
            // "".
            ApiClient.close();

            return response.toString();
        }

        @Override
        public void onPostExecute(Object params) {
            String responseString = (String) params;
            progressBar.setVisibility(View.GONE);
            try {
                // An empty string shows the no-data panel without reporting an error.
                if (responseString.length() > 0) {
                    JSONObject jsonObject = new JSONObject(responseString);
                    try {
                        // Only a missing "series-stats" shows no-data. A missing "seriesDetails"
                        // or an empty array leaves the content panel visible with the list
                        // unchanged.
                        if (jsonObject.has("series-stats")) {
                            JSONObject seriesStats = jsonObject.getJSONObject("series-stats");
                            if (seriesStats.has("seriesDetails")) {
                                JSONArray seriesDetails = seriesStats.getJSONArray("seriesDetails");
                                if (seriesDetails.length() > 0) {
                                    // Example: [{"seriesId":"7","seriesName":"A"}] adds "A" to
                                    // seriesNames, "7" to seriesIds and a KeyValue with key "7"
                                    // and value "A" to seriesInfos. If "seriesId" is missing,
                                    // seriesNames has already grown by one before getString
                                    // throws, so the parallel lists then differ in length.
                                    for (int j = 0; j < seriesDetails.length(); j++) {
                                        JSONObject obj = seriesDetails.getJSONObject(j);

                                        seriesNames.add(obj.getString("seriesName"));
                                        seriesIds.add(obj.getString("seriesId"));
                                        KeyValue seriesInfo = new KeyValue();
                                        seriesInfo.key = obj.getString("seriesId");
                                        seriesInfo.value = obj.getString("seriesName");
                                        seriesInfos.add(seriesInfo);
                                    }

                                    // Called once, after the whole loop; an exception part way
                                    // through skips it, and the catch hides the content panel.
                                    seriesAdapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            contentLayout.setVisibility(View.GONE);
                            noDataLayout.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {

                        // Reports the failure with Constant.series, the endpoint loadSeries requested,
                        // and a tag naming the step, then swaps the list for the no-data panel.
                        errorReporter.reportError(app.getIpAddress(), e.toString(), "BrowseSeriesActivity -> GetMatchData", Constant.series);

                        contentLayout.setVisibility(View.GONE);
                        noDataLayout.setVisibility(View.VISIBLE);

                    }

                } else {
                    contentLayout.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {

                // Reached when the text is not valid JSON. The error is reported, but the panels
                // are not changed, so the empty content panel stays visible and the progress bar
                // is already hidden.
                errorReporter.reportError(app.getIpAddress(), e.toString(), "BrowseSeriesActivity -> GetMatchData", Constant.series);

            }

        }

    }

    /**
     * Gives the caller RESULT_OK with refresh "0", then closes the screen, as the player screen's
     * back listener does.
     */
    public class SeriesBackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent data=new Intent();
            data.putExtra("refresh","0");
            setResult(RESULT_OK, data);
            finish();

        }
    }
}
