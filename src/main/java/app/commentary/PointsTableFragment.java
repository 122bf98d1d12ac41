/*
 * Loads a tournament's points table and renders it as one block per group: a heading row with the
 * group name and column captions, then one row per team. onCreateView finds the views and calls
 * loadPointsTable. That call starts a PointsTableTask when the network checker reports a
 * connection, and otherwise shows the no-internet layout; the retry button repeats it. The task
 * reads the response in the background, and onPostExecute parses it into a PointsTable of
 * PointsGroup and PointsRow objects before inflating a list item view for every heading and team.
 * Parse errors are sent to the ErrorReporter together with the request URL.
 */
package app.commentary;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TextView;

import android.support.v4.app.Fragment;
import app.model.match.PointsTable;
import app.network.ApiClient;
import app.support.report.ErrorReporter;
import app.support.report.NetworkChecker;

import com.belnebex.Match.Live.score.Application.MyApplication;
import com.belnebex.Match.Live.score.R;
import com.belnebex.Match.Live.score.utils.Constant;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class PointsTableFragment extends Fragment {


    public NetworkChecker connectionChecker;
    public ProgressBar progressBar;
    public LinearLayout mainLayout,noDataLayout,noInternetLayout;
    public ErrorReporter errorReporter;
    public MyApplication app;
    public TextView noDataText;
    public Button retryButton;
    public String tournamentId;
    public View rootView;
    public TableLayout tableLayout;
    public Context context;
    /**
     * Replaced with a new list at the start of each download and filled in onPostExecute, which
     * runs only after doInBackground returns.
     */
    public ArrayList<PointsTable> pointsTables;
    public PointsTableTask pointsTableTask = null;

    // Reads the tournament id from the arguments
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The id argument becomes the tournament id appended to the points table URL; without
            // arguments it stays null.
            tournamentId= getArguments().getString("id");
            getArguments().getString("isTournament");
        }
    }

    // Cancels a running download
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling prevents onPostExecute from running after the fragment is destroyed, where it
        // would inflate views through getActivity().
        if (pointsTableTask != null && pointsTableTask.getStatus() != AsyncTask.Status.FINISHED) {
            pointsTableTask.cancel(true);
        }
    }

    // Inflates the layout and starts loading the points table
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView= inflater.inflate(R.layout.fragment_points_table,container,false);
        app= (MyApplication) getActivity().getApplication();
        context = getActivity();
        errorReporter=new ErrorReporter(context);
        connectionChecker=new NetworkChecker(getActivity());
        progressBar= (ProgressBar) rootView.findViewById(R.id.progressBar);
        // The table layout is looked up once here and reused by every task this fragment starts.
        tableLayout= (TableLayout) rootView.findViewById(R.id.tabInfo);
        retryButton= (Button) rootView.findViewById(R.id.btn_retry_internet);
        mainLayout= (LinearLayout) rootView.findViewById(R.id.lout_main);
        noDataLayout= (LinearLayout) rootView.findViewById(R.id.ll_no_data);
        noDataText= (TextView) rootView.findViewById(R.id.tv_no_data);
        noInternetLayout= (LinearLayout) rootView.findViewById(R.id.ll_no_internet);
        // The shared no-data layout gets text specific to points tables before any load can show
        // it.
        noDataText.setText(getResources().getString(R.string.no_points_table));
        loadPointsTable();
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPointsTable();
            }
        });
        return rootView;
    }






    /**
     * Resets the layouts before checking the connection, so a retry clears an earlier no-data or
     * no-internet state.
     */
    public final void loadPointsTable(){
        mainLayout.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);
        noInternetLayout.setVisibility(View.GONE);
        if(connectionChecker.isConnected()) {
            progressBar.setVisibility(View.VISIBLE);
            // For example, a tournament id of 55 yields the points table base from Constant
            // followed by 55.
            String urlLink = Constant.pointsTable + tournamentId;
            pointsTableTask = new PointsTableTask();
            pointsTableTask.execute(urlLink);
        }else {
            mainLayout.setVisibility(View.GONE);
            noInternetLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Downloads the points table of the tournament and fills the table layout.
     */

    public class PointsTableTask extends AsyncTask<String, Void, String> {

        @Override
        public void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public String doInBackground(String... strings) {
            // Resetting the list here, not in onPostExecute, means each download starts from an
            // empty list.
            pointsTables = new ArrayList<>();
            StringBuilder content = new StringBuilder();
            try {
                // Connect and read have separate try blocks, so reading is still attempted after a
                // failed connect; either failure leaves the content short or empty.
                ApiClient.connect(strings[0]);
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {

                for (String line : ApiClient.readLines()) {
                    content.append(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // close runs whether or not the reads succeeded.
            ApiClient.close();

            return content.toString();
        }

        @Override
        public void onPostExecute(String result) {
            progressBar.setVisibility(View.GONE);

            try {
                if(result.length()>0) {
                    // The literal [] is handled like an empty body: the main layout is hidden and
                    // the points-table no-data text is shown.
                    if(!result.equals("[]")) {

                        JSONObject pointsObject = new JSONObject(result);
                        try {
                            PointsTable pointsTable = new PointsTable();
                            // seriesId and seriesName are required, because getString throws when
                            // either key is missing; the throw is caught below and reported.
                            String seriesId = pointsObject.getString("seriesId");
                            String seriesName = pointsObject.getString("seriesName");
                            ArrayList<PointsTable.PointsGroup> pointsGroups = new ArrayList<>();
                            ArrayList<String> groupName=null;

                            // groups is assigned only when the response has a group object.
                            if (pointsObject.has("group")) {

                                JSONObject groupObject = pointsObject.getJSONObject("group");
                                ArrayList<PointsTable.PointsRow> pointsRows;
                                // Group names are collected first, in the key order of the JSON
                                // object. The same list later supplies each heading, so heading i
                                // matches groups entry i.
                                Iterator<String> group = groupObject.keys();
                                 groupName = new ArrayList<>();
                                while (group.hasNext()) {
                                    try {
                                        groupName.add(group.next());
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                                for (int i = 0; i < groupName.size(); i++) {
                                    JSONArray groupArray = groupObject.getJSONArray(groupName.get(i));
                                    // currentGroup and currentRow are working slots on the table
                                    // object. Each group and row is created through the enclosing
                                    // PointsTable instance and then stored in the lists.
                                    pointsTable.currentGroup = pointsTable.new PointsGroup();
                                    pointsRows = new ArrayList<>();

                                    if (groupArray.length() > 0) {
                                        for (int j = 0; j < groupArray.length(); j++) {
                                            JSONObject groupsObject = groupArray.getJSONObject(j);
                                            pointsTable.currentGroup.currentRow=pointsTable.new PointsRow();
                                            groupsObject.getString("teamName");
                                            pointsTable.currentGroup.currentRow.teamName = groupsObject.getString("teamName");
                                            // Reads whose result is discarded, such as teamId,
                                            // tie, draw, quotient, forValue and againstValue,
                                            // still make those keys mandatory: a missing one
                                            // throws, and the whole table is reported instead of
                                            // drawn.
                                            groupsObject.getString("teamId");
                                            // All stats are kept as the strings the server sent,
                                            // so values such as the run rate appear exactly as
                                            // formatted in the response.
                                            pointsTable.currentGroup.currentRow.played=groupsObject.getString("played");
                                            pointsTable.currentGroup.currentRow.won=(groupsObject.getString("won"));
                                            pointsTable.currentGroup.currentRow.lost=(groupsObject.getString("lost"));
                                            groupsObject.getString("tie");
                                            pointsTable.currentGroup.currentRow.noResult=(groupsObject.getString("noresults"));
                                            pointsTable.currentGroup.currentRow.points=(groupsObject.getString("pointsscored"));
                                            pointsTable.currentGroup.currentRow.runRate=(groupsObject.getString("runrate"));
                                            groupsObject.getString("draw");
                                            groupsObject.getString("quotient");
                                            groupsObject.getString("forValue");
                                            groupsObject.getString("againstValue");
                                            pointsRows.add(pointsTable.currentGroup.currentRow);
                                        }

                                    }
                                    // An empty team array still yields a group with an empty row
                                    // list, which later shows only its heading.
                                    pointsTable.currentGroup.rows=pointsRows;
                                    pointsGroups.add(pointsTable.currentGroup);
                                }
                                pointsTable.groups=pointsGroups;
                            }

                            // Only this one table is ever added, so the outer loop below runs
                            // once. The loop named row walks groups, and the loop named col walks
                            // teams.
                            pointsTables.add(pointsTable);
                            if(pointsTables.size()>0){
                                for(int group=0;group<pointsTables.size();group++){

                                    for(int row=0;row<pointsTables.get(group).groups.size();row++){
                                        // Each heading and team line is inflated from the same
                                        // list item layout with no parent; the heading differs
                                        // only in its background colour and caption text.
                                        View headingView = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_point_table, null);
                                        headingView.setBackgroundColor(getActivity().getResources().getColor(R.color.live_match_header));;

                                        TextView tvHeader2 = (TextView) headingView.findViewById(R.id.tvHeader);
                                        // Heading text comes from groupName at the same index as
                                        // the group, which matches because both lists were built
                                        // in one pass over the same keys.
                                        tvHeader2.setText(groupName.get(row));

                                        TextView tvP2 = (TextView) headingView.findViewById(R.id.tvP);
                                        tvP2.setText("P");

                                        TextView tvW2 = (TextView) headingView.findViewById(R.id.tvW);
                                        tvW2.setText("W");

                                        TextView tvL2 = (TextView) headingView.findViewById(R.id.tvL);
                                        tvL2.setText("L");

                                        TextView tvNR2 = (TextView) headingView.findViewById(R.id.tvNR);
                                        tvNR2.setText("NR");

                                        TextView tvPts2 = (TextView) headingView.findViewById(R.id.tvPts);
                                        tvPts2.setText("Pts");

                                        TextView tvNrr2 = (TextView) headingView.findViewById(R.id.tvNrr);
                                        tvNrr2.setText("NRR");
                                        tableLayout.addView(headingView);
                                        // Example: a group named Group A with two teams adds three
                                        // views, the heading and then one line per team showing
                                        // played, won, lost, no result, points and run rate.
                                        for (int col = 0; col < pointsTables.get(group).groups.get(row).rows.size(); col++) {

                                            View rowView = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_point_table, null);
                                            TextView tvHeader = (TextView) rowView.findViewById(R.id.tvHeader);
                                            tvHeader.setText(pointsTables.get(group).groups.get(row).rows.get(col).teamName);

                                            TextView tvP = (TextView) rowView.findViewById(R.id.tvP);
                                            tvP.setText(pointsTables.get(group).groups.get(row).rows.get(col).played);

                                            TextView tvW = (TextView) rowView.findViewById(R.id.tvW);
                                            tvW.setText(pointsTables.get(group).groups.get(row).rows.get(col).won);

                                            TextView tvL = (TextView) rowView.findViewById(R.id.tvL);
                                            tvL.setText(pointsTables.get(group).groups.get(row).rows.get(col).lost);

                                            TextView tvNR = (TextView) rowView.findViewById(R.id.tvNR);
                                            tvNR.setText(pointsTables.get(group).groups.get(row).rows.get(col).noResult);

                                            TextView tvPts = (TextView) rowView.findViewById(R.id.tvPts);
                                            tvPts.setText(pointsTables.get(group).groups.get(row).rows.get(col).points);

                                            TextView tvNrr = (TextView) rowView.findViewById(R.id.tvNrr);
                                            tvNrr.setText(pointsTables.get(group).groups.get(row).rows.get(col).runRate);
                                            // The view id is set to the table index, which is 0
                                            // for the single table.
                                            rowView.setId(group);

                                            tableLayout.addView(rowView);
                                        }
                                    }



                                }
                            }else{
                                mainLayout.setVisibility(View.GONE);
                                noDataLayout.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            // A failure while building or drawing is reported with the app's IP
                            // address, the exception text, a location tag and the request URL. The
                            // layouts are left as they are, so any views already added stay
                            // visible.
                            errorReporter.reportError(app.getIpAddress(),e.toString(),"GetMatchData -> PointTableFragment",
                                    Constant.pointsTable+tournamentId);
                        }



                    }else{
                        mainLayout.setVisibility(View.GONE);
                        noDataLayout.setVisibility(View.VISIBLE);
                    }
                }else{
                    mainLayout.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.VISIBLE);
                }
            }catch (Exception e){
                // The outer catch covers a body that is not a valid JSON object, reported with the
                // same tag and URL.
                errorReporter.reportError(app.getIpAddress(),e.toString(),"GetMatchData -> PointTableFragment",
                        Constant.pointsTable+tournamentId);
            }

        }

    }





}
