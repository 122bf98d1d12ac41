/*
 * Shows a match's highlight commentary, grouped by innings and by category: wickets, fours, sixes
 * and others. Fragment arguments supply the data path and both team names. onCreateView wires the
 * views and spinners, then calls fetchHighlights, which starts HighlightsTask to download
 * highlights.json off the main thread. onPostExecute parses the feed into highlightsList, fills
 * inningsLabels for the innings spinner, draws the first entry's wickets and sets loaded to 1.
 * After that, the two selection listeners redraw the table through showHighlights, using the
 * innings spinner position plus one and the category by name.
 */
package app.commentary;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belnebex.Match.Live.score.Application.MyApplication;
import com.belnebex.Match.Live.score.R;
import com.belnebex.Match.Live.score.utils.Constant;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.model.match.InningsHighlights;
import app.support.report.ErrorReporter;
import app.support.report.NetworkChecker;
import app.util.UrlBuilder;
import app.network.ApiClient;

/**
 * Every view and parse result is a public field, so the inner task and the listener classes read
 * and write them directly instead of passing values around.
 */
public class HighlightsFragment extends PlaceholderFragment {
    public TableLayout highlightsTable;
    public TextView titleText, noDataText;
    public LinearLayout mainLayout, noInternetLayout, noDataLayout;
    public ProgressBar progressBar;
    public Spinner teamSpinner, categorySpinner;
    public Toolbar toolbar;
    public List<String> categories;
    public ArrayAdapter<String> categoryAdapter;
    public ArrayAdapter<String> teamAdapter;
    public NetworkChecker networkMonitor;
    public ErrorReporter errorLogger;
    /**
     * One entry per innings, in the order the feed lists them. The spinner position plus one must
     * equal an entry's inningsNumber for that innings to be shown.
     */
    public ArrayList<InningsHighlights> highlightsList = new ArrayList<InningsHighlights>();
    /**
     * Kept so onDestroy can cancel a download that is still pending or running; each fetch
     * replaces it with a new task.
     */
    public HighlightsTask fetchTask = null;
    /**
     * The last URL requested. It is also passed to the error reporter, so a logged failure can be
     * tied to its request.
     */
    public String dataUrl;
    /**
     * Comes from the "datapath" argument and is combined with Constant.highLights and
     * "highlights.json" to build dataUrl.
     */
    public String dataPath;
    public MyApplication app;
    /**
     * team1 and team2 are used only to build the innings spinner labels in onPostExecute.
     */
    public String team1;
    public String team2;
    public Button retryButton;
    public View rootView;
    public Context context;
    public LinearLayout tableContainer;
    public RelativeLayout containerLayout;
    /**
     * Read from the "teamId" argument only to decide whether to load at all. Once that check
     * passes, it is replaced and holds one display label per parsed innings, in feed order.
     */
    public ArrayList<String> inningsLabels;
    /**
     * Stays 0 until a feed containing a "highlights" array has been handled, then becomes 1. It
     * gates showHighlights and both listeners, and it decides between a toast and the no-data view
     * when a later fetch returns nothing.
     */
    public int loaded = 0;
    /**
     * selectedCategory and selectedInnings hold the last values a listener passed to
     * showHighlights. selectedInnings is one-based.
     */
    public String selectedCategory;
    public int selectedInnings;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the data path, the two team names and the "teamId" list are stored. Without
        // arguments, all of them stay null.
        Bundle args = getArguments();
        if (args != null) {
            getArguments().getStringArrayList("teamName");
            inningsLabels = getArguments().getStringArrayList("teamId");
            getArguments().getString("id");
            dataPath = getArguments().getString("datapath");
            team1 = getArguments().getString("team1");
            team2 = getArguments().getString("team2");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling makes AsyncTask call onCancelled instead of onPostExecute. This way the parse
        // and the view updates do not run after the fragment is destroyed.
        if (fetchTask != null && fetchTask.getStatus() != AsyncTask.Status.FINISHED) {
            fetchTask.cancel(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_high_lights, container, false);
        // The application and the context both come from the host activity, so the error reporter
        // and the network checker are created here rather than in onCreate.
        app = (MyApplication) getActivity().getApplication();
        context = getActivity();
        errorLogger = new ErrorReporter(context);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        networkMonitor = new NetworkChecker(getActivity());
        retryButton = (Button) rootView.findViewById(R.id.btn_retry_internet);
        mainLayout = (LinearLayout) rootView.findViewById(R.id.lout_main);
        noDataLayout = (LinearLayout) rootView.findViewById(R.id.ll_no_data);
        noInternetLayout = (LinearLayout) rootView.findViewById(R.id.ll_no_internet);
        noDataText = (TextView) rootView.findViewById(R.id.tv_no_data);
        tableContainer = (LinearLayout) rootView.findViewById(R.id.lout_table);
        highlightsTable = (TableLayout) rootView.findViewById(R.id.tabInfo);


        noDataText.setText(getResources().getString(R.string.no_high_light));

        retryButton.setOnClickListener(new HighlightsRetryListener(this));

        // A non-empty "teamId" list is the only condition for loading. With an empty list, the
        // spinners are never set up and the no-data view is shown without any request.
        if (inningsLabels.size() != 0) {
            // the innings entries are filled in again from the downloaded highlights
            inningsLabels = new ArrayList<>();
            teamSpinner = (Spinner) rootView.findViewById(R.id.spinner1);
            categorySpinner = (Spinner) rootView.findViewById(R.id.spinner2);

            // The adapter keeps this same list, so the labels HighlightsTask adds later reach the
            // spinner through notifyDataSetChanged. Assigning inningsLabels a new list after this point
            // would detach it from the adapter.
            teamAdapter = new SpinnerTextAdapter(this, getActivity(), R.layout.support_simple_spinner_dropdown_item, inningsLabels);

            // showHighlights compares against these exact names. Position 0 is "Wickets", and any
            // name other than the first three falls through to otherList.
            categories = new ArrayList<String>();
            categories.add("Wickets");
            categories.add("Fours");
            categories.add("Sixes");
            categories.add("Others");
            categoryAdapter = new DropdownTextAdapter(this, getActivity(), R.layout.support_simple_spinner_dropdown_item, categories);
            categorySpinner.setAdapter(categoryAdapter);

            // Both listeners return early until loaded is 1, so a selection made before the first
            // successful parse does nothing.
            teamSpinner.setOnItemSelectedListener(new InningsSelectedListener());
            categorySpinner.setOnItemSelectedListener(new CategorySelectedListener());

            fetchHighlights();
        } else {
            mainLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        }


        return rootView;
    }

    /**
     * Rebuilds the table for one innings and one category. innings is compared as a string with
     * inningsNumber, which holds the feed's "Innings" value, so 2 matches "2". "Wickets" reads
     * wicketList, "Fours" fourList, "Sixes" sixList, and any other name
     * otherList. Nothing happens before the first load.
     */
    public void showHighlights(int innings, String category) {
        if (loaded == 1) {
            // Clearing first means each call shows only the chosen innings and category. If no
            // entry matches, the table stays empty.
            highlightsTable.removeAllViews();

            for (int i = 0; i < highlightsList.size(); i++) {
                // Example: choosing the third spinner row gives innings 3, which matches an entry
                // whose inningsNumber is "3". Every entry with that value is drawn, one after
                // another.
                if (highlightsList.get(i).inningsNumber.equals(String.valueOf(innings))) {

                    if (category.equals("Wickets")) {

                        for (int j = 0; j < highlightsList.get(i).wicketList.size(); j++) {
                            // Each row is inflated without a parent and then filled with the ball
                            // number, an optional header and the description. An empty header
                            // hides its view instead of leaving a blank line.
                            LinearLayout commRow = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.list_item_highlights, null);
                            TextView tvOver = (TextView) commRow.findViewById(R.id.tvOver);
                            tvOver.setText(highlightsList.get(i).wicketList.get(j).ballNumber);
                            if (highlightsList.get(i).wicketList.get(j).header.equals("")) {
                                commRow.findViewById(R.id.tvHeader).setVisibility(View.GONE);
                            } else {
                                TextView tvHeader = (TextView) commRow.findViewById(R.id.tvHeader);
                                // The header and comment text from the feed are rendered as HTML
                                // markup through Html.fromHtml.
                                tvHeader.setText(Html.fromHtml(highlightsList.get(i).wicketList.get(j).header));
                            }
                            TextView tvdesc = (TextView) commRow.findViewById(R.id.tvdesc);
                            tvdesc.setText(Html.fromHtml(highlightsList.get(i).wicketList.get(j).commentText));

                            highlightsTable.addView(commRow);
                        }

                    } else if (category.equals("Fours")) {

                        // Same row layout and filling as the wickets branch, but reading fourList.
                        for (int j = 0; j < highlightsList.get(i).fourList.size(); j++) {
                            LinearLayout commRow = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.list_item_highlights, null);
                            TextView tvOver = (TextView) commRow.findViewById(R.id.tvOver);
                            tvOver.setText(highlightsList.get(i).fourList.get(j).ballNumber);
                            if (highlightsList.get(i).fourList.get(j).header.equals("")) {
                                commRow.findViewById(R.id.tvHeader).setVisibility(View.GONE);
                            } else {
                                TextView tvHeader = (TextView) commRow.findViewById(R.id.tvHeader);
                                tvHeader.setText(Html.fromHtml(highlightsList.get(i).fourList.get(j).header));
                            }
                            TextView tvdesc = (TextView) commRow.findViewById(R.id.tvdesc);
                            tvdesc.setText(Html.fromHtml(highlightsList.get(i).fourList.get(j).commentText));

                            highlightsTable.addView(commRow);
                        }


                    } else if (category.equals("Sixes")) {

                        // Same row layout and filling as the wickets branch, but reading sixList.
                        for (int j = 0; j < highlightsList.get(i).sixList.size(); j++) {
                            LinearLayout commRow = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.list_item_highlights, null);
                            TextView tvOver = (TextView) commRow.findViewById(R.id.tvOver);
                            tvOver.setText(highlightsList.get(i).sixList.get(j).ballNumber);
                            if (highlightsList.get(i).sixList.get(j).header.equals("")) {
                                commRow.findViewById(R.id.tvHeader).setVisibility(View.GONE);
                            } else {
                                TextView tvHeader = (TextView) commRow.findViewById(R.id.tvHeader);
                                tvHeader.setText(Html.fromHtml(highlightsList.get(i).sixList.get(j).header));
                            }
                            TextView tvdesc = (TextView) commRow.findViewById(R.id.tvdesc);
                            tvdesc.setText(Html.fromHtml(highlightsList.get(i).sixList.get(j).commentText));

                            highlightsTable.addView(commRow);
                        }


                    } else {

                        // Reached for "Others" and for any category name not matched above. Reads
                        // otherList with the same row layout.
                        for (int j = 0; j < highlightsList.get(i).otherList.size(); j++) {
                            LinearLayout commRow = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.list_item_highlights, null);
                            TextView tvOver = (TextView) commRow.findViewById(R.id.tvOver);
                            tvOver.setText(highlightsList.get(i).otherList.get(j).ballNumber);
                            if (highlightsList.get(i).otherList.get(j).header.equals("")) {
                                commRow.findViewById(R.id.tvHeader).setVisibility(View.GONE);
                            } else {
                                TextView tvHeader = (TextView) commRow.findViewById(R.id.tvHeader);
                                tvHeader.setText(Html.fromHtml(highlightsList.get(i).otherList.get(j).header));
                            }
                            TextView tvdesc = (TextView) commRow.findViewById(R.id.tvdesc);
                            tvdesc.setText(Html.fromHtml(highlightsList.get(i).otherList.get(j).commentText));

                            highlightsTable.addView(commRow);
                        }
                    }
                }
            }
        }
    }

    /**
     * Resets the view to the main layout, then either starts a new download or, when offline,
     * shows the no-internet view instead. The request URL is built by UrlBuilder from
     * Constant.highLights, the data path and "highlights.json".
     */
    public final void fetchHighlights() {
        mainLayout.setVisibility(View.VISIBLE);
        noInternetLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
        if (networkMonitor.isConnected()) {
            // Clearing here leaves the table empty while the progress bar runs, and a second
            // fetch does not repeat the innings already listed.
            highlightsTable.removeAllViews();
            highlightsList.clear();
            inningsLabels.clear();
            progressBar.setVisibility(View.VISIBLE);
            // A new task is created each time because an AsyncTask instance can be executed only
            // once.
            fetchTask = new HighlightsTask();
            dataUrl = UrlBuilder.build(new StringBuilder().append(Constant.highLights), dataPath, "highlights.json");
            fetchTask.execute(new String[]{dataUrl});

        } else {
            mainLayout.setVisibility(View.GONE);
            noInternetLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Raw AsyncTask: the URL goes in as a String array, and the body comes back as an Object that
     * onPostExecute casts to String.
     */
    public class HighlightsTask extends AsyncTask {

        @Override
        public void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public Object doInBackground(Object[] params) {

            StringBuilder outbuff = new StringBuilder();
            String uri = ((String[]) params)[0];
            try {
                ApiClient.connect(uri);

                try {
                    String[] input = ApiClient.readLines();
                    for (String s : input)
                        outbuff.append(s);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Runs after both try blocks, whether or not either one caught an IOException.
            ApiClient.close();

            return outbuff.toString();
        }

        @Override
        public void onPostExecute(Object object) {
            String result = (String) object;
            progressBar.setVisibility(View.GONE);
            try {
                if (result.length() > 0) {
                    JSONObject mainObject = null;

                    // Text that is not a JSON object throws here and reaches the outer catch. That
                    // catch reports the error but changes no view, so the main layout stays
                    // visible with the table that fetchHighlights cleared.
                    mainObject = new JSONObject(result);
                    try {
                        // A body without a "highlights" key changes nothing further and leaves
                        // loaded as it was.
                        if (mainObject.has("highlights")) {
                            JSONArray highlightsObjArray = mainObject.getJSONArray("highlights");
                            // getJSONArray throws rather than returning null for a missing or
                            // non-array value, so an empty array is the case that reaches this
                            // branch in practice.
                            if (highlightsObjArray == null || highlightsObjArray.length() <= 0) {
                                if (loaded == 1)
                                    Toast.makeText(getActivity(), "" + getResources().getString(R.string.no_data_available), Toast.LENGTH_SHORT).show();
                                else {
                                    mainLayout.setVisibility(View.GONE);
                                    noDataLayout.setVisibility(View.VISIBLE);
                                }
                            } else {
                                for (int m = 0; m < highlightsObjArray.length(); m++) {
                                    JSONObject highlightObj = highlightsObjArray.getJSONObject(m);

                                    InningsHighlights highlights = new InningsHighlights();
                                    // The innings number is kept as text, and the label follows
                                    // it: "1" gives team1, "2" gives team2, "3" gives team1 plus "
                                    // 2nd inn", and any other value gives team2 plus " 2nd inn".
                                    // For a feed listing "1" then "2", spinner positions 0 and 1
                                    // map back to innings 1 and 2.
                                    highlights.inningsNumber = highlightObj.getString("Innings");
                                    if (highlightObj.getString("Innings").equals("1")) {
                                        inningsLabels.add(team1);
                                    } else if (highlightObj.getString("Innings").equals("2")) {
                                        inningsLabels.add(team2);
                                    } else if (highlightObj.getString("Innings").equals("3")) {
                                        inningsLabels.add(team1 + " 2nd inn");
                                    } else {
                                        inningsLabels.add(team2 + " 2nd inn");
                                    }
                                    // Each of the four category arrays maps "header" to header,
                                    // "commtxt" to commentText and "ballno" to ballNumber. A category
                                    // absent from the feed is skipped for this innings.
                                    if (highlightObj.has("Wickets")) {
                                        JSONArray wicketsArray = highlightObj.getJSONArray("Wickets");
                                        ArrayList<InningsHighlights.WicketInfo> wicketList = new ArrayList<>();
                                        for (int i = 0; i < wicketsArray.length(); i++) {
                                            JSONObject wicketObj = wicketsArray.getJSONObject(i);
                                            // Each item is built in the shared highlights.wicket
                                            // field and then added to the list. That field ends up
                                            // holding the last wicket, while the list is what the
                                            // table reads. The Fours, Sixes and Others loops below
                                            // follow the same pattern.
                                            highlights.wicket = highlights.new WicketInfo();
                                            highlights.wicket.header = wicketObj.getString("header");
                                            highlights.wicket.commentText = wicketObj.getString("commtxt");
                                            highlights.wicket.ballNumber = wicketObj.getString("ballno");

                                            wicketList.add(highlights.wicket);
                                        }
                                        highlights.wicketList = wicketList;
                                    }
                                    if (highlightObj.has("Fours")) {
                                        JSONArray foursArray = highlightObj.getJSONArray("Fours");
                                        ArrayList<InningsHighlights.FourInfo> foursList = new ArrayList<>();
                                        for (int i = 0; i < foursArray.length(); i++) {
                                            JSONObject fourObj = foursArray.getJSONObject(i);
                                            highlights.four = highlights.new FourInfo();
                                            highlights.four.header = fourObj.getString("header");
                                            highlights.four.commentText = fourObj.getString("commtxt");
                                            highlights.four.ballNumber = fourObj.getString("ballno");

                                            foursList.add(highlights.four);
                                        }
                                        highlights.fourList = foursList;
                                    }
                                    if (highlightObj.has("Sixes")) {
                                        JSONArray sixesArray = highlightObj.getJSONArray("Sixes");
                                        ArrayList<InningsHighlights.SixInfo> sixesList = new ArrayList<>();
                                        for (int i = 0; i < sixesArray.length(); i++) {
                                            JSONObject sixObj = sixesArray.getJSONObject(i);
                                            highlights.six = highlights.new SixInfo();
                                            highlights.six.header = sixObj.getString("header");
                                            highlights.six.commentText = sixObj.getString("commtxt");
                                            highlights.six.ballNumber = sixObj.getString("ballno");

                                            sixesList.add(highlights.six);
                                        }
                                        highlights.sixList = sixesList;
                                    }
                                    if (highlightObj.has("Others")) {
                                        JSONArray othersArray = highlightObj.getJSONArray("Others");
                                        ArrayList<InningsHighlights.OtherInfo> othersList = new ArrayList<>();
                                        for (int i = 0; i < othersArray.length(); i++) {
                                            JSONObject otherObj = othersArray.getJSONObject(i);
                                            highlights.other = highlights.new OtherInfo();
                                            highlights.other.header = otherObj.getString("header");
                                            highlights.other.commentText = otherObj.getString("commtxt");
                                            highlights.other.ballNumber = otherObj.getString("ballno");

                                            othersList.add(highlights.other);
                                        }
                                        highlights.otherList = othersList;
                                    }


                                    // An entry is added even when it has none of the four category
                                    // arrays. This keeps highlightsList and inningsLabels the same
                                    // length and in the same order.
                                    highlightsList.add(highlights);
                                }
                                // The adapter is attached only now, once inningsLabels holds one label
                                // per innings.
                                teamSpinner.setAdapter(teamAdapter);
                                teamAdapter.notifyDataSetChanged();


                                // initially the wickets of the first innings are shown
                                for (int i = 0; i < highlightsList.size(); i++) {
                                    if (i == 0) {
                                        for (int j = 0; j < highlightsList.get(i).wicketList.size(); j++) {
                                            LinearLayout commRow = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.list_item_highlights, null);
                                            TextView tvOver = (TextView) commRow.findViewById(R.id.tvOver);
                                            tvOver.setText(highlightsList.get(i).wicketList.get(j).ballNumber);
                                            if (highlightsList.get(i).wicketList.get(j).header.equals("")) {
                                                commRow.findViewById(R.id.tvHeader).setVisibility(View.GONE);
                                            } else {
                                                TextView tvHeader = (TextView) commRow.findViewById(R.id.tvHeader);
                                                tvHeader.setText(Html.fromHtml(highlightsList.get(i).wicketList.get(j).header));
                                            }
                                            TextView tvdesc = (TextView) commRow.findViewById(R.id.tvdesc);
                                            tvdesc.setText(Html.fromHtml(highlightsList.get(i).wicketList.get(j).commentText));

                                            highlightsTable.addView(commRow);
                                        }
                                    }
                                }
                            }
                            // Also set for an empty array, so a later empty fetch shows a toast
                            // rather than the no-data view.
                            loaded = 1;
                        }

                    } catch (Exception e) {
                        // Errors while building entries are reported like the outer catch's, and
                        // the no-data view replaces the empty table.
                        e.printStackTrace();
                        errorLogger.reportError(app.getIpAddress(), e.toString(), "GetMatchData -> HighLightFragment", dataUrl);
                        mainLayout.setVisibility(View.GONE);
                        noDataLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (loaded == 1)
                        Toast.makeText(getActivity(), "" + getResources().getString(R.string.no_data_available), Toast.LENGTH_SHORT).show();
                    else {
                        mainLayout.setVisibility(View.GONE);
                        noDataLayout.setVisibility(View.VISIBLE);
                    }
                }


            } catch (Exception e) {
                e.printStackTrace();
                errorLogger.reportError(app.getIpAddress(), e.toString(), "GetMatchData -> HighLightFragment", dataUrl);
            }
        }

    }


    /**
     * Redraws when the category changes, pairing the new category with the innings currently
     * selected in the other spinner.
     */
    public class CategorySelectedListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (loaded != 1)
                return;

            // The table is rebuilt from highlightsList, which is already in memory. The
            // connectivity check only decides whether to switch to the no-internet view instead.
            if (networkMonitor.isConnected()) {
                // Spinner position 0 becomes innings 1, which relies on inningsLabels being in the
                // same order as the innings numbers.
                selectedInnings = teamSpinner.getSelectedItemPosition() + 1;
                // The name is looked up in categories by position, so that list must stay in the
                // same order as categoryAdapter shows it.
                selectedCategory = categories.get(position);
                showHighlights(selectedInnings, selectedCategory);

            } else {
                mainLayout.setVisibility(View.GONE);
                noInternetLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    /**
     * Redraws for a newly chosen innings, using the category already selected in the other
     * spinner.
     */
    public class InningsSelectedListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (loaded != 1)
                return;

            if (networkMonitor.isConnected()) {
                selectedInnings = position + 1;
                // Takes the selected item's text, which is one of the four names in categories and
                // is matched by showHighlights.
                selectedCategory = categorySpinner.getSelectedItem().toString();
                showHighlights(selectedInnings, selectedCategory);

            } else {
                mainLayout.setVisibility(View.GONE);
                noInternetLayout.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }
}
