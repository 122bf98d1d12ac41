/*
 * Shows a list of players fetched from Constant.popularPlayer, plus a search box that fetches
 * suggestions from Constant.searchPlayer and opens PlayerDetailActivity for the chosen one.
 * onCreate wires the views and calls loadPlayers, which checks connectivity and either starts a
 * PlayerLoadTask or shows the no-internet panel. Both task types fetch text on a worker thread
 * through the static ApiClient calls connect, readLines and close, in that order, and parse the
 * JSON on the main thread. The tasks and listeners share the activity's fields: players,
 * searchResults, the panel layouts and the two task handles that onDestroy cancels.
 */
package com.belnebex.Match.Live.score.Activity;

import android.support.v7.app.AppCompatActivity;
import app.network.ApiClient;

import adapter.AutoCompleteAdapter;
import adapter.PlayersAdapter;

import app.model.match.BrowsePlayerData;
import app.model.match.PlayerRef;
import app.support.report.DividerItemDecoration;
import app.support.report.NetworkChecker;
import app.ui.listener.BrowsePlayerRetryClickListener;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belnebex.Match.Live.score.R;
import com.belnebex.Match.Live.score.utils.Constant;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class BrowsePlayerActivity extends AppCompatActivity

{

    /**
     * Set to a new list in PlayerLoadTask.doInBackground and in PlayerSearchTask.onPostExecute,
     * but filled only in PlayerLoadTask.onPostExecute; the PlayersAdapter is built over whichever
     * list is current at that moment.
     */
    public ArrayList<BrowsePlayerData> players;

    public Toolbar toolbar;

    public NetworkChecker networkChecker;

    public AutoCompleteAdapter suggestionAdapter;

    public LinearLayoutManager layoutManager;

    public TextView teamNameView;

    public PlayersAdapter playerListAdapter;

    /**
     * contentLayout, noDataLayout and noInternetLayout are switched so that normally one of them
     * shows; searchLayout is only made visible, once, in onCreate.
     */
    public LinearLayout contentLayout,noDataLayout,noInternetLayout, searchLayout;

    public Button retryButton;

    public ProgressBar progressBar;

    public RecyclerView playerRecycler;

    /**
     * Latest player load, kept so onDestroy can cancel it; stays null until loadPlayers runs with
     * a connection.
     */
    public PlayerLoadTask loadTask = null;

    public AutoCompleteTextView searchInput;

    /**
     * Latest suggestion fetch; afterTextChanged cancels an unfinished one before starting the
     * next, and onDestroy cancels it too.
     */
    public PlayerSearchTask searchTask = null;

    /**
     * Null until the first search response is parsed; PlayerItemClickListener indexes it by the
     * clicked position, which matches because the suggestion adapter is built over this same list.
     */
    public ArrayList<PlayerRef> searchResults;

    /**
     * loadPlayers is called before searchInput is looked up; this works because neither
     * loadPlayers nor PlayerLoadTask reads searchInput.
     */
    @Override

    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_match_team);

        networkChecker = new NetworkChecker(getApplicationContext());

        progressBar=(ProgressBar) findViewById(R.id.progressBar);

        toolbar=(Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Finds the toolbar's title TextView by comparing its text with getTitle() and styles only
        // the first match. This runs before setTitle("Browse Player"), so it matches the activity
        // title at that moment; the Typeface is created for every TextView child, not just the
        // matching one.
        for(int i=0;i<toolbar.getChildCount();i++)
        {
            View child=toolbar.getChildAt(i);
            if(child instanceof TextView){
                TextView textView=(TextView) child;
                Typeface font = Typeface.createFromAsset(getAssets(),getResources().getString(R.string.font_regular));
                if(textView.getText().equals(getTitle())){

                    textView.setTypeface(font);
                    textView.setTextSize(16f);
                    textView.setTextColor(Color.WHITE);
                    break;
                }
            }
        }

        toolbar.setNavigationIcon(R.drawable.vec_back_white);

        getSupportActionBar().setTitle("Browse Player");

        // The back arrow returns RESULT_OK with refresh set to "0", the same result as
        // PlayerBackClickListener.onClick gives any caller.
        toolbar.setNavigationOnClickListener(new PlayerBackClickListener());

        contentLayout=(LinearLayout)findViewById(R.id.lout_main);

        noDataLayout=(LinearLayout)findViewById(R.id.ll_no_data);

        noInternetLayout=(LinearLayout) findViewById(R.id.ll_no_internet);

        retryButton=(Button) findViewById(R.id.btn_retry_internet);

        searchLayout=(LinearLayout)findViewById(R.id.lout_searchview);

        searchLayout.setVisibility(View.VISIBLE);

        playerRecycler=(RecyclerView) findViewById(R.id.listLiveMatch);

        teamNameView=(TextView) findViewById(R.id.tvTeamName);

        layoutManager = new LinearLayoutManager(getApplicationContext());

        playerRecycler.addItemDecoration(new DividerItemDecoration(getApplicationContext()));

        playerRecycler.setLayoutManager(layoutManager);

        loadPlayers();

        searchInput=(AutoCompleteTextView) findViewById(R.id.etBrowseSearch);

        searchInput.addTextChangedListener(new SearchTextWatcher());

        searchInput.setOnItemClickListener(new PlayerItemClickListener());

        retryButton.setOnClickListener(new BrowsePlayerRetryClickListener(this ));
    }

    /**
     * Static entry point so code that holds only an activity reference can rerun the load.
     */
    public static void retry(BrowsePlayerActivity activity) {
        activity.loadPlayers();
    }

    /**
     * Resets the panels to show content first, so a retry after an earlier no-internet or no-data
     * state starts from a clean view.
     */
    public final void loadPlayers() {

        contentLayout.setVisibility(View.VISIBLE);

        noInternetLayout.setVisibility(View.GONE);

        noDataLayout.setVisibility(View.GONE);

        // Offline, no task is created, so loadTask keeps its previous value.
        if (networkChecker.isConnected())

        {
            progressBar.setVisibility(View.VISIBLE);

            loadTask = new PlayerLoadTask();

            // The URL becomes params[0] in doInBackground.
            loadTask.execute(new String[]{Constant.popularPlayer});

        } else

        {
            contentLayout.setVisibility(View.GONE);

            noInternetLayout.setVisibility(View.VISIBLE);

        }
    }

    @Override

    public void onDestroy() {

        super.onDestroy();

        // A cancelled AsyncTask gets no onPostExecute, so neither task touches views after the
        // screen is gone. Leaving the screen for a while lets both finish.
        if (loadTask != null &&

                loadTask.getStatus() != AsyncTask.Status.FINISHED) {

            loadTask.cancel(true);

        }

        if (searchTask != null && searchTask.getStatus() != AsyncTask.Status.FINISHED) {

            searchTask.cancel(true);

        }

    }
    /**
     * Raw AsyncTask, so parameters and result are plain Object: doInBackground returns a String
     * that onPostExecute casts back.
     */
    public class PlayerLoadTask extends AsyncTask
    {

        @Override
        public void onPreExecute() {

            progressBar.setVisibility(View.VISIBLE);

        }
        @Override
        public Object doInBackground(Object[] params)

        {
            String url = (String) params[0];
            // Replaces the list on the worker thread before fetching, so each load starts empty
            // instead of appending to an earlier one.
            players=new ArrayList<>();
            StringBuilder response = new StringBuilder();

            try
            {
                // A failed connect is only printed; readLines is still tried, and close still
                // runs, so the result is whatever text was appended, possibly "".
                ApiClient.connect(url);

            }
            catch (IOException exception) {
                // Write error to error stream
                exception.printStackTrace();
            }
            try {
                // Lines are joined with no separator: "{\"popular\":" and "[]}" become
                // "{\"popular\":[]}", which still parses as JSON.
                for (String line : ApiClient.readLines())
                    response.append(line);

            } catch (IOException e)

            {
                e.printStackTrace();
            }

            ApiClient.close();
            return response.toString();

        }
        @Override
        public void onPostExecute(Object params)
        {
            String responseString = (String) params;
            progressBar.setVisibility(View.GONE);
            try
            {
                // An empty string shows the no-data panel. Text that is not valid JSON makes the
                // JSONObject constructor throw; the outer catch only prints it, so the progress
                // bar is hidden and the content panel stays up with no new adapter.
                if(responseString.length()>0)
                {
                    JSONObject jsonObject = new JSONObject(responseString);
                    try
                    {

                        // Keys are copied into a list first, then each key's value is read as an
                        // array. A key whose value is not an array throws, and the inner catch
                        // skips the adapter, even for players already added.
                        Iterator iterator=jsonObject.keys();

                        ArrayList<String>keys=new ArrayList<>();

                        while(iterator.hasNext())
                        {

                            keys.add((String) iterator.next());

                        }


                        for(int i=0;i<keys.size();i++) {
                            JSONArray playerArray = jsonObject.getJSONArray(keys.get(i));
                            // "popular" entries use fullName/teamName/teamId; every other key uses
                            // name/team_name/team_id. Example: {"popular":[A],"x":[B]} yields [A,
                            // B] when the keys come back in that order, though JSONObject does not
                            // promise any key order.
                            if(keys.get(i).equals("popular")){
                                if (playerArray.length() > 0) {
                                    for (int j = 0; j < playerArray.length(); j++) {
                                        BrowsePlayerData data = new BrowsePlayerData();
                                        JSONObject obj = playerArray.getJSONObject(j);
                                        data.id = obj.getString("id");
                                        data.fullName = obj.getString("fullName");
                                        data.team = obj.getString("teamName");
                                        data.teamId = obj.getString("teamId");
                                        players.add(data);
                                    }
                                }
                            }
                            else {
                                if (playerArray.length() > 0) {
                                    for (int j = 0; j < playerArray.length(); j++) {
                                        BrowsePlayerData data = new BrowsePlayerData();
                                        JSONObject obj = playerArray.getJSONObject(j);
                                        data.id = obj.getString("id");
                                        data.fullName = obj.getString("name");
                                        data.team = obj.getString("team_name");
                                        data.teamId = obj.getString("team_id");
                                        players.add(data);
                                    }
                                }
                            }
                        }

                        // Builds a new adapter for each completed load instead of updating the old
                        // one.
                        playerListAdapter=new PlayersAdapter(BrowsePlayerActivity.this,players);

                        playerRecycler.setAdapter(playerListAdapter);

                    } catch (Exception e) {

                        e.printStackTrace();

                    }

                }
                else
                {
                    contentLayout.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {

                e.printStackTrace();

            }

        }

    }
    /**
     * Fetches suggestions; unlike PlayerLoadTask it never touches the progress bar or the panels.
     */
    public class PlayerSearchTask extends AsyncTask
    {


        @Override

        public void onPreExecute() {

        }
        @Override

        public Object doInBackground(Object[] params)

        {
            // Same connect/readLines/close sequence as PlayerLoadTask, with the same handling of
            // failures.
            String url = (String) params[0];

            StringBuilder response = new StringBuilder();

            try

            {
                ApiClient.connect(url);
            }

            catch (IOException exception) {
                // Write error to error stream
                exception.printStackTrace();
            }
            try {
                for (String line : ApiClient.readLines())
                    response.append(line);

            } catch (IOException e) {

                e.printStackTrace();

            }

            ApiClient.close();
            return response.toString();

        }
        @Override
        public void onPostExecute(Object params) {
            String responseString = (String) params;
            // Both lists are replaced here on the main thread, never while the main thread reads
            // or fills them. Search results go only into searchResults, yet players is replaced
            // here too.
            searchResults=new ArrayList<>();
            players=new ArrayList<>();
            try {
                JSONObject jsonObject = new JSONObject(responseString);
                try {
                    // Without "responseResults", searchResults stays empty and the field box keeps
                    // its previous suggestion adapter.
                    if (jsonObject.has("responseResults")) {
                        JSONArray playerArray = jsonObject.getJSONArray("responseResults");

                        // For an empty array the adapter is not replaced either, so searchInput
                        // keeps showing the last non-empty suggestions while searchResults is now
                        // empty.
                        if (playerArray.length() > 0) {

                            for(int j = 0; j < playerArray.length(); j++)
                            {
                                JSONObject object = playerArray.getJSONObject(j);

                                PlayerRef ref=new PlayerRef();

                                // PlayerItemClickListener reads these fields back, so both places
                                // must change together.
                                ref.fullName=object.getString("fullName");

                                ref.playerId=object.getString("id");

                                // The value is discarded, but getString still throws if "teamName"
                                // is missing, which ends the loop and skips setting the adapter.
                                object.getString("teamName");

                                ref.teamId=object.getString("teamId");

                                searchResults.add(ref);

                            }
                            // Created only after every entry has been parsed, so the adapter and
                            // searchResults hold the same items in the same order.
                            suggestionAdapter=new AutoCompleteAdapter(getApplicationContext(),R.layout.layout_custom_edit, R.id.text1, searchResults);
                            searchInput.setAdapter(suggestionAdapter);
                        }
                    }
                } catch (Exception e)

                {
                    e.printStackTrace();
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Only afterTextChanged acts; the other two callbacks are required by TextWatcher and left
     * empty.
     */
    public class SearchTextWatcher implements TextWatcher {

        @Override

        public void beforeTextChanged(CharSequence s, int start, int count, int after)

        {

        }

        @Override

        public void onTextChanged(CharSequence s, int start, int before, int count) {


        }

        @Override

        public void afterTextChanged(Editable s)

        {

            // suggestions are requested once exactly two characters are typed
            if (s.toString().length() == 2) {
                // Typing "vi" fires a search; "vir" does not. Deleting back to "vi" fires again,
                // while clearing the box to length 0 does nothing.
                String query = s.toString();

                // Resets the panels as loadPlayers does, so a failed earlier check is cleared
                // before this one.
                contentLayout.setVisibility(View.VISIBLE);

                noDataLayout.setVisibility(View.GONE);

                noInternetLayout.setVisibility(View.GONE);

                if (networkChecker.isConnected()) {

                    // Cancelling keeps an older response from arriving after a newer query,
                    // because a cancelled task skips onPostExecute.
                    if (searchTask != null && searchTask.getStatus() != AsyncTask.Status.FINISHED) {

                        searchTask.cancel(true);
                    }

                    StringBuilder str = new StringBuilder();

                    // The two characters are appended to Constant.searchPlayer as typed, with no encoding.
                    str.append(Constant.searchPlayer);

                    str.append(query);

                    String url = str.toString();

                    searchTask = new PlayerSearchTask();

                    // The built URL becomes params[0] in PlayerSearchTask.doInBackground.
                    searchTask.execute(new String[]{url});

                } else {

                    contentLayout.setVisibility(View.GONE);
                    noInternetLayout.setVisibility(View.VISIBLE);

                }

            }

        }
    }
    /**
     * position refers to searchResults, the list the current suggestion adapter was built from.
     */
    public class PlayerItemClickListener implements android.widget.AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id)

        {
            // Clearing the text calls afterTextChanged with length 0, which starts no new search.
            searchInput.setText("");

            Intent intent=new Intent(BrowsePlayerActivity.this,PlayerDetailActivity.class);

            // teamId is sent under "seriesId". The "" + makes the extra a String.
            intent.putExtra("seriesId", "" + searchResults.get(position).teamId);

            // playerId holds the player id.
            intent.putExtra("playerId", "" + searchResults.get(position).playerId);

            // fullName holds the player's full name, sent as "seriesName".
            intent.putExtra("seriesName", searchResults.get(position).fullName);

            // PlayerDetailActivity receives the extras seriesId, playerId and seriesName, filled
            // from the chosen PlayerRef.
            startActivity(intent);
        }

    }
    /**
     * Gives the caller RESULT_OK with refresh "0", then closes the screen.
     */
    public class PlayerBackClickListener implements View.OnClickListener {

        @Override

        public void onClick(View v) {
            Intent data=new Intent();

            data.putExtra("refresh","0");

            setResult(RESULT_OK, data);

            finish();

        }

    }

}
