/*
 * Shows a player's career statistics as a table, either batting or bowling depending on the type
 * argument. The arguments supply playerId and type, and onCreateView finds the views and calls
 * loadBatting. When the network checker reports a connection, loadBatting clears the table and
 * starts a BattingTask. The task downloads the JSON in the background and, back on the UI thread,
 * adds a header row of format titles and one row per statistic. The retry button calls loadBatting
 * again with the same URL, and onDestroy cancels an unfinished task.
 */
package app.commentary;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import android.support.v4.app.Fragment;
import app.network.ApiClient;
import app.support.report.ErrorReporter;
import app.support.report.NetworkChecker;

import com.belnebex.Match.Live.score.Application.MyApplication;
import com.belnebex.Match.Live.score.R;
import com.belnebex.Match.Live.score.utils.Constant;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;


public class BattingFragment extends Fragment {

    public LinearLayout mainLayout, noDataLayout, noInternetLayout;
    public View rootView;
    public NetworkChecker connectionChecker;
    public ProgressBar progressBar;
    public Button retryButton;
    public String type;
    public String playerId;
    public TableLayout tableLayout;
    /**
     * Holds the task started by the most recent loadBatting call; onDestroy cancels it only while
     * its status is not FINISHED.
     */
    public BattingTask battingTask = null;
    public Context context;






