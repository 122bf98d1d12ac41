/*
 * Shows player record tables for one record category, split into TEST, ODI and T20I tabs, with a
 * spinner for switching between series. At start-up the activity reads the title, value type and
 * record type from the intent and calls loadSeries, which fetches overall figures; picking a
 * spinner entry fetches figures for one series instead. Every load runs a StatsLoadTask, which
 * downloads the text off the main thread and then, on the main thread, parses it into three lists,
 * builds tab titles for the non-empty ones and attaches a new SeriesPagerAdapter. The first
 * response that parses also fills the series spinner, and onDestroy cancels the latest load if it
 * is still running.
 */
package com.belnebex.Match.Live.score.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import app.commentary.PlayerRecordFragment;
import app.ui.listener.RecordDetailClickListener;
import app.model.match.RecordData;
import app.network.ApiClient;
import app.support.report.NetworkChecker;

import com.belnebex.Match.Live.score.R;
import com.belnebex.Match.Live.score.utils.Constant;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own click listener: onClick opens the player detail screen for whichever view was
 * clicked.
 */
public class RecordDetaillActivity extends AppCompatActivity implements View.OnClickListener{

    public ViewPager viewPager;
    public TabLayout tabLayout;
    public Spinner spinner;
    public ProgressBar progressBar;
    /**
     * Holds only the most recently started load, which is the one onDestroy cancels.
     */
    public RecordDetaillActivity.StatsLoadTask statsTask = null;
    public LinearLayout mainLayout;
    public LinearLayout noDataLayout;
    public LinearLayout noInternetLayout;
    public Button retryButton;
    /**
     * Checked before every load; without a connection no task is started and the no-internet view
     * replaces the main layout.
     */
    public NetworkChecker networkHelper;
    /**
     * seriesNames and seriesIds are parallel lists: entry i of each comes from the same
     * relatedSeries item, so one spinner position indexes both.
     */
    public List<String> seriesNames;
    public List<String> seriesIds;
    /**
     * Stays 0 until a response parses without error, then becomes 1. Only while it is 0 does a
     * response fill and notify the spinner adapter.
     */
    public int loaded = 0;
    /**
     * Empty until the user picks a series; it then forms the tail of each per-series URL and is
     * passed on to PlayerDetailActivity.
     */
    public String seriesId = "";
    /**
     * Each response replaces these with fresh lists before parsing, so records from an earlier
     * load never mix with the current one; each fragment receives its list through its argument
     * Bundle.
     */
    public ArrayList<RecordData> testList,odiList,t20iList;
    public ArrayAdapter<String> spinnerAdapter;
    /**
     * Recreated for every response rather than reused, after tabTitles has been fully built.
     */
    public RecordDetaillActivity.SeriesPagerAdapter pagerAdapter;
    /**
     * Holds only the titles of formats that have at least one record, in the fixed order TEST,
     * ODI, T20I; the pager adapter reads it for both its page count and its page content.
     */
    public ArrayList<String> tabTitles;
    public Toolbar toolbar;
    /**
     * type becomes the toolbar title, valueType is the path segment placed after
     * Constant.recordFilter in both URLs, and recordType picks the parse branch and is handed to
     * every fragment.
     */
    public String type;
    public String valueType;
    public String recordType;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The views must be found and the spinner adapter attached before loadSeries runs, because
        // the load and its response write into all of them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_detaill);
        networkHelper = new NetworkChecker(getApplicationContext());

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        retryButton =  (Button) findViewById(R.id.btn_retry_internet);
        mainLayout = (LinearLayout) findViewById(R.id.lout_main);
        noDataLayout = (LinearLayout) findViewById(R.id.ll_no_data);
        noInternetLayout = (LinearLayout) findViewById(R.id.ll_no_internet);
        type = getIntent().getStringExtra("type");
        valueType = getIntent().getStringExtra("valuetype");
        recordType = getIntent().getStringExtra("recordType");

        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.vec_back_white);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Styles the toolbar's title view. The view is found by comparing each TextView's text
        // with getTitle(), and this runs before setTitle(type) below, so the match is against the
        // activity's own title at that moment. The loop stops at the first match, and size 16 is
        // in scaled pixels.
        for(int i = 0; i < toolbar.getChildCount(); i++) {
            View view = toolbar.getChildAt(i);

            if(view instanceof TextView) {
                TextView txt = ((TextView) view);

                Typeface myTypeface = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.font_regular));
                if(txt.getText().equals(getTitle())) {
                    txt.setTypeface(myTypeface);
                    txt.setTextSize(16);
                    txt.setTextColor(Color.WHITE);
                    break;
                }
            }
        }
        getSupportActionBar().setTitle(type);

        // Back navigation is handled by RecordBackClickListener, which finishes this screen with a
        // result.
        toolbar.setNavigationOnClickListener(new RecordDetaillActivity.RecordBackClickListener());

        spinner = (Spinner) findViewById(R.id.ivSpinner);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        seriesNames = new ArrayList<>();
        seriesIds = new ArrayList<>();
        // The adapter is backed by seriesNames itself, so a response only has to add to that list
        // and call notifyDataSetChanged.
        spinnerAdapter = new ArrayAdapter<String>(getApplicationContext(),android.R.layout.simple_list_item_1, seriesNames);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        spinner.setAdapter(spinnerAdapter);
        // The listener is set while the spinner is still empty; selections only start once the
        // first response fills seriesNames.
        spinner.setOnItemSelectedListener(new RecordDetaillActivity.SpinnerSelectListener());

        loadSeries(valueType);
        retryButton.setOnClickListener(new RecordDetailClickListener(this));
    }

    /**
     * Resets the screen to its main layout with both error views hidden. It then either starts a
     * load or, when there is no connection, swaps the main layout for the no-internet view.
     * Example: valueType "12" gives the URL Constant.recordFilter + "12/overallseasons/all".
     */
    public final void loadSeries(String valueType)
    {
        mainLayout.setVisibility(View.VISIBLE);
        noInternetLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);

        if(networkHelper.isConnected())
        {
            // The progress bar is shown here and again in onPreExecute; only onPostExecute hides
            // it, so without a connection it is never shown.
            progressBar.setVisibility(View.VISIBLE);
            String url = Constant.recordFilter + valueType+"/overallseasons/all";
            // A new task is created for each load because an AsyncTask instance can run only once.
            // The previous task is not cancelled. With execute, tasks run one after another, and
            // each finished task rebuilds the pager in turn.
            statsTask = new StatsLoadTask();
            statsTask.execute(url);
        }

        else
        {
            mainLayout.setVisibility(View.GONE);
            noInternetLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View v) {
        // The clicked view's id is used as the player id, so each player view must carry its
        // player's numeric id as its view id. seriesId is still "" if no series has been picked,
        // and the seriesName extra is the literal "name".
        int playerId = v.getId();
        Intent playerDetailIntent = new Intent(this, PlayerDetailActivity.class);
        playerDetailIntent.putExtra("seriesId", seriesId);
        playerDetailIntent.putExtra("playerId", "" + playerId);
        playerDetailIntent.putExtra("seriesName", "name");
        startActivity(playerDetailIntent);
    }


    @Override
    public void onDestroy() {
        // cancel(true) interrupts the download, and a cancelled AsyncTask gets onCancelled instead
        // of onPostExecute. Because of that, a late response never touches the views of a
        // destroyed activity. Only the task held in statsTask is cancelled.
        super.onDestroy();
        if(statsTask != null && statsTask.getStatus() != AsyncTask.Status.FINISHED) {
            statsTask.cancel(true);
        }
    }

    /**
     * Starts a per-series load when the user picks a spinner entry. Example: with valueType "12"
     * and position 2 holding seriesId "345", the URL is Constant.recordFilter + "12/345".
     */
    public class SpinnerSelectListener implements AdapterView.OnItemSelectedListener
    {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
        {

            ((TextView) parent.getChildAt(0)).setTextColor(Color.BLACK);
            // Position 0 starts no load until a series has been picked. That skips the first
            // entry, which the spinner selects by itself once it has items.
            if(position == 0 && seriesId.equals(""))
                return;
            // Stored before the load starts, so onClick already passes this series while its
            // records are still loading, and even if the load fails.
            seriesId = seriesIds.get(position);
            // Same reset and connectivity check as loadSeries, but the URL ends in the chosen
            // series id instead of "/overallseasons/all".
            mainLayout.setVisibility(View.VISIBLE);
            noInternetLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.GONE);

            if(networkHelper.isConnected())
            {
                progressBar.setVisibility(View.VISIBLE);
                String url = Constant.recordFilter + valueType+"/"+seriesId;
                statsTask = new StatsLoadTask();
                statsTask.execute(url);
            }
            else
            {
                mainLayout.setVisibility(View.GONE);
                noInternetLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }
    /**
     * Builds one PlayerRecordFragment per tab. It keeps no copies, so it reads tabTitles and the
     * three lists as they stand when the pager asks for a page.
     */
    public class SeriesPagerAdapter extends FragmentStatePagerAdapter {

        public SeriesPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // This is zero when every list is empty. The pager then shows no page and no tab, and
            // the no-data view stays hidden because no exception was thrown.
            return tabTitles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles.get(position);
        }

        @Override
        public Fragment getItem(int position) {


            Fragment fragment;
            Bundle args;
            // Tabs exist only for non-empty lists, so the list follows the tab's title
            switch (tabTitles.get(position)) {
                case "TEST":
                    fragment = new PlayerRecordFragment();
                    args = new Bundle();
                    args.putString("recordType",recordType);
                    args.putSerializable("type",testList);
                    fragment.setArguments(args);
                    break;
                case "ODI":
                    fragment = new PlayerRecordFragment();
                    args = new Bundle();
                    args.putString("recordType",recordType);
                    args.putSerializable("type",odiList);
                    fragment.setArguments(args);
                    break;
                // Only "T20I" can reach this branch, since it is the only title besides TEST and
                // ODI that is ever added.
                default:
                    fragment = new PlayerRecordFragment();
                    args = new Bundle();
                    args.putString("recordType",recordType);
                    args.putSerializable("type",t20iList);
                    fragment.setArguments(args);
                    break;
            }
            return fragment;
        }
    }


    /**
     * Both accessors return the given activity's field as it is; that can be null if findViewById
     * found no such view, which is why the callers check for null.
     */
    public static ViewPager getViewPager(RecordDetaillActivity recordDetailsActivity) {
        return recordDetailsActivity.viewPager;
    }

    public static TabLayout getTabLayout(RecordDetaillActivity recordDetailsActivity) {
        return recordDetailsActivity.tabLayout;
    }


    /**
     * Takes the URL as its only parameter and hands the raw response text to onPostExecute; every
     * field it writes belongs to the enclosing activity.
     */
    public class StatsLoadTask extends AsyncTask<String, Void, String> {
        @Override
        public void onPreExecute() {

            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public String doInBackground(String... params) {
            StringBuilder data = new StringBuilder();
            try {
                ApiClient.connect(params[0]);
                try
                {
                    String[] returnedData = ApiClient.readLines();
                    for(String line: returnedData) {
                        data.append(line);
                    }
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            ApiClient.close();
            return data.toString();
        }

        @Override
        public void onPostExecute(String response) {

            progressBar.setVisibility(View.GONE);
            // The old adapter counts tabTitles, so it is detached before tabTitles is replaced.
            viewPager.setAdapter(null);
            testList = new ArrayList<>();
            odiList = new ArrayList<>();
            t20iList = new ArrayList<>();
            tabTitles = new ArrayList<>();

            try {
                // A failed or empty download yields text that does not parse. The outer catch then
                // skips everything below and shows the no-data view; loaded stays as it was.
                JSONObject object = new JSONObject(response);
                // Errors after the initial parse land in this inner catch and get the same no-data
                // handling. loaded then stays 0, so a later response that parses can still fill
                // the spinner.
                try {


                    // Without a "series-stats" object nothing is parsed and no pager is attached,
                    // yet the response still counts as parsed and loaded becomes 1.
                    if (object.has("series-stats")) {
                        JSONObject statsObject = object.getJSONObject("series-stats");

                        if(statsObject.has("relatedSeries")) {
                            JSONArray jsonArray = statsObject.getJSONArray("relatedSeries");
                            // An empty relatedSeries array leaves the spinner and both series
                            // lists untouched.
                            if(jsonArray.length() >0 && loaded == 0) {

                                for(int i=0;i<jsonArray.length();i++)
                                {
                                    JSONObject series = jsonArray.getJSONObject(i);
                                    // getString throws if either key is missing. That sends the
                                    // response to the no-data view after earlier entries have
                                    // already been added to both lists.
                                    seriesIds.add(series.getString("seriesId"));
                                    seriesNames.add(series.getString("seriesName"));
                                }


                                // Only the first parsed response fills and notifies the spinner.
                                // Later responses leave the same lists as they are.
                                if (loaded == 0) {
                                    spinnerAdapter.notifyDataSetChanged();
                                }
                            }
                        }

                        // Each record's values are taken by the position of their keys
                        if (recordType.equals("0")) {
                            //type 1
                            if (statsObject.has("Test")) {
                                // Keys are gathered in the order record.keys() yields them, and
                                // position j then picks the setter: 0 id, 1 name, 2 matches, 3
                                // innings, 4 runs, 5 hundreds, 6 notes, 7 img. Example: a record
                                // whose keys come as a, b, c sets id, name and matches from a, b
                                // and c. Any key past the eighth is ignored.
                                JSONArray jsonArray = statsObject.getJSONArray("Test");
                                if (jsonArray.length() > 0) {

                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        // getJSONObject throws on an entry that is not an object,
                                        // which sends the whole response to the no-data view.
                                        JSONObject record = jsonArray.getJSONObject(i);
                                        Iterator<String> iterator = record.keys();
                                        ArrayList<String> keys = new ArrayList<String>();
                                        while (iterator.hasNext()) {
                                            keys.add(iterator.next());
                                        }

                                        RecordData recordData = new RecordData();
                                        for(int j=0;j<keys.size();j++)
                                        {
                                            if(j== 0)
                                            {
                                                recordData.setId(record.getString(keys.get(j)));
                                            }
                                            else if(j==1)
                                            {
                                                recordData.setName(record.getString(keys.get(j)));
                                            }
                                            else if(j==2)
                                            {
                                                recordData.setMatches(record.getString(keys.get(j)));
                                            }
                                            else if(j==3)
                                            {
                                                recordData.setInnings(record.getString(keys.get(j)));
                                            }
                                            else if(j==4)
                                            {
                                                recordData.setRuns(record.getString(keys.get(j)));
                                            }
                                            else if(j==5)
                                            {
                                                recordData.setHundreds(record.getString(keys.get(j)));
                                            }
                                            else if(j==6)
                                            {
                                                recordData.setNotes(record.getString(keys.get(j)));
                                            }
                                            else if(j==7)
                                            {
                                                recordData.setImg(record.getString(keys.get(j)));
                                            }
                                        }
                                        testList.add(recordData);
                                    }
                                }
                            }

                            //type 2
                            if (statsObject.has("T20")) {
                                // T20 records go to t20iList, whose tab is titled T20I.
                                JSONArray jsonArray = statsObject.getJSONArray("T20");
                                if (jsonArray.length() > 0) {

                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject record = jsonArray.getJSONObject(i);
                                        Iterator<String> iterator = record.keys();
                                        ArrayList<String> keys = new ArrayList<String>();
                                        while (iterator.hasNext()) {
                                            keys.add(iterator.next());
                                        }

                                        RecordData recordData = new RecordData();
                                        for(int j=0;j<keys.size();j++)
                                        {
                                            if(j== 0)
                                            {
                                                recordData.setId(record.getString(keys.get(j)));
                                            }
                                            else if(j==1)
                                            {
                                                recordData.setName(record.getString(keys.get(j)));
                                            }
                                            else if(j==2)
                                            {
                                                recordData.setMatches(record.getString(keys.get(j)));
                                            }
                                            else if(j==3)
                                            {
                                                recordData.setInnings(record.getString(keys.get(j)));
                                            }
                                            else if(j==4)
                                            {
                                                recordData.setRuns(record.getString(keys.get(j)));
                                            }
                                            else if(j==5)
                                            {
                                                recordData.setHundreds(record.getString(keys.get(j)));
                                            }
                                            else if(j==6)
                                            {
                                                recordData.setNotes(record.getString(keys.get(j)));
                                            }
                                            else if(j==7)
                                            {
                                                recordData.setImg(record.getString(keys.get(j)));
                                            }
                                        }
                                        t20iList.add(recordData);
                                    }
                                }
                            }
                            //type 3
                            if (statsObject.has("Odi")) {
                                // Odi records are parsed after T20, but their tab is placed before
                                // T20I.
                                JSONArray jsonArray = statsObject.getJSONArray("Odi");
                                if (jsonArray.length() > 0) {

                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject record = jsonArray.getJSONObject(i);
                                        Iterator<String> iterator = record.keys();
                                        ArrayList<String> keys = new ArrayList<String>();
                                        while (iterator.hasNext()) {
                                            keys.add(iterator.next());
                                        }

                                        RecordData recordData = new RecordData();
                                        for(int j=0;j<keys.size();j++)
                                        {
                                            if(j== 0)
                                            {
                                                recordData.setId(record.getString(keys.get(j)));
                                            }
                                            else if(j==1)
                                            {
                                                recordData.setName(record.getString(keys.get(j)));
                                            }
                                            else if(j==2)
                                            {
                                                recordData.setMatches(record.getString(keys.get(j)));
                                            }
                                            else if(j==3)
                                            {
                                                recordData.setInnings(record.getString(keys.get(j)));
                                            }
                                            else if(j==4)
                                            {
                                                recordData.setRuns(record.getString(keys.get(j)));
                                            }
                                            else if(j==5)
                                            {
                                                recordData.setHundreds(record.getString(keys.get(j)));
                                            }
                                            else if(j==6)
                                            {
                                                recordData.setNotes(record.getString(keys.get(j)));
                                            }
                                            else if(j==7)
                                            {
                                                recordData.setImg(record.getString(keys.get(j)));
                                            }
                                        }
                                        odiList.add(recordData);
                                    }
                                }
                            }
                        }
                        else
                        {

                            //type 1
                            if (statsObject.has("Test")) {
                                // For any recordType other than "0", "Test", "T20" and "Odi" are
                                // read with the same positional mapping into the same three lists.
                                JSONArray jsonArray = statsObject.getJSONArray("Test");
                                if (jsonArray.length() > 0) {

                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject record = jsonArray.getJSONObject(i);
                                        Iterator<String> iterator = record.keys();
                                        ArrayList<String> keys = new ArrayList<String>();
                                        while (iterator.hasNext()) {
                                            keys.add(iterator.next());
                                        }

                                        RecordData recordData = new RecordData();
                                        for(int j=0;j<keys.size();j++)
                                        {
                                            if(j== 0)
                                            {
                                                recordData.setId(record.getString(keys.get(j)));
                                            }
                                            else if(j==1)
                                            {
                                                recordData.setName(record.getString(keys.get(j)));
                                            }
                                            else if(j==2)
                                            {
                                                recordData.setMatches(record.getString(keys.get(j)));
                                            }
                                            else if(j==3)
                                            {
                                                recordData.setInnings(record.getString(keys.get(j)));
                                            }
                                            else if(j==4)
                                            {
                                                recordData.setRuns(record.getString(keys.get(j)));
                                            }
                                            else if(j==5)
                                            {
                                                recordData.setHundreds(record.getString(keys.get(j)));
                                            }
                                            else if(j==6)
                                            {
                                                recordData.setNotes(record.getString(keys.get(j)));
                                            }
                                            else if(j==7)
                                            {
                                                recordData.setImg(record.getString(keys.get(j)));
                                            }
                                        }
                                        testList.add(recordData);
                                    }
                                }
                            }

                            //type 2
                            if (statsObject.has("T20")) {
                                // Same positional mapping as above, filling t20iList.
                                JSONArray jsonArray = statsObject.getJSONArray("T20");
                                if (jsonArray.length() > 0) {

                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject record = jsonArray.getJSONObject(i);
                                        Iterator<String> iterator = record.keys();
                                        ArrayList<String> keys = new ArrayList<String>();
                                        while (iterator.hasNext()) {
                                            keys.add(iterator.next());
                                        }

                                        RecordData recordData = new RecordData();
                                        for(int j=0;j<keys.size();j++)
                                        {
                                            if(j== 0)
                                            {
                                                recordData.setId(record.getString(keys.get(j)));
                                            }
                                            else if(j==1)
                                            {
                                                recordData.setName(record.getString(keys.get(j)));
                                            }
                                            else if(j==2)
                                            {
                                                recordData.setMatches(record.getString(keys.get(j)));
                                            }
                                            else if(j==3)
                                            {
                                                recordData.setInnings(record.getString(keys.get(j)));
                                            }
                                            else if(j==4)
                                            {
                                                recordData.setRuns(record.getString(keys.get(j)));
                                            }
                                            else if(j==5)
                                            {
                                                recordData.setHundreds(record.getString(keys.get(j)));
                                            }
                                            else if(j==6)
                                            {
                                                recordData.setNotes(record.getString(keys.get(j)));
                                            }
                                            else if(j==7)
                                            {
                                                recordData.setImg(record.getString(keys.get(j)));
                                            }
                                        }
                                        t20iList.add(recordData);
                                    }
                                }
                            }
                            //type 3
                            if (statsObject.has("Odi")) {
                                // Same positional mapping as above, filling odiList.
                                JSONArray jsonArray = statsObject.getJSONArray("Odi");
                                if (jsonArray.length() > 0) {

                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject record = jsonArray.getJSONObject(i);
                                        Iterator<String> iterator = record.keys();
                                        ArrayList<String> keys = new ArrayList<String>();
                                        while (iterator.hasNext()) {
                                            keys.add(iterator.next());
                                        }

                                        RecordData recordData = new RecordData();
                                        for(int j=0;j<keys.size();j++)
                                        {
                                            if(j== 0)
                                            {
                                                recordData.setId(record.getString(keys.get(j)));
                                            }
                                            else if(j==1)
                                            {
                                                recordData.setName(record.getString(keys.get(j)));
                                            }
                                            else if(j==2)
                                            {
                                                recordData.setMatches(record.getString(keys.get(j)));
                                            }
                                            else if(j==3)
                                            {
                                                recordData.setInnings(record.getString(keys.get(j)));
                                            }
                                            else if(j==4)
                                            {
                                                recordData.setRuns(record.getString(keys.get(j)));
                                            }
                                            else if(j==5)
                                            {
                                                recordData.setHundreds(record.getString(keys.get(j)));
                                            }
                                            else if(j==6)
                                            {
                                                recordData.setNotes(record.getString(keys.get(j)));
                                            }
                                            else if(j==7)
                                            {
                                                recordData.setImg(record.getString(keys.get(j)));
                                            }
                                        }
                                        odiList.add(recordData);
                                    }
                                }
                            }
                        }



                        // Tab order is fixed as TEST, ODI, T20I whatever the parse order was, and
                        // a format with no records gets no tab.
                        if(testList.size()>0)
                        {
                            tabTitles.add("TEST");
                        }

                        if(odiList.size()>0)
                        {
                            tabTitles.add("ODI");
                        }

                        if(t20iList.size()>0)
                        {
                            tabTitles.add("T20I");
                       }

                        Log.e("record",""+tabTitles.size());

                        // With the limit set to the tab count, every tab's fragment stays alive
                        // once it has been created.
                        RecordDetaillActivity.getViewPager(RecordDetaillActivity.this).setOffscreenPageLimit(tabTitles.size());
                        // The adapter is built only after tabTitles is complete, because the pager
                        // reads getCount as soon as the adapter is set.
                        pagerAdapter = new RecordDetaillActivity.SeriesPagerAdapter(getSupportFragmentManager());
                        if (RecordDetaillActivity.getViewPager(RecordDetaillActivity.this) != null) {
                            RecordDetaillActivity.getViewPager(RecordDetaillActivity.this).setAdapter(pagerAdapter);
                        }
                        if (RecordDetaillActivity.getTabLayout(RecordDetaillActivity.this) != null) {
                            // setupWithViewPager creates the tabs from the adapter's page titles,
                            // so it has to run after the adapter is attached.
                            RecordDetaillActivity.getTabLayout(RecordDetaillActivity.this).setupWithViewPager(RecordDetaillActivity.getViewPager(RecordDetaillActivity.this));
                        }

                    }

                    if (loaded == 0) {
                        loaded = 1;
                    }
                }catch(Exception e)
                {
                    // The progress bar was already hidden at the top of onPostExecute, so after an
                    // error only the no-data view is visible.
                    e.printStackTrace();
                    mainLayout.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.VISIBLE);
                }
            }catch (Exception e)
            {
                e.printStackTrace();
                mainLayout.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Finishes with RESULT_OK and a "refresh" extra of "0"; a caller that started this screen for
     * a result receives both in onActivityResult.
     */
    public class RecordBackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("refresh","0");
            setResult(RESULT_OK,returnIntent);
            finish();
        }
    }

}
