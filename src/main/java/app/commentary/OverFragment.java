/*
 * Loads mini-commentary pages for one match from URLs built on matchId. Each page is downloaded by
 * a background AsyncTask and the raw text goes to MatchDataParser on the main thread one second
 * later. onCreate reads the match fields from the arguments, and onCreateView binds the views and
 * requests the first page. Later pages are chosen in loadCommentary from overCount and the
 * pageSize left by the previous request. While the fragment is resumed, an OverData local
 * broadcast requests the first page again unless the match has not started. The retry button and
 * the broadcast both go through loadCommentary(0).
 */
package app.commentary;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.belnebex.Match.Live.score.Activity.PlayerDetailActivity;
import com.belnebex.Match.Live.score.Application.MyApplication;
import com.belnebex.Match.Live.score.R;
import com.belnebex.Match.Live.score.utils.Constant;
import com.belnebex.Match.Live.score.utils.ScrollViewExt;

import app.network.ApiClient;
import app.support.report.ErrorReporter;
import app.support.report.NetworkChecker;
import app.support.report.ScrollViewListener;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Shows mini-commentary for one match. The first page loads when the view is built, later pages
 * are chosen from the over count, and an "OverData" local broadcast reloads the first page.
 */
public class OverFragment extends PlaceholderFragment implements View.OnClickListener, ScrollViewListener
{
    public NetworkChecker connectionChecker;
    /**
     * matchId, team1, team2, matchStatus, seriesId and matchState are filled from the arguments in
     * onCreate. currentInningsKey is placed in every next-page URL, so it must be set before any
     * load with a nonzero position.
     */
    public String commentaryUrl, currentInningsKey, currentInningsId, currentOverNo, matchId, teamOneId, teamTwoId, team1, team2, matchStatus, seriesId, matchState;
    public ScrollViewExt overScrollView;
    public TextView battingTeamText, bowlingTeamText, noDataText, battingInningsText, bowlingInningsText, statusText, partnershipText, teamOneBatting, teamTwoBatting, runRateText, oversLabel;
    public ArrayList<String> inningsIds = new ArrayList<>(), overNumbers = new ArrayList<>(), playerNames = new ArrayList<>();
    public ArrayList<String> playerIds = new ArrayList<>();
    public Button retryButton;
    public View rootView;
    /**
     * Holds only the most recent task, because each load overwrites it, so onDestroy can cancel
     * only the latest one.
     */
    public CommentaryTask commentaryTask = null;
    public ErrorReporter errorReporter;
    public MyApplication application;
    public LinearLayout teamTwoLayout, mainLayout, noDataLayout, noInternetLayout, bottomProgressLayout, crrLayout;
    public RelativeLayout relativeLayout;
    public TableLayout scorecardLayout, oversLayout, bowlerTable;
    /**
     * Created once with the fragment and registered for the OverData action only between onResume
     * and onPause.
     */
    public BroadcastReceiver overReceiver = new OverReceiver();
    public ProgressBar firstPageProgress, nextPageProgress;
    public Toolbar toolbar;
    public Context context;
    /**
     * pageSize is the size of the last next-page request and starts at 0. The banded branches in
     * loadCommentary compare against it to choose between a band's two sizes.
     */
    public int pageSize, overCount, overIndex;
    public int currentPage = 0;

