/*
 * Fetches the teams of a series and lists them through a SquadAdapter. onCreateView reads the
 * seriesId argument, finds the views and calls loadSquad. That call starts a SquadTask when the
 * network checker reports a connection, and otherwise shows the no-internet layout; the retry
 * button calls loadSquad again. The task reads the response in the background, and onPostExecute
 * turns each entry of the teams array into a LabelOption before binding the list.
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
import android.widget.ListView;
import android.widget.ProgressBar;

import android.support.v4.app.Fragment;
import adapter.SquadAdapter;
import app.model.match.LabelOption;
import app.network.ApiClient;
import app.support.report.ErrorReporter;
import app.support.report.NetworkChecker;

import com.belnebex.Match.Live.score.Application.MyApplication;
import com.belnebex.Match.Live.score.R;
import com.belnebex.Match.Live.score.utils.Constant;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SquadFragment extends Fragment {


    public MyApplication app;
    public ErrorReporter errorReporter;
    public NetworkChecker connectionChecker;
    /**
     * Created once in onCreateView and appended to by each successful parse; the adapter is built
     * over this list.
     */
    public ArrayList<LabelOption> squads;
    public SquadAdapter adapter;
    public View rootView;
    public ListView squadList;
    public ProgressBar progressBar;
    public LinearLayout noDataLayout, noInternetLayout;
    public Context context;
    public Button retryButton;
    public SquadTask squadTask;
    public String seriesId;

    // Inflates the squad layout and starts loading the teams
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_squad, container, false);
        try{
            // If there are no arguments, the exception is printed, seriesId stays null and loading
            // still goes ahead.
            seriesId = getArguments().getString("seriesId");
        }catch (Exception e){
            e.printStackTrace();
        }

        app = (MyApplication) getActivity().getApplication();
        context = getActivity();
        errorReporter=new ErrorReporter(context);

        squadList = (ListView) rootView.findViewById(R.id.lv_squad);
        progressBar = (ProgressBar) rootView.findViewById(R.id.pb_frag_squad_list);
        noDataLayout = (LinearLayout) rootView.findViewById(R.id.ll_no_data);
        noInternetLayout = (LinearLayout) rootView.findViewById(R.id.ll_no_internet);
        retryButton = (Button) rootView.findViewById(R.id.btn_retry_internet);
        connectionChecker=new NetworkChecker(getActivity());
        // The list is created before loadSquad, so onPostExecute always has a list to add to.
        squads=new ArrayList<LabelOption>();
        loadSquad();

        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadSquad();
            }
        });
        return rootView;
    }


    /**
     * Restores the list view and hides both message layouts before the connection check, so a
     * retry starts from the content state.
     */
    public final void loadSquad(){
        squadList.setVisibility(View.VISIBLE);
        noInternetLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
        if(connectionChecker.isConnected()) {
            squadTask=new SquadTask();
            // The URL is the squad base from Constant, then the series id, then /teams; with id 7
            // it ends in 7/teams.
            squadTask.execute(Constant.squad+seriesId+"/teams");
        }else {
            squadList.setVisibility(View.GONE);
            noInternetLayout.setVisibility(View.VISIBLE);
        }
    }









    /**
     * Downloads the teams of the series and shows them in the list.
     */

    public class SquadTask extends AsyncTask<String, Void, String> {
        @Override
        public String doInBackground(String... strings) {
            StringBuilder content = new StringBuilder();
            try {
                // Connecting and reading are caught separately as Exception, so any failure leaves
                // the content empty or partial rather than throwing out of the background thread.
                ApiClient.connect(strings[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                for (String line : ApiClient.readLines()) {
                    content.append(line);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return content.toString();
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            progressBar.setVisibility(View.GONE);
            // An empty result, as from a failed request, shows the no-data layout.
            if(result.length()>0){
                try {
                    JSONObject object = new JSONObject(result);
                    // An empty JSON object skips both the adapter and the no-data layout, leaving
                    // an empty list visible.
                    if(object.length()>0) {
                        if(object.has("teams")){
                            // Without a teams key, squads stays empty and the no-data layout is
                            // shown below.
                            JSONArray jsonArray=object.getJSONArray("teams");
                            for(int i=0;i<jsonArray.length();i++){
                                LabelOption labelOption=new LabelOption();
                                labelOption.id = jsonArray.getJSONObject(i).getString("id");// is id
                                labelOption.name = jsonArray.getJSONObject(i).getString("name");// is name
                                // s_name and img are read but not kept. getString still throws if
                                // either is missing, so all six keys must be present in each team.
                                String sName=jsonArray.getJSONObject(i).getString("s_name");// is s_name
                                String img=jsonArray.getJSONObject(i).getString("img");// is img
                                labelOption.captain = jsonArray.getJSONObject(i).getString("captain");// is captain
                                labelOption.flagId = jsonArray.getJSONObject(i).getString("flag");// is flag
                                squads.add(labelOption);
                            }
                        }

                        // The adapter is only set when at least one team was parsed; with none the
                        // no-data layout shows.
                        if(squads.size()>0) {
                            adapter = new SquadAdapter(getActivity(), squads);
                            squadList.setAdapter(adapter);
                        } else {
                            squadList.setVisibility(View.GONE);
                            noDataLayout.setVisibility(View.VISIBLE);
                        }

                    }
                }catch (Exception e){
                    // Parse failures are reported with the IP address, the exception text, a
                    // location tag and the same URL. No layout is changed, so the progress bar is
                    // gone and the list stays as it was.
                    errorReporter.reportError(app.getIpAddress(),e.toString(),"GetSquadData -> SquadFragment",
                            Constant.squad+seriesId+"/teams");
                }

            }else{
                squadList.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // loadSquad does not touch the progress bar, so showing it here is what marks a load
            // as in progress.
            progressBar.setVisibility(View.VISIBLE);
        }
    }

}
