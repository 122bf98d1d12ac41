/*
 * Shows one series statistic as a table, chosen by a type passed in the starting intent and
 * changeable from a spinner. onCreate reads the series number, the stat list and the types from
 * the intent, fills the spinner and calls loadStats, which builds the request URL and starts a
 * SeriesStatsTask. The spinner listener and the retry button call loadStats again with the current
 * valueType. The task downloads the response off the main thread, then on the main thread rebuilds
 * the table from the JSON or switches to the no-data view. Tapping a data row opens player details
 * for that row's id.
 */
package com.belnebex.Match.Live.score.Activity;

import android.support.v7.app.AppCompatActivity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import app.model.match.StateData;
import app.ui.listener.CellTextView;
import app.ui.listener.HeaderTextView;
import app.support.report.NetworkChecker;
import app.network.ApiClient;

import app.util.UrlBuilder;

import com.belnebex.Match.Live.score.R;
import com.belnebex.Match.Live.score.utils.Constant;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class StatsDetailActivity extends AppCompatActivity {


    /**
     * Static, so it is shared by every instance of this screen; each onCreate replaces it with the
     * list from its own intent.
     */
    public static ArrayList<StateData> statTypes;
    public String seriesNum;
    public String statType;
    public NetworkChecker networkHelper;
    public LinearLayout noInternetLayout;
    public Button retryButton;
    public Toolbar toolbar;
    public TableLayout tableInfo;
    /**
     * Key of the stat on screen; it goes into the request path, and the retry button and spinner
     * listener reload with whatever it holds when they run.
     */
    public String valueType;
    public ProgressBar progressBar;
    public LinearLayout mainLayout;
    public LinearLayout noDataLayout;
    public String seriesName;
    public Spinner statTypeSpinner;
    public SeriesStatsTask statsTask = null;
    /**
     * The "" start is overwritten in onCreate by the intent extra, which may be null; the response
     * parser picks a format itself only when it is null.
     */
    public String matchType = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stats_detail);
        //initializing objects
        networkHelper = new NetworkChecker(getApplicationContext());
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        seriesNum = getIntent().getStringExtra("seriesNum");
        statType = getIntent().getStringExtra("type");
        valueType = getIntent().getStringExtra("valuetype");
        matchType = getIntent().getStringExtra("matchType");
        // The intent must carry a bundle extra "BUNDLE" holding the stat list under "ARRAYLIST".
        statTypes = (ArrayList<StateData>) getIntent().getBundleExtra("BUNDLE").getSerializable("ARRAYLIST");
        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.vec_back_white);
        //making toolbar as actionbar
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        //applying fonts to title
        int i = 0;
        // Styles only the toolbar child whose text matches the activity title, then stops. This
        // runs before the title is set to the app name below, so it matches on the activity's own
        // title.
        while (true) {
            if (i >= toolbar.getChildCount()) {
                break;
            }
            View toolChildView = toolbar.getChildAt(i);
            if (toolChildView instanceof TextView) {
                TextView toolTextView = (TextView) toolChildView;
                Typeface customFont = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.font_regular));
                if (toolTextView.getText().equals(getTitle())) {
                    UrlBuilder.styleText(toolTextView, customFont, 16.0f, Color.WHITE);
                    break;
                }
            }
            i++;
        }
        getSupportActionBar().setTitle(getResources().getString(R.string.app_name));
        toolbar.setNavigationOnClickListener(new StatsDetailActivity.BackClickListener());

        mainLayout = (LinearLayout) findViewById(R.id.lout_main);
        noDataLayout = (LinearLayout) findViewById(R.id.ll_no_data);
        noInternetLayout = (LinearLayout) findViewById(R.id.ll_no_internet);
        retryButton = (Button) findViewById(R.id.btn_retry_internet);
        // valueType is read at click time, so a retry loads the last stat chosen in the spinner,
        // not the one from the intent.
        retryButton.setOnClickListener(v -> loadStats(valueType));
        ArrayList<String> statValues = new ArrayList<>();

        //creating spinner adapter
        statTypeSpinner = (Spinner) findViewById(R.id.ivSpinner);

        // Filled in step with statValues, so index i of both lists refers to the same stat.
        ArrayList<String> statHeaders = new ArrayList<>();

        // adding stat type names to adapter and their values to list
        for (int position = 0; position < statTypes.size(); position++) {
            statHeaders.add(statTypes.get(position).header);
            statValues.add(statTypes.get(position).value);
        }

        // Position i in this adapter is statTypes.get(i).
        ArrayAdapter<String> statTypeAdapter = new ArrayAdapter<>(getApplicationContext(), android.R.layout.simple_list_item_1, statHeaders);
        statTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        statTypeSpinner.setAdapter(statTypeAdapter);
        tableInfo = (TableLayout) findViewById(R.id.tabInfo);

        // setting the received type as selected in spinner
        for (int position = 0; position < statTypeAdapter.getCount(); position++) {
            // statType must be non-null. With no match the first item stays selected, while the
            // load below still uses valueType.
            if (statType.equals(statTypeAdapter.getItem(position))) {
                statTypeSpinner.setSelection(position);
                break;
            }
        }


        //invoking method to load stats
        loadStats(valueType);


        statTypeSpinner.setOnItemSelectedListener(new StatsDetailActivity.StatTypeSelectedListener());


    }

    //method to load stats
    public final void loadStats(String type) {

        // Resets to the content view first, so an earlier no-data or no-internet state is cleared
        // before each attempt.
        mainLayout.setVisibility(View.VISIBLE);
        noInternetLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
        if (networkHelper.isNetworkAvailable()) {
            progressBar.setVisibility(View.VISIBLE);
            StringBuilder stringbuilder = new StringBuilder();
            stringbuilder.append(Constant.statsDetail);
            stringbuilder.append(type);
            stringbuilder.append("/");
            stringbuilder.append(seriesNum);
            // The URL is Constant.statsDetail + type + "/" + seriesNum; for example, type "abc"
            // and seriesNum "123" give the base followed by "abc/123".
            String statsUrl = stringbuilder.toString();
            // A new task each time, since an AsyncTask instance can execute only once.
            statsTask = new StatsDetailActivity.SeriesStatsTask();
            statsTask.execute(statsUrl);
        } else {
            mainLayout.setVisibility(View.GONE);
            noInternetLayout.setVisibility(View.VISIBLE);

        }
    }

    public void onClick(View v) {

        // opening player details with the clicked view's id as player id
        Intent intentStats = new Intent(this, PlayerDetailActivity.class);
        // The player id is the text UrlBuilder returns with the clicked view's id appended; that
        // id is the row id taken from the row's "id" field in onPostExecute.
        intentStats.putExtra("playerId", UrlBuilder.put(UrlBuilder.start(""), seriesNum, intentStats, "seriesId", "").append(v.getId()).toString());
        // Null until a response has been parsed, then the name from the latest parsed response.
        intentStats.putExtra("seriesName", seriesName);
        startActivity(intentStats);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A cancelled AsyncTask gets onCancelled instead of onPostExecute, so it will not touch
        // views after the screen is gone. Only the latest task is referenced.
        if (statsTask != null && statsTask.getStatus() != AsyncTask.Status.FINISHED) {
            statsTask.cancel(true);
        }
    }

    /**** AsyncTask to get details for selected statType  ****/
    public class SeriesStatsTask extends AsyncTask<String, String, String> {
        SeriesStatsTask() {
        }

        @Override
        public void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public String doInBackground(String... params) {
            // Lines are joined with no separator, so line breaks in the response are dropped.
            StringBuilder responseOutput = new StringBuilder();

            // Read failures are only logged; the text read so far, possibly empty, is returned,
            // and close() still runs.
            try {
                ApiClient.connect(params[0]);
                try {
                    for (String line : ApiClient.readLines()) {
                        responseOutput.append(line);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            ApiClient.close();
            // Never null; an empty string means nothing was read, which onPostExecute treats as no
            // data.
            return responseOutput.toString();
        }

        @Override
        public void onPostExecute(String result) {
            progressBar.setVisibility(View.GONE);
            try {
                // An empty body, including one from a failed read, goes straight to the no-data
                // view without clearing the old table.
                if (result.length() <= 0) {
                    mainLayout.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.VISIBLE);

                    return ;
                }
                // Cleared only once there is a body, so each load with content replaces the whole
                // table, header included.
                tableInfo.removeAllViews();

                //Using JsonObject and JsonArray we are parsing
                try {
                    // Expected shape: an object "series-stats" holding "seriesDetails.seriesName",
                    // comma-separated "header" and "feedHeader" strings, and arrays named "Test",
                    // "T20" and "Odi".
                    JSONObject root = new JSONObject(result);
                    JSONObject seriesStats = root.getJSONObject("series-stats");
                    JSONObject seriesDetails = seriesStats.getJSONObject("seriesDetails");
                    seriesName = seriesDetails.getString("seriesName");
                    String seriesStatsHeader = seriesStats.getString("header");

                    // Each comma-separated part becomes one header cell, the first in its own
                    // color; for example "Player,Runs,Avg" gives three cells.
                    String[] header = seriesStatsHeader.split(",");

                    TableRow headerRow = new TableRow(getApplicationContext());
                    headerRow.setPadding(15, 15, 15, 15);
                    for (int i = 0; i < header.length; i++) {
                        HeaderTextView txtHeader = new HeaderTextView(this, getApplicationContext());
                        txtHeader.setText(header[i]);
                        txtHeader.setTextColor(i == 0 ? getApplicationContext().getResources().getColor(R.color.recent_status_color) : getApplicationContext().getResources().getColor(R.color.text_color_secondary));
                        txtHeader.setGravity(Gravity.CENTER);
                        txtHeader.setTextSize(14.0f);
                        headerRow.addView(txtHeader);
                    }
                    tableInfo.addView(headerRow);


                    String feedHeader = seriesStats.getString("feedHeader");
                    // These keys choose, in order, the field shown in each column of a data row;
                    // they line up with the header cells only by position.
                    String[] columnKeys = feedHeader.split(",");
                    JSONArray rows = null;

                    // Chosen case-insensitively from matchType; with no matchType from the caller,
                    // the first format the response has rows for is taken.
                    for (String format : new String[]{"Test", "T20", "Odi"})
                        if (matchType == null && seriesStats.optJSONArray(format) != null && seriesStats.optJSONArray(format).length() > 0) matchType = format;
                    // If matchType names none of the three formats, rows stays null, the check
                    // below throws, and the catch shows the no-data view.
                    if (matchType.equalsIgnoreCase("test")) {
                        rows = seriesStats.getJSONArray("Test");
                    } else if (matchType.equalsIgnoreCase("t20")) {
                        rows = seriesStats.getJSONArray("T20");
                    } else if (matchType.equalsIgnoreCase("odi")) {
                        rows = seriesStats.getJSONArray("Odi");
                    }
                    // An empty array prints as "[]", so only a format with rows reaches the loop;
                    // an empty one gets the no-data view.
                    if (!rows.toString().equalsIgnoreCase("[]")) {
                        for (int index = 0; index < rows.length(); index++) {
                            TableRow dataRow = new TableRow(getApplicationContext());
                            dataRow.setPadding(15, 15, 15, 15);
                            // optInt gives 0 when a row has no "id", so such a row opens details
                            // with id 0.
                            dataRow.setId(rows.getJSONObject(index).optInt("id"));
                            // Every row shares the activity's onClick, which tells rows apart only
                            // by this view id.
                            dataRow.setOnClickListener(StatsDetailActivity.this::onClick);
                            for (int k = 0; k < columnKeys.length; k++) {
                                JSONObject playerDetails = rows.getJSONObject(index);
                                CellTextView txtData = new CellTextView(this, getApplicationContext());
                                // getString throws if a row lacks a column key; the catch then
                                // hides the whole table, rows already added included.
                                txtData.setText(playerDetails.getString(columnKeys[k]));
                                txtData.setTextColor(getApplicationContext().getResources().getColor(R.color.text_color_secondary));
                                txtData.setGravity(Gravity.CENTER);
                                txtData.setTextSize(14.0f);
                                dataRow.addView(txtData);
                            }
                            tableInfo.addView(dataRow);
                        }

                    } else {
                        mainLayout.setVisibility(View.GONE);
                        noDataLayout.setVisibility(View.VISIBLE);
                    }

                } catch (Exception exception) {
                    exception.printStackTrace();
                    mainLayout.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.VISIBLE);
                }
                //end of JsonObject parsing

            } catch (Exception e) {
                e.printStackTrace();
                mainLayout.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
            }

        }
    }

    public class StatTypeSelectedListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
            // Does the same view reset and network check as loadStats before calling it, so
            // offline it never reaches loadStats.
            noDataLayout.setVisibility(View.GONE);
            noInternetLayout.setVisibility(View.GONE);
            mainLayout.setVisibility(View.VISIBLE);
            if (networkHelper.isNetworkAvailable()) {
                // Kept in the field too, so the retry button reloads this choice.
                valueType = statTypes.get(position).value;
                loadStats(valueType);
                return;
            }
            mainLayout.setVisibility(View.GONE);
            noInternetLayout.setVisibility(View.VISIBLE);

        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
        }
    }


    public class BackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Returns RESULT_OK to the starting activity before closing.
            setResult(RESULT_OK);
            finish();
        }
    }
}
