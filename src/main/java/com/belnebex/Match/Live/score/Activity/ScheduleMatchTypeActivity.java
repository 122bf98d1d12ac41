/*
 * Loads the schedule categories from Constant.matchSchedule and lists them in a RecyclerView
 * through ScheduleTypeAdapter. onCreate sets up the toolbar and views, then calls loadSchedules.
 * That call either starts a FetchScheduleTask or shows the no-internet layout. The retry button,
 * through ScheduleMatchTypeClickListener, and the static refreshSchedules can both call it again.
 * The task reads the response as one string off the main thread. Back on the main thread it builds
 * each category, joining the category's filter ids with the top-level "filter_desc" entries to
 * make FilterOption lists. The main, no-data and no-internet layouts are toggled to show the
 * current state.
 */
package com.belnebex.Match.Live.score.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import adapter.ScheduleTypeAdapter;

import app.model.match.ScheduleData;
import app.network.ApiClient;
import app.support.report.NetworkChecker;
import app.ui.listener.ScheduleMatchTypeClickListener;

import app.util.UrlBuilder;

import com.belnebex.Match.Live.score.R;
import com.belnebex.Match.Live.score.utils.Constant;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ScheduleMatchTypeActivity extends AppCompatActivity {

    public LinearLayout mainLayout, noInternetLayout, noDataLayout;
    public NetworkChecker networkHelper;
    public LinearLayoutManager layoutManager;
    /**
     * Filled by onPostExecute and passed to a new ScheduleTypeAdapter once all categories parse.
     */
    public ArrayList<ScheduleData> scheduleList = new ArrayList<>();
    public ScheduleTypeAdapter adapter;
    public Toolbar toolbar;
    /**
     * Holds the most recent task so onDestroy can cancel it.
     */
    public FetchScheduleTask fetchTask = null;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    public Button retryButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_schedule);

        networkHelper = new NetworkChecker(getApplicationContext());

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setVisibility(View.VISIBLE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.vec_back_white);
        int childCount = toolbar.getChildCount();
        for (int z = 0; z < childCount; z++) {
            View child = toolbar.getChildAt(z);
            if (child instanceof TextView) {
                TextView textView = (TextView) child;
                Typeface typefaceText = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.font_regular));
                if (textView.getText().equals(getTitle())) {
                    UrlBuilder.styleText(textView, typefaceText, 16, Color.WHITE);
                    break;
                }
            }
        }
        getSupportActionBar().setTitle("Schedules");
        toolbar.setNavigationOnClickListener(new MatchTypeCloseListener());

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        recyclerView = (RecyclerView) findViewById(R.id.listLiveMatch);
        layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);

        mainLayout = (LinearLayout) findViewById(R.id.lout_main);
        noDataLayout = (LinearLayout) findViewById(R.id.ll_no_data);
        noInternetLayout = (LinearLayout) findViewById(R.id.ll_no_internet);
        retryButton = (Button) findViewById(R.id.btn_retry_internet);

        loadSchedules();

        retryButton.setOnClickListener(new ScheduleMatchTypeClickListener(this));
    }

    /**
     * Lets code that holds the activity, such as the retry listener, rerun the load.
     */
    public static void refreshSchedules(ScheduleMatchTypeActivity context) {
        context.loadSchedules();
    }

    public final void loadSchedules() {
        // Resets to the main layout first, so a retry after an earlier no-internet state starts
        // from a clean view.
        mainLayout.setVisibility(View.VISIBLE);
        noInternetLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
        if (networkHelper.isConnected()) {
            progressBar.setVisibility(View.VISIBLE);
            fetchTask = new FetchScheduleTask();
            fetchTask.execute(Constant.matchSchedule);
        } else {
            mainLayout.setVisibility(View.GONE);
            noInternetLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // An unfinished fetch is cancelled when the screen is destroyed. onPostExecute then never
        // runs.
        if (fetchTask != null && fetchTask.getStatus() != AsyncTask.Status.FINISHED) {
            fetchTask.cancel(true);
        }
    }

    public class MatchTypeCloseListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            // The result carries "refresh" set to "0" for the calling screen.
            intent.putExtra("refresh", "0");
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    public class FetchScheduleTask extends AsyncTask<String, Void, String> {

        @Override
        public String doInBackground(String... urls) {
            StringBuilder stringBuilder = new StringBuilder();
            try {
                ApiClient.connect(urls[0]);
                try {
                    for (String line : ApiClient.readLines())
                        stringBuilder.append(line);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Outside both try blocks, so the connection is closed after a failure too.
            ApiClient.close();
            return stringBuilder.toString();
        }

        @Override
        public void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPostExecute(String data) {
            progressBar.setVisibility(View.GONE);
            JSONObject reader;
            try {
                // An empty or malformed response, an empty "schedule_category" array or a
                // category missing a key shows the no-data view.
                reader = new JSONObject(data);
                try {
                    if (reader.has("schedule_category")) {
                        JSONArray scheduleArray = reader.getJSONArray("schedule_category");
                        // A present but empty "schedule_category" array leads to the no-data view
                        // rather than an empty list.
                        if (scheduleArray.length() > 0) {
                            for (int i = 0; i < scheduleArray.length(); i++) {
                                JSONObject s = scheduleArray.getJSONObject(i);
                                ScheduleData category = new ScheduleData();
                                // Each category needs "id", "title", "desc" and "filters". A
                                // missing key throws, and then no adapter is set for any category,
                                // including those already parsed; the no-data view is shown.
                                category.id = s.getString("id");
                                category.title = s.getString("title");
                                category.description = s.getString("desc");
                                JSONArray filters = s.getJSONArray("filters");
                                ArrayList<ScheduleData.FilterOption> filterArray = new ArrayList<>();
                                // A category with an empty "filters" array still gets added, with
                                // an empty filter list.
                                if (filters.length() > 0) {
                                    // Match each filter id of the category against the shared filter descriptions
                                    for (int j = 0; j < filters.length(); j++) {
                                        // A new FilterOption is created for each filter id, so
                                        // each id that matches produces its own option object.
                                        category.filterObject = category.new FilterOption();
                                        // "filter_desc" is looked up only when a category has
                                        // filters; if it is missing, the throw leads to the
                                        // no-data view.
                                        JSONArray filterArr = reader.getJSONArray("filter_desc");
                                        if (filterArr.length() > 0) {
                                            for (int k = 0; k < filterArr.length(); k++) {
                                                JSONObject obj = filterArr.getJSONObject(k);
                                                // Ids are compared as strings, so a numeric 5 in
                                                // "filters" matches "5" in "filter_desc". For
                                                // example, filters [2, 5] against descriptions with
                                                // ids "2" and "3" give one option, key "2". An id
                                                // with no description adds nothing.
                                                if (filters.get(j).toString().equals(obj.getString("id"))) {
                                                    category.filterObject.key = obj.getString("id");
                                                    category.filterObject.value = obj.getString("title");
                                                    filterArray.add(category.filterObject);
                                                }
                                            }
                                        }
                                    }
                                }
                                category.filters = filterArray;
                                scheduleList.add(category);
                            }
                            // The adapter is built only after the loop completes, so the list
                            // appears all at once.
                            adapter = new ScheduleTypeAdapter(ScheduleMatchTypeActivity.this, scheduleList);
                            recyclerView.setAdapter(adapter);
                        } else {
                            mainLayout.setVisibility(View.GONE);
                            noDataLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        mainLayout.setVisibility(View.GONE);
                        noDataLayout.setVisibility(View.VISIBLE);
                    }
                } catch (Exception ex) {
                    ex.getMessage();
                    mainLayout.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.getMessage();
                mainLayout.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