    /**
     * Inflates fragment_over, binds the views, hides the bowler table and starts the first load.
     * team1, team2 and matchState are read here, so they must be filled from the bundle
     * beforehand.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // This runs on every view creation, so a rebuilt view rebinds all views and starts a fresh
        // first-page load.
        rootView = inflater.inflate(R.layout.fragment_over, container, false);
        application = (MyApplication)getActivity().getApplication();
        context = getActivity();
        errorReporter = new ErrorReporter(context);
        connectionChecker = new NetworkChecker(getActivity());
        firstPageProgress = (ProgressBar) rootView.findViewById(R.id.progressBar);
        nextPageProgress = (ProgressBar) rootView.findViewById(R.id.progressBar1);
        scorecardLayout = (TableLayout) rootView.findViewById(R.id.tabInfo);
        overScrollView = (ScrollViewExt) rootView.findViewById(R.id.scrollOver);
        overScrollView.setScrollViewListener(this);
        battingTeamText = (TextView) rootView.findViewById(R.id.tvTitle);
        battingInningsText = (TextView) rootView.findViewById(R.id.tvruns);
        bowlingTeamText = (TextView) rootView.findViewById(R.id.tvTitle1);
        bowlingInningsText = (TextView) rootView.findViewById(R.id.tvruns1);
        statusText = (TextView) rootView.findViewById(R.id.tvday);
        runRateText = (TextView) rootView.findViewById(R.id.tvCRR);
        partnershipText = (TextView) rootView.findViewById(R.id.tvFirstTitle);
        teamOneBatting = (TextView) rootView.findViewById(R.id.tvteam1ining);
        teamTwoBatting = (TextView) rootView.findViewById(R.id.tvteam2ining);
        retryButton = (Button) rootView.findViewById(R.id.btn_retry_internet);
        mainLayout = (LinearLayout) rootView.findViewById(R.id.lout_main);
        noDataLayout = (LinearLayout) rootView.findViewById(R.id.ll_no_data);
        noInternetLayout = (LinearLayout) rootView.findViewById(R.id.ll_no_internet);
        noDataText = (TextView) rootView.findViewById(R.id.tv_no_data);
        bottomProgressLayout = (LinearLayout) rootView.findViewById(R.id.lout_bottom_progress);
        teamTwoLayout = (LinearLayout) rootView.findViewById(R.id.lout_team2);
        // With no arguments both names are null, and TextView shows null text as empty.
        battingTeamText.setText(team1);
        bowlingTeamText.setText(team2);
        bowlerTable = (TableLayout) rootView.findViewById(R.id.tvBowler);
        bowlerTable.setVisibility(View.GONE);
        oversLayout = (TableLayout) rootView.findViewById(R.id.tabOvers);
        crrLayout = (LinearLayout) rootView.findViewById(R.id.ll_crr);
        noDataText.setText(getResources().getString(R.string.no_over_data));

        // Comparison here is case-sensitive, unlike the receiver. The current-rate row is hidden
        // for "complete" and "Upcoming" and shown for "Preview" and "Toss". Any other state keeps
        // the layout's own visibility.
        if (matchState != null)
        {
            if (matchState.equals("complete") || matchState.equals("Upcoming"))
                crrLayout.setVisibility(View.GONE);
            else if (matchState.equals("Preview") || matchState.equals("Toss"))
                crrLayout.setVisibility(View.VISIBLE);
        }

        // A new view lists its overs afresh, so none is skipped as already listed.
        overNumbers.clear();
        inningsIds.clear();
        overIndex = 0;
        // Position 0 marks a first-page load. With no connection, the no-internet layout is shown
        // at once and no task starts.
        loadCommentary(0);

        // Retry always requests the first page, not the page that failed.
        retryButton.setOnClickListener(new OverRetryClickListener(this));
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // When the bundle is null, matchId, team names and matchState stay null, and the receiver
        // then ignores broadcasts.
        Bundle extras = getArguments();
        if (extras != null)
        {
            // Bundle.getString returns null for an absent key, so a missing id leaves matchId null
            // and the commentary URL then holds the text null.
            matchId = extras.getString("id");
            extras.getString("team1Id");
            extras.getString("team2Id");
            team1 = extras.getString("team1");
            team2 = extras.getString("team2");
            extras.getString("score1");
            extras.getString("score2");
            matchStatus = extras.getString("status");
            seriesId = extras.getString("seriesid");
            // matchState decides the current-rate row in onCreateView and whether the receiver
            // reloads or shows the no-data layout.
            matchState = extras.getString("state");
        }
    }

    /**
     * The clicked view's id is sent as the player id. Views given this listener must use the
     * player id as their view id.
     */
    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        Log.e("clicked", "" + id);
        Intent player_intent = new Intent(getActivity(), PlayerDetailActivity.class);
        // Concatenating with an empty string turns a null seriesId into the text null rather than
        // a null extra. For example, a view id of 1234 sends playerId 1234.
        player_intent.putExtra("seriesId", "" + seriesId);
        player_intent.putExtra("playerId", "" + id);
        player_intent.putExtra("seriesName", "name");
        startActivity(player_intent);
    }

    /**
     * Position 0 loads the first page. Any other value loads a next page whose size depends on
     * overCount and the last pageSize. Error layouts are hidden first, and with no connection the
     * no-internet layout is shown instead.
     */
    public final void loadCommentary(int position)
    {
        mainLayout.setVisibility(View.VISIBLE);
        noInternetLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
        if (connectionChecker.isConnected())
        {
            commentaryUrl = "";
            if (position == 0)
            {
                firstPageProgress.setVisibility(View.VISIBLE);
                // The first page URL has neither currentInningsKey nor a size, and pageSize is not
                // changed here. Since pageSize starts at 0, the first next-page request in any band
                // takes that band's larger size.
                commentaryUrl = Constant.commentaryBase + matchId + "/mini-commentary/";
            }
            else
            {
                // Next-page loads use the bottom progress bar and its layout, and onPostExecute
                // hides the same pair when mode is nonzero.
                bottomProgressLayout.setVisibility(View.VISIBLE);
                nextPageProgress.setVisibility(View.VISIBLE);
                Log.e("next", "" + overCount);
                // Pick the next commentary page from the over count and the last page loaded
                if (overCount > 100)
                {
                    // Past 100 overs the page is the twenty overs holding the one below the
                    // oldest shown; for example, overCount 130 requests /140 and 121 requests /120.
                    pageSize = (overCount + 18) / 20 * 20;
                    // pageSize here does not depend on its previous value, so repeated calls with
                    // the same overCount fetch the same page. overCount 101 gives /100, and 120
                    // gives /120.
                    commentaryUrl = Constant.commentaryBase + matchId + "/mini-commentary/" + currentInningsKey + "/" + pageSize;
                }
                else if (overCount > 80 && overCount <= 100)
                {
                    // Worked example: with overCount 70, the first call requests /80 and sets
                    // pageSize 80, and the next call requests /60. Up to 20 overs fall through to
                    // the /20 request.
                    if (pageSize != 100)
                    {
                        // With overCount 90 and pageSize 0, the first call requests /100 and sets
                        // pageSize 100, and the next call requests /80 and sets 80. The bands
                        // below follow the same two steps with their own bounds.
                        commentaryUrl = Constant.commentaryBase + matchId + "/mini-commentary/" + currentInningsKey + "/100";
                        pageSize = 100;
                    }
                    else
                    {
                        commentaryUrl = Constant.commentaryBase + matchId + "/mini-commentary/" + currentInningsKey + "/80";
                        pageSize = 80;
                    }
                }
                else if (overCount > 60 && overCount <= 80)
                {
                    if (pageSize != 80)
                    {
                        commentaryUrl = Constant.commentaryBase + matchId + "/mini-commentary/" + currentInningsKey + "/80";
                        pageSize = 80;
                    }
                    else
                    {
                        commentaryUrl = Constant.commentaryBase + matchId + "/mini-commentary/" + currentInningsKey + "/60";
                        pageSize = 60;
                    }
                }
                else if (overCount > 40 && overCount <= 60)
                {
                    if (pageSize != 60)
                    {
                        commentaryUrl = Constant.commentaryBase + matchId + "/mini-commentary/" + currentInningsKey + "/60";
                        pageSize = 60;
                    }
                    else
                    {
                        commentaryUrl = Constant.commentaryBase + matchId + "/mini-commentary/" + currentInningsKey + "/40";
                        pageSize = 40;
                    }
                }
                else if (overCount > 20 && overCount <= 40)
                {
                    if (pageSize != 40)
                    {
                        commentaryUrl = Constant.commentaryBase + matchId + "/mini-commentary/" + currentInningsKey + "/40";
                        pageSize = 40;
                    }
                    else
                    {
                        commentaryUrl = Constant.commentaryBase + matchId + "/mini-commentary/" + currentInningsKey + "/20";
                        pageSize = 20;
                    }
                }
                else
                {
                    // Any overCount of 20 or less, including 0, ends here and requests /20.
                    if (pageSize != 20)
                        commentaryUrl = Constant.commentaryBase + matchId + "/mini-commentary/" + currentInningsKey + "/20";
                    else
                        commentaryUrl = Constant.commentaryBase + matchId + "/mini-commentary/" + currentInningsKey + "/20";
                }
            }
            // The position travels as the task's mode, so onPreExecute and onPostExecute toggle
            // the matching progress bar.
            commentaryTask = (CommentaryTask) new CommentaryTask(position).execute(new String[]{commentaryUrl});
        }
        else
        {
            // Offline, no task is created and commentaryTask keeps pointing at the previous one.
            mainLayout.setVisibility(View.GONE);
            noInternetLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // cancel(true) interrupts the background thread, and onPostExecute is then not called, so
        // a late result does not reach the views.
        if (commentaryTask != null && commentaryTask.getStatus() != AsyncTask.Status.FINISHED)
        {
            commentaryTask.cancel(true);
        }
    }

    /**
     * onResume and onPause are paired so the receiver is registered only while the fragment is
     * resumed. Broadcasts sent while it is paused are not delivered and trigger no reload.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        // Regiater receiver
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(overReceiver, new IntentFilter("OverData"));
    }

    @Override
    public void onPause()
    {
        super.onPause();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(overReceiver);
    }

    /**
     * Downloads one commentary page. mode is the position given to loadCommentary: 0 for the first
     * page, anything else for a next page.
     */
    public class CommentaryTask extends AsyncTask

    {
        /**
         * mode is fixed at construction, so onPreExecute and onPostExecute always toggle the same
         * progress views.
         */
        public int mode;
        /**
         * Gives anything holding the task, such as the object built in onPostExecute, a reference
         * to the enclosing fragment.
         */
        public OverFragment fragment = OverFragment.this;

        public CommentaryTask(int mode)
        {
            this.mode = mode;
        }

        /**
         * Lines are joined with no separators. After an IOException, the text read so far,
         * possibly empty, is still returned, and ApiClient.close() is still called.
         */
        @Override
        public Object doInBackground(Object[] params)
        {
            // Only the first parameter is read, because loadCommentary passes a single URL.
            String url = (String) params[0];
            StringBuilder builder = new StringBuilder();
            try
            {
                ApiClient.connect(url);
                try
                {
                    for (String line : ApiClient.readLines())
                        builder.append(line);
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }

            ApiClient.close();
            return builder.toString();
        }

        @Override
        public void onPreExecute()
        {
            // Runs on the main thread before doInBackground and shows the same progress views that
            // loadCommentary has already made visible.
            if (mode == 0)
                firstPageProgress.setVisibility(View.VISIBLE);
            else
            {
                bottomProgressLayout.setVisibility(View.VISIBLE);
                nextPageProgress.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPostExecute(Object object)
        {
            // doInBackground always returns a StringBuilder's text, so the result here is never
            // null, at worst empty, and it is passed on unchanged.
            String result = (String) object;
            if (mode == 0)
                firstPageProgress.setVisibility(View.GONE);
            else
            {
                bottomProgressLayout.setVisibility(View.GONE);
                nextPageProgress.setVisibility(View.GONE);
            }
            // The Handler is created on the main thread, so MatchDataParser runs there one second
            // after the download finishes.
            new Handler().postDelayed(new MatchDataParser(this, result), 1000);
        }

    }

    /**
     * LocalBroadcastManager delivers on the main thread, so onReceive can change views directly.
     */
    public class OverReceiver extends BroadcastReceiver

    {

        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Without a match state, the broadcast is ignored.
            if (matchState == null)
            {
                return;
            }

            // Case-insensitive here. Matches not yet started show the no-data layout instead of
            // loading, and any other state reloads the first page.
            if (matchState.equalsIgnoreCase("Upcoming") || matchState.equalsIgnoreCase("Preview")
                    || matchState.equalsIgnoreCase("Toss"))
            {
                // The no-data layout shows the no_over_data text that onCreateView put in
                // noDataText.
                mainLayout.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
            }
            else
            {
                if (connectionChecker.isConnected())
                {
                    // Unlike onCreateView, this reload clears neither lists nor pageSize, so
                    // values from earlier pages carry over.
                    loadCommentary(0);
                }
                else
                {
                    mainLayout.setVisibility(View.GONE);
                    noInternetLayout.setVisibility(View.VISIBLE);
                }
            }

        }

    }
}
