/*
 * Shows the info tab of a live match: it downloads a commentary JSON document for a path taken
 * from the fragment arguments, then fills an info table (series, date, time, toss, venue,
 * officials) and a venue table from it. onCreateView binds the views and calls loadData, which
 * clears earlier results and starts LoadMatchTask. The task reads the text off the UI thread, and
 * onPostExecute parses it and inflates one table row for each shown value. The match, team and
 * series ids, the team names, both squads and the player list are kept in fields, and the two team
 * click listeners pack them into an Intent for PlayingGxiActivity. No connection shows a
 * no-internet layout, empty or unparsable data shows a no-data layout, and onDestroy cancels an
 * unfinished download.
 */
package app.commentary;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.belnebex.Match.Live.score.Activity.PlayingGxiActivity;
import com.belnebex.Match.Live.score.Application.MyApplication;
import com.belnebex.Match.Live.score.R;
import com.belnebex.Match.Live.score.utils.Constant;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.network.ApiClient;
import app.util.UrlBuilder;
import app.model.match.MatchItemData;
import app.support.report.ErrorReporter;
import app.support.report.NetworkChecker;

/**
 * Fields are public and are shared between the lifecycle methods, the download task and the inner
 * click listeners, all of which run against this fragment instance.
 */
public class LiveMatchInfoFragment extends PlaceholderFragment{
    public View rootView;
    public TableLayout infoTable, venueTable;
    public ProgressBar progressBar;
    /**
     * commentaryPath comes from the arguments; the ids and names are filled by onPostExecute and
     * stay null until a download succeeds.
     */
    public String commentaryPath,matchId,team1Id,team2Id,team1Name,
            team2Name,seriesId;
    /**
     * Holds the most recent download so that onDestroy can cancel it if it has not finished.
     */
    public LoadMatchTask networkTask = null;
    public MyApplication app;
    public Context context;
    public ErrorReporter errorReporter;
    public NetworkChecker connectionChecker;
    /**
     * loadData and onPostExecute switch between these, showing either the main layout or one of
     * the two alert layouts in its place.
     */
    public LinearLayout mainLayout,noInternetLayout,noDataLayout;
    public TextView titleView,team1NameView,team2NameView;

    /**
     * Filled by onPostExecute and emptied by loadData before each download, then handed to
     * PlayingGxiActivity by the team click listeners.
     */
    public ArrayList<MatchItemData> players = new ArrayList<>();
    public RelativeLayout refreshLayout,firstTeamLayout,secondTeamLayout;
    public Toolbar toolbar;
    public Button reloadButton;// reloading button if any alert message
    /**
     * Each squad holds the string entries of that team's "squad" array, in the order they appear
     * in the JSON.
     */
    public ArrayList<String> team1Squad = new ArrayList<>();
    public ArrayList<String> team2Squad = new ArrayList<>();
    public AdView mAdView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("id");
            // commentaryPath is appended directly before "commentary.json", so it has to carry its
            // own trailing separator. If the arguments are missing or lack the key, it stays null
            // and StringBuilder appends the text "null" into the URL.
            commentaryPath = getArguments().getString("datapath");
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // cancel(true) lets AsyncTask interrupt the running background work, and a cancelled task
        // gets onCancelled instead of onPostExecute, so the views are not filled after the
        // fragment is destroyed.
        if(networkTask != null && networkTask.getStatus() != AsyncTask.Status.FINISHED)
            networkTask.cancel(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_live_match_info,container,false);
        // The cast requires the application class to be MyApplication; app is used only to get the
        // IP address passed to error reports.
        app = (MyApplication) getActivity().getApplication();
        context = getActivity();
        errorReporter = new ErrorReporter(context);
        connectionChecker = new NetworkChecker(getActivity());




        // Every view must be bound before loadData runs below, because it reads mainLayout, both
        // alert layouts, progressBar and both tables at once.
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        team1NameView = (TextView) rootView.findViewById(R.id.tvTeam1);
        team2NameView = (TextView) rootView.findViewById(R.id.tvTeam2);

