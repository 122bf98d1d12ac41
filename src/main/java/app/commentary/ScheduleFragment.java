/*
 * Downloads a schedule feed and lists the matches that fit one spinner filter, whose kind comes
 * from filterType: "Month", "Series/Tournaments" or otherwise country. onCreateView binds
 * filterAdapter to filterLabels and calls loadSchedule, which starts a ScheduleLoadTask. On the
 * first load whose response has a "matches" key, onPostExecute fills filterLabels and filterValues
 * in step, then keeps each match whose month, series category or country equals filterValues at
 * selectedFilterIndex. Picking a spinner entry stores that index and reloads the whole feed, the
 * retry button calls loadSchedule through ScheduleRetryClickListener, and onDestroy cancels a
 * running task.
 */
package app.commentary;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.belnebex.Match.Live.score.Application.MyApplication;
import com.belnebex.Match.Live.score.R;
import com.belnebex.Match.Live.score.utils.Constant;

import adapter.ScheduleAdapter;
import app.model.match.MatchScheduleData;
import app.network.ApiClient;
import app.support.report.ErrorReporter;
import app.support.report.NetworkChecker;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ScheduleFragment extends Fragment {

    public View rootView;
    /**
     * Chooses both how the spinner entries are built and how matches are filtered; it is set from
     * the "filter_name" argument.
     */
    public String filterType;
    public Toolbar toolbar;
    public Spinner filterSpinner;

    public LinearLayout contentLayout,noDataLayout,noInternetLayout,filterLayout;
    public ProgressBar progressBar;
    public LinearLayoutManager layoutManager;
    public Button retryButton;

    public RecyclerView scheduleList;
    public ScheduleAdapter scheduleAdapter;
    /**
     * Created once per fragment and cleared before each non-empty response is parsed; each load
     * that finds matches hands it to a new ScheduleAdapter.
     */
    public ArrayList<MatchScheduleData> scheduleItems= new ArrayList<MatchScheduleData>();

    public ScheduleLoadTask loadTask = null;
    /**
     * Indexed by Calendar.MONTH, which runs from 0 for January to 11 for December.
     */
    public String[] monthNames = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};

    /**
     * filterLabels and filterValues grow in step: the label at an index is what the spinner shows,
     * and the value at the same index is what matches are compared with.
     */
    public List<String> filterLabels;
    public List<String> filterValues;
    public ArrayAdapter<String> filterAdapter;

    public MyApplication app;
    public Context context;
    public ErrorReporter errorLogger;

    public NetworkChecker networkChecker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            String title = bundle.getString("id");
            String id = bundle.getString("filter_id");
            int pos = bundle.getInt("pos");
            // Missing arguments leave filterType null, so once a response has matches, the equals
            // calls in onPostExecute throw and the error is reported with nothing listed.
            filterType = bundle.getString("filter_name");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Only the task held in loadTask is cancelled; a cancelled AsyncTask skips onPostExecute,
        // so the views are not updated after destruction.
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED)
            loadTask.cancel(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_home, container, false);

        app = (MyApplication) getActivity().getApplication();

        context = getActivity();

        errorLogger = new ErrorReporter(context);

        networkChecker = new NetworkChecker(getActivity());

        toolbar=(Toolbar) rootView.findViewById(R.id.toolbar);
        toolbar.setVisibility(View.GONE);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);

        filterLayout = (LinearLayout) rootView.findViewById(R.id.lout_spinner);
        filterLayout.setVisibility(View.VISIBLE);

        scheduleList = (RecyclerView) rootView.findViewById(R.id.FeaturedMatchList);
        layoutManager = new LinearLayoutManager(getActivity());
        scheduleList.setLayoutManager(layoutManager);

        noDataLayout= (LinearLayout) rootView.findViewById(R.id.ll_no_data);
        noInternetLayout= (LinearLayout) rootView.findViewById(R.id.ll_no_internet);
        contentLayout= (LinearLayout) rootView.findViewById(R.id.lout_main);

        retryButton=(Button) rootView.findViewById(R.id.btn_retry_internet);

        filterSpinner = (Spinner) rootView.findViewById(R.id.ivSpinner);

        filterLabels = new ArrayList<String>();
        filterValues = new ArrayList<String>();
        // The adapter wraps filterLabels itself, so onPostExecute only adds labels and calls
        // notifyDataSetChanged instead of building a new adapter.
        filterAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, filterLabels);
        filterAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        filterSpinner.setAdapter(filterAdapter);
        // The listener is attached before any entries exist; its check on an empty filterValues
        // keeps it from reloading until the first response has filled the lists.
        filterSpinner.setOnItemSelectedListener(new FilterSelectedListener());

        // The first load runs with filterValues empty, so it builds the spinner entries and then
        // filters with selectedFilterIndex at 0.
        loadSchedule();
        retryButton.setOnClickListener(new ScheduleRetryClickListener(this));


        return rootView;
    }

    /**
     * Resets to the content layout first, so after a no-data or no-internet screen, a new filter
     * choice or a retry shows the list area again.
     */
    public final void loadSchedule() {
        contentLayout.setVisibility(View.VISIBLE);
        noInternetLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
        if(networkChecker.isNetworkAvailable()) {
            progressBar.setVisibility(View.VISIBLE);
            loadTask = new ScheduleLoadTask();
            loadTask.execute(Constant.scheduleCalendar);
        }else{
            contentLayout.setVisibility(View.GONE);
            noInternetLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Position in filterValues of the current filter; it is set only by onItemSelected.
     */
    public int selectedFilterIndex = 0;
    public class FilterSelectedListener implements android.widget.AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {
            selectedFilterIndex = pos;
            ((TextView) parent.getChildAt(0)).setTextColor(Color.BLACK);
            if(filterValues.size() <= 0)
                return;
            // Each choice refetches the whole feed, because filtering happens only in
            // onPostExecute; the spinner lists are not rebuilt, since filterValues is no longer
            // empty.
            loadSchedule();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {}
    }

    public int loadCount = 0;
    public class ScheduleLoadTask extends AsyncTask<String,Object,String> {

        @Override
        public void onPreExecute(){
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public String doInBackground(String...urls) {
            StringBuilder responseOutput = new StringBuilder();
            // Nested, so readLines() is attempted only when connect(...) did not throw. Either failure leaves an
            // empty result.
            try {
                ApiClient.connect(urls[0]);
                try {
                    for (String line : ApiClient.readLines()) {
                        responseOutput.append(line);
                    }
                }catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            catch (IOException e) {
                e.printStackTrace();
            }
            ApiClient.close();
            return responseOutput.toString();
        }

        @Override
        public void onPostExecute(String result){
            progressBar.setVisibility(View.GONE);
            try {

                if (result.length() > 0) {
                    // Cleared before parsing, so a response in which nothing fits the filter still
                    // drops the previous load's matches from the list.
                    scheduleItems.clear();

                    // The feed must be one JSON object; otherwise the constructor throws and the
                    // catch below reports it.
                    JSONObject jobj = new JSONObject(result);
                    if(jobj.has("matches")) {
                        JSONArray matches = jobj.getJSONArray("matches");
                        // When "matches" is present, "series" and "country" are required too:
                        // getJSONArray throws if either is missing, and the whole load is reported
                        // as an error.
                        JSONArray series = jobj.getJSONArray("series");
                        JSONArray countries = jobj.getJSONArray("country");

                        // Entries are built only while filterValues is empty, which is the first
                        // load in this view that gets this far; later loads keep them, so
                        // selectedFilterIndex stays valid.
                        if(filterValues.size() == 0) {
                            if (filterType.equals("Month")) {
                                Calendar c = Calendar.getInstance();
                                int curr_month = c.get(Calendar.MONTH);
                                // Covers the months from the current one to December of the
                                // current year: if Calendar.MONTH is 9, the entries are Oct, Nov
                                // and Dec, each labelled with the month, two spaces and the year,
                                // and valued with the month, a comma and the year.
                                for (int k = curr_month; k < 12; k++) {
                                    filterLabels.add(monthNames[k] + "  " + c.get(Calendar.YEAR));
                                    filterValues.add(monthNames[k] + "," + c.get(Calendar.YEAR));
                                }
                                filterAdapter.notifyDataSetChanged();
                            } else if (filterType.equals("Series/Tournaments")) {
                                for (int s = 0; s < series.length(); s++) {
                                    JSONObject o = series.getJSONObject(s);
                                    filterLabels.add(o.getString("name"));

                                    JSONArray cat = o.getJSONArray("srs_category");

                                    // Each series gives its name as the label and its categories
                                    // joined with commas as the value: [3, 7] gives "3,7", and an
                                    // empty array leaves "", which later splits to one empty
                                    // string.
                                    String c = "";
                                    if (cat.length() > 0) {
                                        for (int cc = 0; cc < cat.length(); cc++) {
                                            if (c.equals(""))
                                                c = cat.get(cc).toString();
                                            else
                                                c = c + "," + cat.get(cc).toString();
                                        }
                                    }
                                    filterValues.add(c);
                                }
                                filterAdapter.notifyDataSetChanged();
                            } else if (filterType.equals("Country")) {
                                // Country entries show the name and keep the id, which is compared
                                // with each match's own "country" array.
                                for (int c = 0; c < countries.length(); c++) {
                                    JSONObject o = countries.getJSONObject(c);
                                    filterLabels.add(o.getString("name"));
                                    filterValues.add(o.getString("id"));
                                }
                                filterAdapter.notifyDataSetChanged();
                            }
                        }

                        // With no matches the method returns after the spinner entries are built,
                        // with scheduleItems already empty and the current layout left as it is.
                        if(matches.length() <= 0)
                            return;

                        for (int i = 0; i < matches.length(); i++) {
                            JSONObject obj = matches.getJSONObject(i);
                            MatchScheduleData item = new MatchScheduleData();
                            item.matchId = obj.getString("matchid");

                            // A linear search over series for each match: if several entries share
                            // the id, the last one's name is kept, and if none does, seriesName is
                            // left unset.
                            for (int s = 0; s < series.length(); s++) {
                                JSONObject secObj = series.getJSONObject(s);
                                if (obj.getString("seriesid").equals(secObj.getString("id")))
                                    item.seriesName = secObj.getString("name");
                            }
                            item.nextDay = obj.getString("nxt_day");
                            item.team1 = obj.getString("team1");
                            item.team2 = obj.getString("team2");
                            item.description = obj.getString("desc");
                            item.timeRange = obj.getString("tr");
                            item.dom = obj.getString("dom");
                            item.startTime = obj.getString("strttm");
                            item.startDate = obj.getString("strtdt");
                            item.dt = obj.getString("dt");
                            item.ddt = obj.getString("ddt");
                            item.ddtCode = obj.getString("ddtcode");
                            item.dayCode = obj.getString("daycode");
                            item.venue = obj.getString("vnu");
                            item.monthYear = obj.getString("mnth_yr");
                            item.alert = obj.getString("alert");
                            // An empty "result" is stored as a single space.
                            item.result = obj.getString("result").length() > 0 ? obj.getString("result") : " ";

                            item.isTest = obj.getString("isTest");
                            item.matchTypeId = obj.getString("matchTypeId");


                            // The match's "mnth_yr" must equal the selected value ignoring case,
                            // so "Oct," plus the year matches "oct," plus the same year.
                            if (filterType.equals("Month")) {
                                if (obj.getString("mnth_yr").equalsIgnoreCase(filterValues.get(selectedFilterIndex))) {
                                    scheduleItems.add(item);
                                }
                            }
                            else if(filterType.equals("Series/Tournaments")){
                                // The match is added once, even when it shares several
                                // categories with the selected value.
                                String[] seriesCategories = filterValues.get(selectedFilterIndex).split(",");
                                // Each comma-separated part of the selected value is compared with
                                // every entry of the match's "srs_category", so the selected value
                                // "3,7" keeps a match whose categories include "7".
                                for(String cate : seriesCategories) {
                                    JSONArray jArr = obj.getJSONArray("srs_category");
                                    if (jArr.length() > 0) {
                                        for (int t = 0; t < jArr.length(); t++) {
                                            if (jArr.get(t).toString().equals(cate) && !scheduleItems.contains(item)) {
                                                scheduleItems.add(item);
                                            }
                                        }
                                    }
                                }
                            } else{
                                // Any filterType other than the two above keeps the match when an
                                // entry of its "country" array equals the selected id.
                                JSONArray jArr = obj.getJSONArray("country");
                                if (jArr.length() > 0) {
                                    for (int t = 0; t < jArr.length(); t++) {
                                        if (jArr.get(t).toString().equals(filterValues.get(selectedFilterIndex))) {
                                            scheduleItems.add(item);
                                        }
                                    }
                                }
                            }
                        }
                        if(scheduleItems.size()>0) {
                            // Reversed in place, so the list shows the kept matches in the
                            // opposite order to the feed; a new adapter is set on each load.
                            Collections.reverse(scheduleItems);
                            scheduleAdapter = new ScheduleAdapter(getActivity(), scheduleItems);
                            scheduleList.setAdapter(scheduleAdapter);

                            scheduleList.setVisibility(View.VISIBLE);
                        }
                        else{
                            // When no match fits the filter, the no-data layout replaces the
                            // content until the next loadSchedule resets it.
                            contentLayout.setVisibility(View.GONE);
                            noDataLayout.setVisibility(View.VISIBLE);
                        }
                    }else{
                        contentLayout.setVisibility(View.GONE);
                        noDataLayout.setVisibility(View.VISIBLE);
                    }
                }
                else{
                    if (loadCount == 0) {
                        contentLayout.setVisibility(View.GONE);
                        noDataLayout.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                // The report tag and URL are fixed here. If reporting throws, the second exception
                // is reported once more, and no layout is switched on error.
                try {
                    errorLogger.reportError(app.getIpAddress(), e.toString(),"ScheduleDetailFragment", Constant.scheduleCalendar);
                } catch (Exception ee) {
                    errorLogger.reportError(app.getIpAddress(), ee.toString(),"ScheduleDetailFragment", Constant.scheduleCalendar);
                }
            }
        }
    }
}
