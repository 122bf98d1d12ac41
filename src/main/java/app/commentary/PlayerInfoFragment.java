/*
 * Shows one player's profile and rankings. onCreate takes playerId from the arguments, and
 * onCreateView binds the views, starts Glide on the face image and calls loadPlayer with the
 * detail URL. loadPlayer shows the no-internet layout when offline. Otherwise it clears the info
 * table and runs a PlayerInfoTask, which joins the response lines off the UI thread and then, in
 * onPostExecute, fills the name, country, teams, info rows and ranking table from the JSON. An
 * empty or unusable response ends on the no-data layout, and onDestroy cancels a task still in
 * flight.
 */
package app.commentary;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.belnebex.Match.Live.score.Activity.PlayerDetailActivity;
import com.belnebex.Match.Live.score.Application.MyApplication;
import com.belnebex.Match.Live.score.R;
import com.belnebex.Match.Live.score.utils.Constant;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;

import app.network.ApiClient;
import app.support.report.ErrorReporter;
import app.support.report.NetworkChecker;

public class PlayerInfoFragment extends android.support.v4.app.Fragment {
    /**
     * Read once in onCreate and appended to both the face image URL and the detail URL; error
     * reports quote the detail URL built from it.
     */
    public String playerId;
    public TableLayout infoTable,rankingTable;
    public TextView countryText, nameText,teamsText;
    public ProgressBar progressBar;
    /**
     * mainLayout holds the loaded content, while noInternetLayout and noDataLayout replace it when
     * offline or when the response cannot be shown; loadPlayer resets all three before each
     * attempt.
     */
    public LinearLayout mainLayout,noInternetLayout,noDataLayout;
    public View rootView;
    public ImageView profileImage;
    public MyApplication app;
    public Context context;
    public ErrorReporter errorLogger;
    public NetworkChecker networkChecker;
    public Button retryButton;

    /**
     * Kept so onDestroy() can cancel a request that is still running. It stays null until loadPlayer first
     * finds a network.
     */
    public PlayerInfoTask loadTask = null;

    /**
     * Fragments are recreated through this public no-argument constructor, so the player id has to
     * arrive through the arguments Bundle rather than a constructor parameter.
     */
    public PlayerInfoFragment() {
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When getArguments() is null, playerId stays null and both URLs built later end in the text "null".
        if (getArguments() != null) {
            playerId = getArguments().getString("playerId");

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // A cancelled AsyncTask delivers onCancelled instead of onPostExecute, so cancelling here
        // keeps a late response from writing into views of a destroyed fragment.
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_info, container, false);
        // The application object is kept for getIpAddress, which every error report sends.
        app=(MyApplication)getActivity().getApplication();
        context = getActivity();
        errorLogger=new ErrorReporter(context);
        networkChecker=new NetworkChecker(getActivity());

        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        infoTable = (TableLayout) rootView.findViewById(R.id.tabInfo);

        profileImage = (ImageView) rootView.findViewById(R.id.ivProfile);

        teamsText=(TextView)rootView.findViewById(R.id.teams);

        nameText = (TextView) rootView.findViewById(R.id.tvName);
        countryText = (TextView) rootView.findViewById(R.id.tvCountry);
        noDataLayout=(LinearLayout)rootView.findViewById(R.id.ll_no_data);
        noInternetLayout=(LinearLayout)rootView.findViewById(R.id.ll_no_internet);
        android.support.v4.app.FragmentActivity activity=getActivity();
        // The image loads independently of the JSON request: the default-user drawable shows until
        // Glide delivers the face, and DiskCacheStrategy.ALL lets later visits reuse the cached
        // file.
        com.bumptech.glide.Glide.with(activity).load(Constant.playerFace+playerId+".jpg?p=ori&d=high")
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).placeholder(R.drawable.iv_default_user).into(profileImage);