        reloadButton = (Button) rootView.findViewById(R.id.btn_retry_internet);
        mainLayout = (LinearLayout) rootView.findViewById(R.id.lout_main);
        noDataLayout = (LinearLayout) rootView.findViewById(R.id.ll_no_data);
        noInternetLayout = (LinearLayout) rootView.findViewById(R.id.ll_no_internet);
        infoTable = (TableLayout) rootView.findViewById(R.id.tabInfo);
        venueTable = (TableLayout) rootView.findViewById(R.id.tabVenue);
        firstTeamLayout = (RelativeLayout) rootView.findViewById(R.id.lout_first_team);
        secondTeamLayout = (RelativeLayout) rootView.findViewById(R.id.lout_second_team);
        // The team listeners read the fields that the download fills in later, so a tap before it
        // finishes sends null ids and names and empty lists.
        firstTeamLayout.setOnClickListener(new TeamOneClickListener());
        secondTeamLayout.setOnClickListener(new TeamTwoClickListener());



        // Starts the first download as soon as the views exist; the retry button is wired
        // afterwards and gets this fragment as its target.
        loadData();

        reloadButton.setOnClickListener(new ReloadClickListener(this));



        //loading Ads
        mAdView = (AdView) rootView.findViewById(R.id.adView);

        // A default ad request with nothing added to the builder; the banner loads whatever the
        // outcome of the match download.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        return rootView;
    }

    public final void loadData()
    {
        // Resets to the main layout first, so a call after a no-internet or no-data state shows
        // content again when the connection allows.
        mainLayout.setVisibility(View.VISIBLE);
        noInternetLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);

        if(connectionChecker.isConnected()) {

            // The progress bar is shown here and again in onPreExecute; onPostExecute hides it
            // whatever the outcome.
            progressBar.setVisibility(View.VISIBLE);
            infoTable = (TableLayout) rootView.findViewById(R.id.tabInfo);
            // Clears rows, players and squads from an earlier load so that a second call does not
            // show or pass on each of them twice.
            infoTable.removeAllViews();
            venueTable.removeAllViews();
            players.clear();
            team1Squad.clear();
            team2Squad.clear();
            // The URL is the plain concatenation Constant.commentary + commentaryPath +
            // "commentary.json", and the task is stored in networkTask at the same moment it is
            // executed.
            String url = new StringBuilder().append(Constant.commentary).append(commentaryPath).append("commentary.json").toString();
            (networkTask = new LoadMatchTask()).execute(url);
        }
        else
        {
            // Offline, no task starts and nothing is cleared, so rows from an earlier load stay in
            // the tables, hidden behind the no-internet layout.
            mainLayout.setVisibility(View.GONE);
            noInternetLayout.setVisibility(View.VISIBLE);

        }

    }


    /**
     * Takes the URL as its single parameter and returns the whole response body as one String; it
     * publishes no progress values.
     */
    public class LoadMatchTask extends AsyncTask<String, String, String> {
        @Override
        public void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }
        // downloads the match json line by line
        @Override
        public String doInBackground(String... url)
        {
            // Lines are appended with no separator, so "{\"a\":" followed by "1}" becomes
            // "{\"a\":1}", which is still valid JSON because line breaks are only whitespace.
            StringBuilder json = new StringBuilder();
            try {


                // Uses ApiClient's static connect, readLines and close in that order, so the read
                // depends on the connection opened just before it.
                ApiClient.connect(url[0]);
                try
                {
                    String[] data = ApiClient.readLines();
                    for(String line : data) {
                        json.append(line);
                    }

                }catch(IOException e) {
                    // A failed read keeps whatever text was appended before the error and still
                    // returns it.
                    e.printStackTrace();
                }


            }catch(IOException ex) {
                // A failed connect leaves json empty, which onPostExecute treats as no data.
                ex.printStackTrace();
            }

            // close runs after either kind of IOException has been caught, as well as after a
            // normal read.
            ApiClient.close();

            return json.toString();
        }
        @Override
        public void onPostExecute(String data)
        {
            // Runs on the UI thread, so the views can be changed directly here.
            progressBar.setVisibility(View.GONE);

            try {
                // An empty string, for example from a failed connection, goes straight to the
                // no-data branch below.
                if (data.length() > 0) {

                    // Text that is not a JSON object throws here and lands in the outer catch.
                    JSONObject jsonParentObject = new JSONObject(data);
                    JSONArray jArr;
                    try {
                        // An empty object "{}" has length 0 and shows the no-data layout instead
                        // of the tables.
                        if (jsonParentObject.length() > 0) {

                            // matchId has no has() guard, so a missing key throws and sends the
                            // whole parse to the inner catch; rows already added stay in the
                            // tables, but mainLayout is hidden.
                            matchId = jsonParentObject.getString("matchId");

                            // reading team 1 data
                            if(jsonParentObject.has("team1"))
                            {
                                // When team1 is present, its name, id and squad array are all
                                // required, and a missing one aborts the parse through the catch.
                                JSONObject team1 = jsonParentObject.getJSONObject("team1");

                                // The team name is shown in the header view and also kept in
                                // team1Name for the click listeners.
                                team1NameView.setText(team1.getString("name"));
                                team1Name = team1.getString("name");
                                team1Id = team1.getString("id");

                                // acquiring team 1 squad players
                                jArr = team1.getJSONArray("squad");
                                // Appends to team1Squad, which loadData emptied before this
                                // download.
                                for(int i = 0; i < jArr.length(); i++)
                                    team1Squad.add(jArr.getString(i));

                            }

                            if(jsonParentObject.has("team2"))
                            {
                                // The same rules as for team1: name, id and squad are required
                                // once the team2 key exists.
                                JSONObject team2 = jsonParentObject.getJSONObject("team2");

                                team2NameView.setText(team2.getString("name"));
                                team2Name = team2.getString("name");
                                team2Id = team2.getString("id");

                                // acquiring team 2 squad players
                                jArr = team2.getJSONArray("squad");
                                for(int i = 0; i < jArr.length(); i++)
                                    team2Squad.add(jArr.getString(i));

                            }


                            //  getting all the players

                            if(jsonParentObject.has("players"))
                            {
                                // Each player object needs fName, id, name and role; a missing key
                                // in any player throws and stops the rest of the parse.
                                JSONArray playerList = jsonParentObject.getJSONArray("players");
                                for(int i = 0; i < playerList.length(); i++)
                                {
                                    JSONObject player = playerList.getJSONObject(i);

                                    // Only the four fields read here are set on each
                                    // MatchItemData; players stay in the order of the JSON array.
                                    MatchItemData playerItem = new MatchItemData();
                                    playerItem.fullName = player.getString("fName");
                                    playerItem.id = player.getString("id");
                                    playerItem.name = player.getString("name");
                                    playerItem.role = player.getString("role");

                                    // insert into data list
                                    players.add(playerItem);

                                }
                            }

                            // srsid and srs, like matchId, are read without has() checks, so both
                            // keys are required for anything after this point to be shown.
                            seriesId = jsonParentObject.getString("srsid");
                            // series
                            TableRow row = (TableRow) LayoutInflater.from(getActivity())
                                    .inflate(R.layout.list_item_personal_info, null);

                            TextView title = (TextView) row.findViewById(R.id.tvHeader);
                            title.setText("Series");

                            TextView valueText = (TextView) row.findViewById(R.id.tvTeamName);

                            String seriesName = jsonParentObject.getString("srs");
                            valueText.setText(seriesName);

                            infoTable.addView(row);
                            // The header section supplies the Date, Time, Toss and Venue rows, and
                            // each of its keys read below is required once the section exists.
                            if(jsonParentObject.has("header"))
                            {
                                JSONObject headerInfo = jsonParentObject.getJSONObject("header");


                                // date
                                TableRow rowDate = (TableRow) LayoutInflater.from(getActivity())
                                        .inflate(R.layout.list_item_personal_info, null);

                                TextView titleDate = (TextView) rowDate.findViewById(R.id.tvHeader);
                                titleDate.setText("Date");

                                TextView date = (TextView) rowDate.findViewById(R.id.tvTeamName);

                                String stringDate = headerInfo.getString("start_time");
                                // Appending "000" multiplies the numeric string by 1000, e.g.
                                // "1500000000" becomes "1500000000000", before it is passed to
                                // UrlBuilder.formatDate with the pattern.
                                stringDate = UrlBuilder.formatDate("EEE, MMM dd",String.format("%s000",stringDate));
                                date.setText(stringDate);

                                infoTable.addView(rowDate);

                                // time
                                TableRow rowTime = (TableRow) LayoutInflater.from(getActivity())
                                        .inflate(R.layout.list_item_personal_info, null);

                                TextView titleTime = (TextView) rowTime.findViewById(R.id.tvHeader);
                                titleTime.setText("Time");

                                TextView time = (TextView) rowTime.findViewById(R.id.tvTeamName);

                                String stringTime = headerInfo.getString("start_time");
                                // The same start_time goes through the same thousandfold string
                                // conversion, this time with the pattern "hh:mm a", so Date and
                                // Time come from one value.
                                stringTime = UrlBuilder.formatDate("hh:mm a",String.format("%s000",stringTime));


                                time.setText(stringTime);

                                infoTable.addView(rowTime);

                                //toss
                                TableRow rowToss = (TableRow) LayoutInflater.from(getActivity())
                                        .inflate(R.layout.list_item_personal_info, null);

                                TextView titleToss = (TextView) rowToss.findViewById(R.id.tvHeader);
                                titleToss.setText("Toss");

                                TextView toss = (TextView) rowToss.findViewById(R.id.tvTeamName);

                                // The Toss row shows the header's "toss" text as given.
                                toss.setText(headerInfo.getString("toss"));

                                infoTable.addView(rowToss);


                                // venue info
                                TableRow rowVenue = (TableRow) LayoutInflater.from(getActivity())
                                        .inflate(R.layout.list_item_personal_info, null);

                                TextView venue = (TextView) rowVenue.findViewById(R.id.tvHeader);
                                venue.setText("Venue");

                                TextView location = (TextView) rowVenue.findViewById(R.id.tvTeamName);

                                // Joins city and country with a comma; e.g. vcity "Pune" and
                                // vcountry "India" give "Pune, India".
                                String place = headerInfo.getString("vcity")+", "+headerInfo.getString("vcountry");
                                location.setText(place);

                                infoTable.addView(rowVenue);
                            }

                            // officials
                            if(jsonParentObject.has("official"))
                            {
                                JSONObject official = jsonParentObject.getJSONObject("official");

                                // umpire1 stays null unless a non-empty umpire1 object supplies a
                                // name, which decides the format of the Umpires row below.
                                String umpire1 = null;
                                String umpire2 = null;
                                JSONObject umpireObject;
                                if(official.has("umpire1"))
                                {
                                    umpireObject = official.getJSONObject("umpire1");
                                    // An empty umpire1 object is skipped, so getString is not
                                    // called on it.
                                    if(umpireObject.length() != 0)
                                        umpire1 = umpireObject.getString("umpirename");
                                }
                                // umpire 2
                                if(official.has("umpire2"))
                                {

                                    umpireObject = official.getJSONObject("umpire2");
                                    if(umpireObject.length() != 0)
                                    {
                                        umpire2 = umpireObject.getString("umpirename");
                                        // The Umpires row is built only inside this branch, so it
                                        // appears only when umpire2 is a non-empty object.
                                        TableRow rowUmpires = (TableRow) LayoutInflater.from(getActivity())
                                                .inflate(R.layout.list_item_personal_info, null);

                                        title = (TextView) rowUmpires.findViewById(R.id.tvHeader);
                                        title.setText("Umpires");

                                        valueText = (TextView) rowUmpires.findViewById(R.id.tvTeamName);

                                        // With both names, e.g. "A" and "B", the row reads "A, B";
                                        // without umpire1 it shows only umpire2.
                                        if(umpire1 != null)
                                            valueText.setText(umpire1+", "+umpire2);
                                        else
                                            valueText.setText(umpire2);

                                        infoTable.addView(rowUmpires);
                                    }
                                }

                                // umpire 3
                                if(official.has("umpire3"))
                                {
                                    // The third umpire gets its own row, read from the same
                                    // "umpirename" key as the other umpires.
                                    umpireObject = official.getJSONObject("umpire3");
                                    if(umpireObject.length() != 0)
                                    {

                                        TableRow rowThirdUmpire = (TableRow) LayoutInflater.from(getActivity())
                                                .inflate(R.layout.list_item_personal_info, null);

                                        title = (TextView) rowThirdUmpire.findViewById(R.id.tvHeader);
                                        title.setText("3rd Umpires");

                                        valueText = (TextView) rowThirdUmpire.findViewById(R.id.tvTeamName);

                                        valueText.setText(umpireObject.getString("umpirename"));

                                        infoTable.addView(rowThirdUmpire);
                                    }
                                }

                                // referee
                                if(official.has("referee"))
                                {
                                    // The referee's name comes from the key "refereename", not
                                    // "umpirename".
                                    umpireObject = official.getJSONObject("referee");
                                    if(umpireObject.length() != 0)
                                    {

                                        TableRow rowReferee = (TableRow) LayoutInflater.from(getActivity())
                                                .inflate(R.layout.list_item_personal_info, null);

                                        title = (TextView) rowReferee.findViewById(R.id.tvHeader);
                                        title.setText("Referee");

                                        valueText = (TextView) rowReferee.findViewById(R.id.tvTeamName);

                                        valueText.setText(umpireObject.getString("refereename"));

                                        infoTable.addView(rowReferee);
                                    }
                                }


                            }

                            // Venue Info
                            if(jsonParentObject.has("venueInfo"))
                            {
                                // These rows go into venueTable, not infoTable, and each of the
                                // four entries is added only when its key is present.
                                JSONObject venueInfo = jsonParentObject.getJSONObject("venueInfo");

                                // city
                                if(venueInfo.has("city") && venueInfo.getString("city") != null)
                                {
                                    TableRow rowCity = (TableRow) LayoutInflater.from(getActivity())
                                            .inflate(R.layout.list_item_personal_info, null);

                                    title = (TextView) rowCity.findViewById(R.id.tvHeader);
                                    title.setText("City");

                                    valueText = (TextView) rowCity.findViewById(R.id.tvTeamName);

                                    valueText.setText(venueInfo.getString("city"));

                                    venueTable.addView(rowCity);
                                }
                                // capacity
                                if(venueInfo.has("capacity") && venueInfo.getString("capacity") != null)
                                {
                                    TableRow rowCapacity = (TableRow) LayoutInflater.from(getActivity())
                                            .inflate(R.layout.list_item_personal_info, null);

                                    title = (TextView) rowCapacity.findViewById(R.id.tvHeader);
                                    title.setText("Capacity");

                                    valueText = (TextView) rowCapacity.findViewById(R.id.tvTeamName);

                                    valueText.setText(venueInfo.getString("capacity"));

                                    venueTable.addView(rowCapacity);
                                }

                                // ends
                                if(venueInfo.has("ends")  && venueInfo.getString("ends") != null)
                                {
                                    TableRow rowEnds = (TableRow) LayoutInflater.from(getActivity())
                                            .inflate(R.layout.list_item_personal_info, null);

                                    title = (TextView) rowEnds.findViewById(R.id.tvHeader);
                                    title.setText("Ends");

                                    valueText = (TextView) rowEnds.findViewById(R.id.tvTeamName);

                                    valueText.setText(venueInfo.getString("ends"));

                                    venueTable.addView(rowEnds);
                                }

                                // home team
                                if(venueInfo.has("homeTeam")  && venueInfo.getString("homeTeam") != null)
                                {
                                    TableRow rowHomeTeam = (TableRow) LayoutInflater.from(getActivity())
                                            .inflate(R.layout.list_item_personal_info, null);

                                    title = (TextView) rowHomeTeam.findViewById(R.id.tvHeader);
                                    title.setText("Hosts to");

                                    valueText = (TextView) rowHomeTeam.findViewById(R.id.tvTeamName);

                                    valueText.setText(venueInfo.getString("homeTeam"));

                                    venueTable.addView(rowHomeTeam);
                                }
                            }

                        }
                        else {
                            // Showing no data layout
                            mainLayout.setVisibility(View.GONE);
                            noDataLayout.setVisibility(View.VISIBLE);
                        }
                    }catch (Exception e)
                    {
                        // The URL is rebuilt the same way as in loadData, so the report names the
                        // request whose data failed to parse.
                        errorReporter.reportError(app.getIpAddress(), e.toString(), "GetMatchData -> LiveMatchInfoFragment", new StringBuilder().append(Constant.commentary).append(commentaryPath).append("commentary.json").toString());
                        // Showing no data layout
                        mainLayout.setVisibility(View.GONE);
                        noDataLayout.setVisibility(View.VISIBLE);
                    }
                }
                else
                {
                    // Showing no data layout
                    mainLayout.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.VISIBLE);

                }

            } catch (Exception e) {
                // Reached when data is not a JSON object. The error is reported and the no-data
                // layout is shown, as for a failure inside the object.
                errorReporter.reportError(app.getIpAddress(), e.toString(), "GetMatchData -> LiveMatchInfoFragment", new StringBuilder().append(Constant.commentary).append(commentaryPath).append("commentary.json").toString());
                mainLayout.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Opens PlayingGxiActivity for the first team; the extras carry both teams' ids and names, so
     * the target screen can show either side.
     */
    public class TeamOneClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            Intent playingGXI = new Intent(getActivity(), PlayingGxiActivity.class);
            playingGXI.putExtra("matchId", matchId);
            playingGXI.putExtra("team1Id", team1Id);
            // toolbarName is the tapped team's name, while toolbarName1 and toolbarName2 always
            // hold team 1 and team 2.
            playingGXI.putExtra("toolbarName",team1Name);
            playingGXI.putExtra("toolbarName1",team1Name);
            playingGXI.putExtra("toolbarName2",team2Name);
            playingGXI.putExtra("seriesId",seriesId);
            playingGXI.putExtra("team2Id",team2Id);
            // pos 0 marks the first team; TeamTwoClickListener sends 1.
            playingGXI.putExtra("pos",0);

            // One Bundle is filled step by step: the player list goes in before it is added as
            // "array", and each squad is put into the same Bundle before the next putExtra.
            Bundle bundle = new Bundle();
            bundle.putSerializable("player",players);
            playingGXI.putExtra("array",bundle);

            bundle.putSerializable("team1",team1Squad);
            playingGXI.putExtra("array1",bundle);

            bundle.putSerializable("team2",team2Squad);
            playingGXI.putExtra("array2",bundle);

            startActivity(playingGXI);
        }
    }

    /**
     * The same as TeamOneClickListener, except that toolbarName is team 2's name and pos is 1.
     */
    public class TeamTwoClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            Intent playingGXI = new Intent(getActivity(), PlayingGxiActivity.class);
            playingGXI.putExtra("matchId", matchId);
            playingGXI.putExtra("team2Id", team2Id);
            playingGXI.putExtra("seriesId",seriesId);
            playingGXI.putExtra("toolbarName",team2Name);
            playingGXI.putExtra("toolbarName1",team1Name);
            playingGXI.putExtra("toolbarName2",team2Name);

            playingGXI.putExtra("team1Id",team1Id);
            playingGXI.putExtra("pos",1);

            Bundle bundle = new Bundle();
            bundle.putSerializable("player",players);
            playingGXI.putExtra("array",bundle);

            bundle.putSerializable("team1",team1Squad);
            playingGXI.putExtra("array1",bundle);

            bundle.putSerializable("team2",team2Squad);
            playingGXI.putExtra("array2",bundle);
            startActivity(playingGXI);
        }
    }

}