    // Reads the player and stats type from the arguments
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String seriesId = getArguments().getString("seriesId");
            playerId = getArguments().getString("playerId");
            String seriesName = getArguments().getString("seriesName");
            type= getArguments().getString("type");
        }
    }

    // Cancels a running download
    @Override
    public void onDestroy() {
        super.onDestroy();
        // A cancelled AsyncTask does not run onPostExecute, which calls getActivity() for every
        // view it builds and would find no activity once the fragment is detached.
        if (battingTask != null && battingTask.getStatus() != AsyncTask.Status.FINISHED) {
            battingTask.cancel(true);
        }
    }

    // Inflates the layout and starts loading the player stats
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView=inflater.inflate(R.layout.fragment_batting,container,false);
        MyApplication app= (MyApplication) getActivity().getApplication();
        context = getActivity();
        ErrorReporter errorReporter=new ErrorReporter(context);
        connectionChecker=new NetworkChecker(getActivity());
        progressBar= (ProgressBar) rootView.findViewById(R.id.progressBar);
        retryButton= (Button) rootView.findViewById(R.id.btn_retry_internet);
        mainLayout= (LinearLayout) rootView.findViewById(R.id.lout_main);
        noDataLayout= (LinearLayout) rootView.findViewById(R.id.ll_no_data);
        noInternetLayout= (LinearLayout) rootView.findViewById(R.id.ll_no_internet);
        type.equals("bat");
        // The URL is the player-detail base from Constant with the player id appended, and the
        // retry listener rebuilds the same string.
        loadBatting(Constant.playerDetail + playerId);



        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadBatting(Constant.playerDetail + playerId);
            }
        });
        return rootView;
    }



    /**
     * Resets the three layouts to the content state first, so a retry after a failure hides the
     * no-internet or no-data view before the connection is checked again. Without a connection no
     * task is started.
     */
    public final void loadBatting(String url){
        mainLayout.setVisibility(View.VISIBLE);
        noInternetLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
        if(connectionChecker.isConnected()) {
            // tableLayout is assigned only here, before any task starts, so onPostExecute always
            // has it. Removing all rows keeps a retry from appending a second copy of the table.
            tableLayout = (TableLayout) rootView.findViewById(R.id.tabInfo);
            tableLayout.removeAllViews();
            progressBar.setVisibility(View.VISIBLE);
            battingTask = new BattingTask();
            battingTask.execute(url);
        }else {
            mainLayout.setVisibility(View.GONE);
            noInternetLayout.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Downloads the player's batting or bowling stats and fills the table.
     */

    public class BattingTask extends AsyncTask<String, Void, String> {
        @Override
        public String doInBackground(String... strings) {

            // Lines are joined without separators, which JSON parsing does not need. If connecting
            // fails, reading is skipped and the empty string is returned.
            StringBuilder content = new StringBuilder();
            try {

                String url = strings[0];
                Log.e("batting",""+url);
                ApiClient.connect(url);

                try {
                    for (String line : ApiClient.readLines()) {
                        content.append(line);
                    }
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            // Closing sits outside both try blocks, so it runs after a failed connect or read as
            // well as after success.
            ApiClient.close();
            return content.toString();
        }

        @Override
        public void onPostExecute(String result) {
            progressBar.setVisibility(View.GONE);
            try {
                // An empty string, as returned after a network failure, goes straight to the
                // no-data layout.
                if(result.length()>0){
                    JSONObject jsonObject = new JSONObject(result);
                    // title holds the column captions and order holds the matching keys into
                    // stats, position by position. The cell loop below indexes order up to the
                    // length of title, so order must have at least as many entries.
                    JSONArray columnTitles = jsonObject.getJSONArray("title");
                    JSONArray columnKeys = jsonObject.getJSONArray("order");
                    if(columnTitles.length()>0){
                        // The header row starts with a Batting or Bowling caption cell so it lines
                        // up with the row-label column of the data rows.
                        TableRow headerRow = new TableRow(getActivity());
                        headerRow.setPadding(10,10,10,10);
                        headerRow.setBackgroundColor(getActivity().getResources().getColor(R.color.live_match_header));
                        TextView textView = new TextView(getActivity());
                        textView.setText(type.equals("bat")?"Batting":"Bowling");
                        textView.setGravity(Gravity.CENTER);
                        textView.setTextColor(getActivity().getResources().getColor(R.color.text_color_primary));
                        textView.setTextSize(14f);
                        headerRow.addView(textView);
                        for(int i=0;i<columnTitles.length();i++) {
                            TextView textTitle = new TextView(getActivity());
                            try {
                                textTitle.setText(""+columnTitles.get(i).toString());
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                            textTitle.setGravity(Gravity.CENTER);
                            textTitle.setTextColor(getActivity().getResources().getColor(R.color.text_color_secondary));
                            textTitle.setTextSize(14f);
                            headerRow.addView(textTitle);
                        }
                        tableLayout.addView(headerRow);
                    }
                    // The section is chosen by the same type test as the caption; any type other
                    // than bat reads the bowling object.
                    JSONObject playerData=jsonObject.getJSONObject(type.equals("bat")?"batting":"bowling");
                    if(playerData.length()>0){
                        JSONObject statistics=playerData.getJSONObject("stats");
                        JSONArray rowTitles=playerData.getJSONArray("title");
                        // title gives the row captions and header gives the matching keys inside
                        // each column's stats object. For example, with order [odi, t20] and
                        // header [runs, avg], row 0 shows stats.odi.runs and then stats.t20.runs.
                        JSONArray rowKeys=playerData.getJSONArray("header");
                        if(rowTitles.length()>0){
                            for(int k=0;k<rowTitles.length();k++){
                                TableRow tableRow =new TableRow(getActivity());
                                tableRow.setPadding(10,10,10,10);
                                tableRow.setBackgroundColor(getActivity().getResources().getColor(R.color.transperent));


                                TextView rowLabel=new TextView(getActivity());
                                rowLabel.setText(rowTitles.get(k).toString());
                                rowLabel.setTextColor(getActivity().getResources().getColor(R.color.text_color_secondary));
                                rowLabel.setTextSize(14f);
                                tableRow.addView(rowLabel);



                                for(int a=0;a<columnTitles.length();a++){
                                    TextView cell=new TextView(getActivity());
                                    // A missing format or statistic key throws here and lands in
                                    // the catch below, after earlier rows were already added to
                                    // the table.
                                    JSONObject columnStats=statistics.getJSONObject(columnKeys.get(a).toString());
                                    cell.setText(columnStats.getString(rowKeys.get(k).toString()));
                                    cell.setTextColor(getActivity().getResources().getColor(R.color.text_color_secondary));
                                    cell.setGravity(Gravity.CENTER);
                                    cell.setTextSize(14f);
                                    tableRow.addView(cell);
                                }
                                tableLayout.addView(tableRow);
                            }
                        }

                    }



                }else {
                    mainLayout.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.VISIBLE);
                }
            }catch (Exception e){
                // Errors are printed and the no-data layout replaces the partial table.
                e.printStackTrace();
                mainLayout.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPreExecute() {
            // loadBatting also shows the progress bar; onPostExecute hides it before parsing, so
            // it disappears on both success and failure.
            progressBar.setVisibility(View.VISIBLE);
        }
    }






}