        rankingTable=(TableLayout)rootView.findViewById(R.id.tabRankingInfo);
        retryButton=(Button)rootView.findViewById(R.id.btn_retry_internet);
        mainLayout=(LinearLayout)rootView.findViewById(R.id.lout_main);
        // The first request starts here, before the retry listener is attached; the URL is
        // playerDetail followed by playerId, the same text error reports record.
        loadPlayer(Constant.playerDetail+playerId);
        retryButton.setOnClickListener(new PlayerInfoRetryClickListener(this));
        return rootView;
    }

    /**
     * Can be called again to retry. Each call first resets the layouts to the main content,
     * clearing any earlier no-internet or no-data state before the network check decides which
     * layout stays visible.
     */
    public final void loadPlayer(String url){
        mainLayout.setVisibility(View.VISIBLE);
        noInternetLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
        if(networkChecker.isNetworkAvailable()) {
            // Clearing infoTable keeps a repeated load from stacking a second set of personal-info
            // rows beneath the first.
            infoTable.removeAllViews();
            progressBar.setVisibility(View.VISIBLE);
            loadTask = new PlayerInfoTask();
            // execute receives a String[], and since that array is passed straight through as the
            // varargs array, doInBackground can cast params back to String[].
            loadTask.execute(new String[]{url});
        }
        else{
            mainLayout.setVisibility(View.GONE);
            noInternetLayout.setVisibility(View.VISIBLE);
        }
    }

    //Async Task to process JSON data
    public class PlayerInfoTask extends AsyncTask {


        /**
         * Runs on the UI thread before doInBackground, so the spinner shows even if the task is
         * started without loadPlayer.
         */
        @Override
        public void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public Object doInBackground(Object[] params) {
            String requestURL=((String[])params)[0];
            // An IOException from connect or from reading is only printed, so the task never fails
            // outright; if nothing was appended the result is the empty string, which
            // onPostExecute treats as no data.
            StringBuilder sb= new StringBuilder();
            try {
                ApiClient.connect(requestURL);
                try {
                    for (String line : ApiClient.readLines()) {
                        sb.append(line);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Reached after success and after either caught IOException, so the connection is
            // closed on all of those paths.
            ApiClient.close();
            return sb.toString();
        }

        @Override
        public void onPostExecute(Object s) {
            String response=(String)s;
            // Hidden before any branching, so the spinner disappears whether the result is shown
            // or the no-data view replaces it.
            progressBar.setVisibility(View.GONE);
            try{
                // An empty body skips parsing and drops straight to the no-data lines below the
                // inner try.
                if (response.length() > 0) {
                    JSONObject json = new JSONObject(response);

                    try {
                        // getJSONObject throws if "info" is missing, and getString below throws
                        // for a missing name, nationality, DoB, birth_place or role key; each
                        // lands in the inner catch and ends on the no-data view, while "teams" and
                        // "style" are checked with has() and may be absent.
                        JSONObject playerInfo = json.getJSONObject("info");

                        TableRow infoRow;
                        // An empty info object skips every profile field, but rankings are still
                        // processed.
                        if (playerInfo.length() > 0) {

                            nameText.setText(playerInfo.getString("name"));
                            ((PlayerDetailActivity)getActivity()).getSupportActionBar().setTitle(playerInfo.getString("name"));
                            countryText.setText(playerInfo.getString("nationality"));

                            //Set teams
                            if(playerInfo.has("teams")){
                                JSONArray teamsArr=playerInfo.getJSONArray("teams");
                                String teams="";
                                if(teamsArr.length()>0){
                                    for(int i=0;i<teamsArr.length();i++){
                                        // Joins entries with " , ", so ["A", "B", "C"] gives "A ,
                                        // B , C"; the i==0 branch avoids a leading separator, and
                                        // an empty array leaves teamsText untouched.
                                        teams=((i==0)?teams+""+teamsArr.get(i).toString():teams+" , "+teamsArr.get(i).toString());
                                    }
                                    teamsText.setText(teams);
                                }
                            }


                            //DOB
                            if(!playerInfo.getString("DoB").equals("")) {
                                infoRow = (TableRow) LayoutInflater.from(getActivity())
                                        .inflate(R.layout.list_item_personal_info, null);
                                TextView label = (TextView) infoRow.findViewById(R.id.tvHeader);
                                label.setText("Born");

                                TextView details = (TextView) infoRow.findViewById(R.id.tvTeamName);
                                details.setText(playerInfo.getString("DoB"));
                                infoTable.addView(infoRow);
                            }

                            //Birth_place
                            if(!playerInfo.getString("birth_place").equals("")) {
                                infoRow = (TableRow) LayoutInflater.from(getActivity())
                                        .inflate(R.layout.list_item_personal_info, null);
                                TextView label = (TextView) infoRow.findViewById(R.id.tvHeader);
                                label.setText("Birth Place");

                                TextView details = (TextView) infoRow.findViewById(R.id.tvTeamName);
                                details.setText(playerInfo.getString("birth_place"));
                                infoTable.addView(infoRow);
                            }

                            //Role
                            if(!playerInfo.getString("role").equals("")) {
                                infoRow = (TableRow) LayoutInflater.from(getActivity())
                                        .inflate(R.layout.list_item_personal_info, null);
                                TextView label = (TextView) infoRow.findViewById(R.id.tvHeader);
                                label.setText("Role");

                                TextView details = (TextView) infoRow.findViewById(R.id.tvTeamName);
                                details.setText(playerInfo.getString("role"));
                                infoTable.addView(infoRow);
                            }

                            //Style
                            if (playerInfo.has("style")) {

                                // Under style, bat and bowl are each optional and skipped when
                                // empty; every row reuses the list_item_personal_info layout with
                                // its header and value cells.
                                JSONObject myStyle = playerInfo.getJSONObject("style");

                                    if(myStyle.has("bat")){
                                        if(!myStyle.getString("bat").equals("")){
                                            infoRow = (TableRow) LayoutInflater.from(getActivity())
                                                    .inflate(R.layout.list_item_personal_info, null);
                                            TextView label = (TextView) infoRow.findViewById(R.id.tvHeader);
                                            label.setText("Batting Style");

                                            TextView details = (TextView) infoRow.findViewById(R.id.tvTeamName);
                                            details.setText(myStyle.getString("bat"));
                                            infoTable.addView(infoRow);
                                        }
                                    }
                                    if(myStyle.has("bowl")){
                                        if(!myStyle.getString("bowl").equals("")){
                                            infoRow = (TableRow) LayoutInflater.from(getActivity())
                                                    .inflate(R.layout.list_item_personal_info, null);
                                            TextView label = (TextView) infoRow.findViewById(R.id.tvHeader);
                                            label.setText("Bowling Style");
                                            TextView details = (TextView) infoRow.findViewById(R.id.tvTeamName);
                                            details.setText(myStyle.getString("bowl"));
                                            infoTable.addView(infoRow);
                                        }
                                    }

                            }

                        }

                        //Set rankings
                        if(json.has("rankings")){
                            // Builds three rows in order: a header with a blank first cell and
                            // TEST, ODI, T20, then a Bat row, then a Bowl row. Both batting and
                            // bowling need test, odi and t20 objects with a current key; otherwise
                            // the exception comes after some rows are already added, and the
                            // content is then hidden behind the no-data view.
                            JSONObject rankings=json.getJSONObject("rankings");
                            TableRow tr = (TableRow) LayoutInflater.from(getActivity())
                                    .inflate(R.layout.list_item_ranking, null);
                            TextView tvHeader = (TextView) tr.findViewById(R.id.tvHeader);
                            tvHeader.setText("");
                            TextView tvTest = (TextView) tr.findViewById(R.id.tvTest);
                            tvTest.setText("TEST");

                            TextView tvOdi = (TextView) tr.findViewById(R.id.tvOdi);
                            tvOdi.setText("ODI");


                            TextView tvTwenty = (TextView) tr.findViewById(R.id.tvTwenty);
                            tvTwenty.setText("T20");
                            rankingTable.addView(tr);

                            tr = (TableRow) LayoutInflater.from(getActivity())
                                    .inflate(R.layout.list_item_ranking, null);
                            JSONObject batting=rankings.getJSONObject("batting");
                            JSONObject test=batting.getJSONObject("test");

                            tvHeader = (TextView) tr.findViewById(R.id.tvHeader);
                            tvHeader.setText("Bat");

                            tvTest = (TextView) tr.findViewById(R.id.tvTest);
                            // A blank current rank is shown as "--", here and in the five cells
                            // that follow; for example a current of "" under batting.test puts
                            // "--" in the TEST column of the Bat row.
                            if(test.getString("current").equals("")) {
                                tvTest.setText("--");
                            }
                            else{
                                tvTest.setText(test.getString("current"));
                            }

                            JSONObject odi=batting.getJSONObject("odi");

                            tvOdi = (TextView) tr.findViewById(R.id.tvOdi);
                            if(odi.getString("current").equals("")) {
                                tvOdi.setText("--");
                            }
                            else{
                                tvOdi.setText(odi.getString("current"));
                            }


                            JSONObject t20=batting.getJSONObject("t20");

                            tvTwenty = (TextView) tr.findViewById(R.id.tvTwenty);
                            if(t20.getString("current").equals("")) {
                                tvTwenty.setText("--");
                            }
                            else{
                                tvTwenty.setText(t20.getString("current"));
                            }

                            rankingTable.addView(tr);

                            // The Bowl row uses the same list_item_ranking layout, so its cells
                            // are found by the same ids as the Bat row's.
                            View trB = LayoutInflater.from(getActivity())
                                    .inflate(R.layout.list_item_ranking, null);
                            JSONObject bowling=rankings.getJSONObject("bowling");
                            JSONObject testBowl=bowling.getJSONObject("test");

                            tvHeader = (TextView) trB.findViewById(R.id.tvHeader);
                            tvHeader.setText("Bowl");
                            tvTest = (TextView) trB.findViewById(R.id.tvTest);
                            if(testBowl.getString("current").equals("")) {
                                tvTest.setText("--");
                            }
                            else{
                                tvTest.setText(testBowl.getString("current"));
                            }

                            JSONObject odiBowl=bowling.getJSONObject("odi");

                            tvOdi = (TextView) trB.findViewById(R.id.tvOdi);
                            if(odiBowl.getString("current").equals("")) {
                                tvOdi.setText("--");
                            }
                            else{
                                tvOdi.setText(odiBowl.getString("current"));
                            }

                            JSONObject t20Bowl=bowling.getJSONObject("t20");

                            tvTwenty = (TextView) trB.findViewById(R.id.tvTwenty);
                            if(t20Bowl.getString("current").equals("")) {
                                tvTwenty.setText("--");
                            }
                            else{
                                tvTwenty.setText(t20Bowl.getString("current"));
                            }

                            rankingTable.addView(trB);
                        }
                        // Returning here keeps the content visible on success; without it
                        // execution would go on to the lines that hide mainLayout and show the
                        // no-data layout.
                        return;
                    }
                    catch (Exception e){
                        // report, then fall through to the no-data view
                        errorLogger.reportError(app.getIpAddress(), e.toString(),"GetMatchData -> InfoFragment",Constant.playerDetail+playerId);
                    }
                }
                // Reached for an empty response or after the inner catch has reported an error.
                mainLayout.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
            }catch (Exception e){
                // Covers failures outside the inner try, such as a body that is not a JSON object,
                // and ends on the same no-data view.
                errorLogger.reportError(app.getIpAddress(), e.toString(),"GetMatchData -> InfoFragment",Constant.playerDetail+playerId);
                mainLayout.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
            }


        }
    }

}
