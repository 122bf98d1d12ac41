/*
 * Shows a player's career debut and last-played details in a table, fetched as JSON over the
 * network. onCreate takes the player id from the arguments, onCreateView binds the views and
 * starts loadCareer, and the retry button calls loadCareer again through CareerRetryListener.
 * loadCareer chooses between the content and no-internet layouts and launches CareerLoadTask. The
 * task reads the whole response in the background, then on the UI thread turns it into table rows
 * or a no-data or no-internet state. The latest task is kept in careerTask so onDestroy can cancel
 * it.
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
import android.widget.TableRow;
import android.widget.TextView;

import com.belnebex.Match.Live.score.R;
import com.belnebex.Match.Live.score.Application.MyApplication;
import com.belnebex.Match.Live.score.utils.Constant;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

import app.network.ApiClient;
import app.support.report.ErrorReporter;
import app.support.report.NetworkChecker;

public class CareerFragment extends android.support.v4.app.Fragment {
    public NetworkChecker networkChecker;
    public LinearLayout contentLayout,noDataLayout,noInternetLayout;
    public String playerId;
    public Context context;
    public MyApplication application;
    public ProgressBar progressBar;
    public View rootView;
    public ErrorReporter errorLogger;
    public Button retryButton;
    /**
     * Holds the latest load task; each loadCareer call replaces it, and onDestroy cancels it if it
     * is still pending or running.
     */
    public CareerLoadTask careerTask=null;
    public TableLayout tableInfo;
    public CareerFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.getArguments() != null) {
            // Read once, at creation; loadCareer's callers append it to Constant.playerDetail to
            // form the request URL.
            this.playerId = this.getArguments().getString("playerId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_career, container, false);
        // Needs an attached activity; the application object supplies the IP address sent with
        // error reports.
        this.application = (MyApplication) this.getActivity().getApplication();
        this.context=this.getActivity();
        this.errorLogger=new ErrorReporter(context);
        this.networkChecker=new NetworkChecker(getActivity());
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        contentLayout= (LinearLayout) rootView.findViewById(R.id.lout_main);
        noDataLayout= (LinearLayout) rootView.findViewById(R.id.ll_no_data);
        noInternetLayout= (LinearLayout) rootView.findViewById(R.id.ll_no_internet);
        tableInfo=(TableLayout)rootView.findViewById(R.id.tabInfo);
        retryButton= (Button) rootView.findViewById(R.id.btn_retry_internet);
        // If playerId was not set in onCreate(Bundle), string concatenation makes the URL end in "null".
        loadCareer(Constant.playerDetail+playerId);
        retryButton.setOnClickListener(new CareerRetryListener(this));
        return rootView;
    }

    @Override
    public void onDestroy() {
        // base class bookkeeping for the destroy callback
        super.onDestroy();
        // A task cancelled this way never gets its onPostExecute call, so it cannot touch the
        // views or getActivity() after the fragment is gone; a finished task needs nothing.
        if(careerTask!=null)
            if(careerTask.getStatus()!= AsyncTask.Status.FINISHED)
                careerTask.cancel(true);
    }
    //starting loading data
    public final void loadCareer(String url){
        // Connectivity is checked only before the task starts; a connection lost later shows up as
        // a null result in onPostExecute.
        if(networkChecker.isConnected()){
            contentLayout.setVisibility(View.VISIBLE);
            noInternetLayout.setVisibility(View.GONE);
            // Rows from an earlier load are removed first, so a retry does not append a second
            // copy of the table.
            tableInfo.removeAllViews();
            progressBar.setVisibility(View.VISIBLE);
            // A new task is built each time because an AsyncTask instance can execute only once.
            careerTask=new CareerLoadTask();
            careerTask.execute(url);
        }else {
            contentLayout.setVisibility(View.GONE);
            noInternetLayout.setVisibility(View.VISIBLE);
        }
    }
    public class CareerLoadTask extends AsyncTask<String, Integer, String> {
        @Override
        public String doInBackground(String... params) {
            // Lines are joined with no separator; builder is set to null to mark a failed fetch.
            StringBuilder builder=new StringBuilder();
            try {
                // ApiClient is used through static calls: connect opens the URL, and the
                // no-argument readLines and close act on that connection, so the three must run in
                // this order. A failure in connect skips reading and goes to the outer catch.
                ApiClient.connect(params[0]);
                try {
                    String[] response = ApiClient.readLines();
                    for (String s:response)
                        builder.append(s);

                } catch (IOException e) {
                    e.printStackTrace();
                    // No such player (404) stays no data; a failed or cut-off read is null.
                    if (!(e instanceof FileNotFoundException)) builder = null;
                }
            } catch (IOException e) {
                e.printStackTrace();
                builder = null;
            }
            // Reached both on success and after either catch.
            ApiClient.close();
            // Failures return null, which onPostExecute shows with the retry layout.
            return builder == null ? null : builder.toString();
        }
        @Override
        public void onPreExecute() {
            // Runs on the UI thread before doInBackground; loadCareer has already shown the bar,
            // so this only repeats it.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPostExecute(String data) {
            progressBar.setVisibility(View.GONE);
            if (data == null) {
                contentLayout.setVisibility(View.GONE);
                noInternetLayout.setVisibility(View.VISIBLE);
                return;
            }
            try {
                // An empty body goes to the no-data branch; a non-empty body that is not a JSON
                // object throws in the constructor and is handled by the outer catch.
                if (data.length() > 0) {
                    JSONObject playerObject = new JSONObject(data);
                    try {
                        // Only debut's presence is checked; the code expects last_played to carry
                        // the same keys, and if last_played or one of those keys is missing,
                        // getJSONObject throws and the inner catch reports it.
                        if(playerObject.has("debut")) {
                            JSONObject debutObj= playerObject.getJSONObject("debut");
                            JSONObject playedObj= playerObject.getJSONObject("last_played");

                            TableRow infoRow;
                            TextView headerTv;
                            // Keys are copied into a list so the loop can index them; the table
                            // follows the order keys() returns.
                            Iterator iterator=debutObj.keys();
                            ArrayList<String> debutKeyList=new ArrayList<>();
                            while (iterator.hasNext())
                                debutKeyList.add((String)iterator.next());
                            // Each key adds three rows: a header with the key in upper case, a
                            // Debut row and a Last Played row, each of the last two with a label
                            // cell and a detail cell. Example: key "test" with a debut against
                            // "X", date "D" and at "V" gives the header TEST and the detail "vsX,
                            // D,  V".
                            for(int i=0;i<debutKeyList.size();i++){
                                JSONObject debutObject=debutObj.getJSONObject(debutKeyList.get(i));
                                JSONObject lastObject=playedObj.getJSONObject(debutKeyList.get(i));
                                infoRow = new TableRow(getActivity());
                                infoRow.setPadding(15,15,15,15);
                                infoRow.setBackgroundColor(getActivity().getResources().getColor(R.color.live_match_header));
                                headerTv = new TextView(getActivity());
                                headerTv.setLayoutParams(new TableRow.LayoutParams(
                                        TableRow.LayoutParams.WRAP_CONTENT,
                                        TableRow.LayoutParams.WRAP_CONTENT));
                                headerTv.setText(""+debutKeyList.get(i).toUpperCase());
                                headerTv.setTextColor(getActivity().getResources().getColor(R.color.text_color_primary));
                                headerTv.setTextSize(16);
                                infoRow.addView(headerTv);
                                tableInfo.addView(infoRow);

                                infoRow = new TableRow(getActivity());
                                infoRow.setPadding(15,20,20,15);
                                infoRow.setBackgroundColor(getActivity().getResources().getColor(R.color.transperent));
                                for (int j=0;j<2;j++){
                                    headerTv = new TextView(getActivity());
                                    // The debut label cell asks for a fixed width of 300 pixels,
                                    // while the matching last-played cell wraps its content.
                                    headerTv.setLayoutParams(new TableRow.LayoutParams(
                                            300,
                                            TableRow.LayoutParams.WRAP_CONTENT));
                                    if(j==0){
                                        headerTv.setText("Debut");
                                        headerTv.setTextColor(getActivity().getResources().getColor(R.color.text_color_primary));
                                    }else{
                                        // An empty against value shows Not played, and date and at
                                        // are then not read; a missing against key throws into the
                                        // inner catch.
                                        if(debutObject.getString("against").equals("")){
                                            headerTv.setText("Not played");
                                        }else {
                                            headerTv.setText("vs"+debutObject.getString("against") + ",  " + debutObject.getString("date") + ",  " + debutObject.getString("at"));
                                        }

                                        headerTv.setTextColor(getActivity().getResources().getColor(R.color.text_color_secondary));
                                    }
                                    headerTv.setTextSize(14);
                                    infoRow.addView(headerTv);
                                }
                                tableInfo.addView(infoRow);

                                infoRow = new TableRow(getActivity());
                                infoRow.setPadding(15,20,20,15);
                                infoRow.setBackgroundColor(getActivity().getResources().getColor(R.color.transperent));
                                for (int j=0;j<2;j++){
                                    headerTv = new TextView(getActivity());
                                    headerTv.setLayoutParams(new TableRow.LayoutParams(
                                            TableRow.LayoutParams.WRAP_CONTENT,
                                            TableRow.LayoutParams.WRAP_CONTENT));
                                    if(j==0){
                                        headerTv.setText("Last Played");
                                        headerTv.setTextColor(getActivity().getResources().getColor(R.color.text_color_primary));
                                    }else{
                                        if(lastObject.getString("against").equals("")){
                                            headerTv.setText("Not played");
                                        }else {
                                            headerTv.setText("vs" + lastObject.getString("against") + ",  " + lastObject.getString("date") + ",  " + lastObject.getString("at"));
                                        }
                                        headerTv.setTextColor(getActivity().getResources().getColor(R.color.text_color_secondary));
                                    }
                                    headerTv.setTextSize(14);
                                    infoRow.addView(headerTv);
                                }
                                tableInfo.addView(infoRow);
                            }
                        } else {
                            // Valid JSON with no debut object counts as no data.
                            contentLayout.setVisibility(View.GONE);
                            noDataLayout.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        // Sent with the device IP, the exception text, a tag and the URL rebuilt
                        // from playerId; rows added before the failure stay on screen and no
                        // layout is switched.
                        errorLogger.reportError(application.getIpAddress(),e.toString(),"CareerFragment",Constant.playerDetail+playerId);
                    }

                } else {
                    contentLayout.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                // Catches a body that fails to parse in the constructor; it is reported the same
                // way, leaving the progress bar hidden and no rows added.
                errorLogger.reportError(application.getIpAddress(),e.toString(),"CareerFragment",Constant.playerDetail+playerId);
            }
        }
    }
}
