/*
 * Shows a cricket match's live commentary: a score header, batsman and bowler tables and a paged
 * list of commentary lines, all built from JSON fetched for one match id. onCreateView inflates
 * the layout, then 1.5 s later binds the views and, going by the match state from the arguments,
 * either shows a no-data screen or starts the first-page fetch, plus a 12-second reload for
 * "inprogress" matches and scroll paging. fetchCommentary picks the URL from page and runs a
 * CommentaryFetchTask. Its onPostExecute rebuilds header, tables and adapter for page 0, appends
 * lines for later pages, and advances page and reopens the loading gate on success. A countdown
 * timer ticks every second until the start time and then triggers one first-page reload. The
 * fields page, loading, commentaryLines, adapter and playerScores are shared by listeners, timer
 * runnables and task results, which all touch them on the UI thread, and onDestroy cancels the
 * task and both timers.
 */
package app.commentary;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnebex.Match.Live.score.Application.MyApplication;
import com.belnebex.Match.Live.score.utils.Constant;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

import adapter.OverCommentaryAdapter;
import app.network.ApiClient;
import app.model.match.MatchItemData;
import app.model.match.PlayerInfoData;
import app.model.match.CommentaryLine;
import app.support.report.ErrorReporter;
import app.support.report.NetworkChecker;

/**
 * Nearly every field is public and read or written by the inner listener, timer and task classes,
 * so a change to one field's meaning has to be checked against each of them.
 */
public class LiveCommentaryFragment extends PlaceholderFragment {
    /**
     * Bound in the delayed setup; used for the device IP that goes with each error report.
     */
    public MyApplication app;
    /**
     * Created anew on every successful first-page parse that reaches the score branch; the scroll
     * listener and later-page results call its notify methods.
     */
    public OverCommentaryAdapter adapter;
    /**
     * Backs the adapter. A fresh list is assigned before each first-page load, and a null entry at
     * the end is the loading placeholder that the scroll listener adds and onPostExecute removes.
     */
    public ArrayList<CommentaryLine> commentaryLines;
    /**
     * Rebuilt on each first-page parse: batsman rows first, then one "Bowler" header row, then
     * bowler rows.
     */
    public ArrayList<PlayerInfoData> playerScores;
    /**
     * Indexed as months[month - 1], where month is Calendar.MONTH plus one, so January maps to
     * index 0.
     */
    public String[] months = {"Jan", "Feb", "March", "April", "May", "June", "July", "Aug", "Sept", "Oct", "Nov", "Dec"};
    /**
     * Static, so it is shared by every instance and outlives this fragment. Entries are only
     * added, and contains() uses MatchItemData's equals to skip repeats.
     */
    public static ArrayList<MatchItemData> players = new ArrayList<>();
    /**
     * url holds the last requested address and is also passed to the error reporter; logTag labels
     * the debug logs.
     */
    public String url = "", logTag = "__LiveCommentary_frag__";
    public ErrorReporter errorReporter;
    public NetworkChecker networkChecker;
    /**
     * progressBar is the in-page spinner for normal first-page loads; toolbarProgress replaces
     * toolbarRefresh while a toolbar-started load runs.
     */
    public ProgressBar progressBar, toolbarProgress;
    public ImageView toolbarRefresh;
    /**
     * Bound only in the delayed setup, together with layoutManager, which the scroll listener
     * reads for positions.
     */
    public RecyclerView recyclerView;
    public TextView team1NameText, team1RunsText, team2NameText, team2RunsText, dayText,
            crrText, timeText, remainingTimeText, team1InningText, team2InningText, crrLabel;
    /**
     * Created in the delayed setup; LoadMoreListener reads its first visible index, child count
     * and item count.
     */
    public LinearLayoutManager layoutManager;
    /**
     * mainLayout, noDataLayout and noInternetLayout are swapped between visible and gone to show
     * content, the empty state or the offline state.
     */
    public LinearLayout mainLayout, noDataLayout, noInternetLayout, team2Layout;
    public Button retryButton;
    public SwipeRefreshLayout swipeRefresh;
    public View rootView;
    public Toolbar toolbar;
    /**
     * withinLayout and withoutLayout are toggled only in the preview parse path; liveCrrLayout is
     * shown or hidden by match state in the delayed setup.
     */
    public LinearLayout withoutLayout, withinLayout, liveCrrLayout;
    /**
     * Ticks once per second. Every place that starts one cancels the previous timer first, so only
     * one countdown runs at a time.
     */
    public Timer countdownTimer;
    /**
     * Copied from the fragment arguments in onCreate. matchTime is epoch seconds as a string and
     * is parsed with Long.parseLong wherever it is used.
     */
    public String matchId, matchState, matchStatus,
            seriesId, matchTime;

    public Context context;

    /**
     * 0 means the next load is the first page. It advances by one after each page that parses with
     * results, and the scroll listener loads nothing while it is -1.
     */
    public int page = 0;
    /**
     * Set only for an "inprogress" match; fires every 12 s and reloads the first page.
     */
    public Timer refreshTimer;
    /**
     * Holds the newest fetch only; starting another fetch replaces the reference.
     */
    public CommentaryFetchTask fetchTask = null;
    /**
     * Gate for scroll paging: cleared when a scroll starts a page load and set back to true only
     * after a page parses with results, which stops duplicate requests while one is in flight.
     */
    public boolean loading = true;
    /**
     * Scratch values from the last downward scroll, kept as fields only for LoadMoreListener.
     */
    public int visibleItemCount,totalItemCount,firstVisibleItem;
    /**
     * Toolbar containers found in the activity layout; initViews makes both visible.
     */
    public RelativeLayout progressLayout,refreshLayout;
    @Override
    public void onDestroy() {
        // A task that is pending or running is cancelled; a finished one is left alone.
        if (fetchTask != null && fetchTask.getStatus() != AsyncTask.Status.FINISHED) {
            fetchTask.cancel(true);
        }
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the lowercase "preview" restarts the countdown here, and only once the delayed
        // setup has bound the views: before that, the setup's first load starts it. matchState
        // comes from the arguments and must be non-null by this point.
        if (matchState.equals("preview") && remainingTimeText != null) {
            CountdownTask task = new CountdownTask();
            // The old timer is cancelled before the new one replaces it, so the countdown never
            // ticks twice per second; the first tick comes after 1 s.
            if (countdownTimer != null) countdownTimer.cancel();
            countdownTimer = new Timer();
            countdownTimer.schedule(task, 1000, 1000);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The match id becomes part of both the first-page and follow-up URLs.
            matchId = getArguments().getString("id");
            matchState = getArguments().getString("state");
            getArguments().getString("score1");
            getArguments().getString("score2");
            matchStatus = (getArguments().getString("status"));
            seriesId = (getArguments().getString("seriesid"));
            // Epoch seconds; formatStartTime, formatMatchDate and the countdown multiply it by
            // 1000.
            matchTime = getArguments().getString("time");
            getArguments().getString("datapath");
            getArguments().getString("timeDiff");
            getArguments().getString("team1");
            getArguments().getString("team2");
        }
    }


    @Override
    public android.view.View onCreateView(android.view.LayoutInflater layoutInflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        // Inflated without attaching to the container. rootView is kept in a field because the
        // delayed setup looks up every view through it.
        rootView = layoutInflater.inflate(
                com.belnebex.Match.Live.score.R.layout.fragment_live_commentry, container, false);
        // All view lookups, listeners and the first fetch wait 1.5 s after inflation. Until then
        // every view field is still null, so nothing that touches them may run earlier. If the
        // fragment has left its activity by then, the setup does nothing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The screen was left before the setup ran: there is nothing to bind.
                if (getActivity() == null) return;
                // Cast to the app's own Application type, which must be the one the host app
                // declares.
                app = (MyApplication) getActivity().getApplication();
                context = getActivity();
                errorReporter = new ErrorReporter(context);
                networkChecker = new NetworkChecker(getActivity());
                swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(com.belnebex.Match.Live.score.R.id.swipe_refresh);
                progressBar = (ProgressBar) rootView.findViewById(
                        com.belnebex.Match.Live.score.R.id.progressBar);
                mainLayout = (LinearLayout) rootView.findViewById(com.belnebex.Match.Live.score.R.id.lout_main);
                noDataLayout = (LinearLayout) rootView.findViewById(com.belnebex.Match.Live.score.R.id.ll_no_data);
                noInternetLayout = (LinearLayout) rootView.findViewById(com.belnebex.Match.Live.score.R.id.ll_no_internet);

                retryButton = (Button) rootView.findViewById(com.belnebex.Match.Live.score.R.id.btn_retry_internet);
                withinLayout = (LinearLayout) rootView.findViewById(com.belnebex.Match.Live.score.R.id.lout_withining);
                withoutLayout = (LinearLayout) rootView.findViewById(com.belnebex.Match.Live.score.R.id.lout_withoutining);


                // Runs before the content views are bound; it reads the host activity's action bar
                // and toolbar views, which the toolbar-started reload depends on.
                initViews();
                recyclerView = (RecyclerView) rootView.findViewById(com.belnebex.Match.Live.score.R.id.listLiveComm);
                team1NameText = (TextView) rootView.findViewById(com.belnebex.Match.Live.score.R.id.tvTitle);
                team1RunsText = (TextView) rootView.findViewById(com.belnebex.Match.Live.score.R.id.tvruns);
                team2NameText = (TextView) rootView.findViewById(com.belnebex.Match.Live.score.R.id.tvTitle1);
                team2RunsText = (TextView) rootView.findViewById(com.belnebex.Match.Live.score.R.id.tvruns1);
                dayText = (TextView) rootView.findViewById(com.belnebex.Match.Live.score.R.id.tvday);
                crrText = (TextView) rootView.findViewById(com.belnebex.Match.Live.score.R.id.tvCRR);
                timeText = (TextView) rootView.findViewById(com.belnebex.Match.Live.score.R.id.tvTime);
                remainingTimeText = (TextView) rootView.findViewById(com.belnebex.Match.Live.score.R.id.tvTvRemaingTime);
                team1InningText = (TextView) rootView.findViewById(com.belnebex.Match.Live.score.R.id.tvteam1ining);
                team2InningText = (TextView) rootView.findViewById(com.belnebex.Match.Live.score.R.id.tvteam2ining);
                crrLabel = (TextView) rootView.findViewById(com.belnebex.Match.Live.score.R.id.tvCrrlable);
                // The same manager instance must serve LoadMoreListener's position checks, so it
                // is not replaced later.
                layoutManager = new LinearLayoutManager(getActivity());
                recyclerView.setLayoutManager(layoutManager);
                team2Layout = (LinearLayout) rootView.findViewById(com.belnebex.Match.Live.score.R.id.lout_team2);
                liveCrrLayout = (LinearLayout) rootView.findViewById(com.belnebex.Match.Live.score.R.id.ll_crr_live_comm);
                String currentDateTimeString = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                // Four outcomes by state, case-insensitive: "upcomming" shows the no-data layout
                // and fetches nothing; "Preview" or "Toss" fetches page 0 with request code 11,
                // which later fills the start time and starts the countdown; any other state
                // fetches with code 10 and gets scroll paging, and only an exact "inprogress" also
                // gets the auto-reload. A null state skips all of it, including the retry and
                // swipe listeners.
                if (matchState != null) {
                    if (matchState.equalsIgnoreCase("upcomming")) {
                        liveCrrLayout.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        mainLayout.setVisibility(View.GONE);
                        noDataLayout.setVisibility(View.VISIBLE);
                    } else if (matchState.equalsIgnoreCase("Preview") || matchState.equalsIgnoreCase("Toss")) {
                        // Offline at setup: the spinner and content are hidden and the no-internet
                        // layout is shown, and nothing is fetched.
                        if (networkChecker.isConnected()) {
                            liveCrrLayout.setVisibility(View.VISIBLE);
                            commentaryLines = new ArrayList<>();
                            // Code 11 means the first-page result also fills timeText with the
                            // start time and starts the per-second countdown.
                            fetchCommentary(page, 11, 0);
                        } else {
                            progressBar.setVisibility(View.GONE);
                            mainLayout.setVisibility(View.GONE);
                            noInternetLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Hidden first and shown again only for an "inprogress" match below.
                        liveCrrLayout.setVisibility(View.GONE);
                        if (networkChecker.isConnected()) {
                            commentaryLines = new ArrayList<>();
                            // Code 10 loads without setting up the countdown, unless the parsed
                            // header turns the request into code 11.
                            fetchCommentary(page, 10, 0);
                            // Case-sensitive, unlike the state checks above, so "InProgress" gets
                            // no auto-reload.
                            if (matchState.equals("inprogress")) {
                                liveCrrLayout.setVisibility(View.VISIBLE);
                                RefreshTimerTask refreshTask = new RefreshTimerTask();
                                refreshTimer = new Timer();
                                // First reload 12 s after setup, then every 12 s; each tick hands
                                // its work to the UI thread.
                                refreshTimer.schedule(refreshTask, 12000, 12000);
                            }
                        } else {
                            liveCrrLayout.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);
                            mainLayout.setVisibility(View.GONE);
                            noInternetLayout.setVisibility(View.VISIBLE);
                        }
                        // Added whether or not the device was online at setup, so scrolling can
                        // still try to page later.
                        recyclerView.addOnScrollListener(new LoadMoreListener());
                    }
                    // Both listeners are given the fragment itself and are set for every non-null
                    // state.
                    retryButton.setOnClickListener(new LoadClickListener(LiveCommentaryFragment.this));
                    swipeRefresh.setOnRefreshListener(new RefreshListener(LiveCommentaryFragment.this));
                }
            }
        }, 1500);
        // Returned at once; the view fields stay null until the delayed setup has run.
        return rootView;
    }


    /**
     * Formats epoch seconds as day, month name and a 24-hour time with an AM/PM marker, e.g.
     * 15:07:05 on 3 March gives "3 March . 15 :07 :5 PM": hour and minute are zero-padded, seconds
     * are not. Any exception yields "".
     */
    public String formatStartTime(long time) {
        String outputDate;
        try {
            Calendar c = Calendar.getInstance();
            TimeZone tz = TimeZone.getDefault();
            c.add(Calendar.MILLISECOND, tz.getOffset(c.getTimeInMillis()));
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss a", Locale.getDefault());
            // The argument is in seconds; Date wants milliseconds.
            Date currentLocalTime = new Date(time * 1000);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(currentLocalTime);
            Log.e("cal1", calendar.getTimeInMillis() + "");
            // HOUR_OF_DAY runs 0 to 23, so the clock printed is 24-hour even though an AM/PM
            // marker follows it.
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            int am = calendar.get(Calendar.AM_PM);
            // MONTH is zero-based; the +1 here is undone by the month - 1 index below.
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DATE);
            int sec = calendar.get(Calendar.SECOND);
            String hourData = hour + "";
            String minuteData = minute + "";
            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
            if (hour < 10) {
                hourData = "0" + hour;
            }
            if (minute < 10) {
                minuteData = "0" + minute;
            }

            // The marker comes from AM_PM, independently of the 24-hour figure, so 15:07 prints as
            // "15 :07 ... PM".
            if (am == Calendar.PM) {
                outputDate = day + " " + months[month - 1] + " . " + hourData + " :" + minuteData + " :" + sec + " PM";
            } else {
                outputDate = day + " " + months[month - 1] + " . " + hourData + " :" + minuteData + " :" + sec + " AM";
            }

        } catch (Exception e) {
            e.printStackTrace();
            outputDate = "";
        }
        return outputDate;
    }
    /**
     * Starts one load. page 0 shows a spinner and requests the match's commentary.json under
     * Constant.commOne; any other page requests a follow-up page under Constant.commTwo.
     * requestCode and source go to the task: source 12 marks a toolbar-started load and code 11
     * makes a successful first-page parse fill the start time and restart the countdown.
     */
    public final void fetchCommentary(int page, int requestCode, int source) {
        if (page == 0) {
            // Source 12 swaps the toolbar refresh icon for its spinner; every other source uses
            // the in-page progress bar.
            if (source == 12) {
                toolbarRefresh.setVisibility(View.GONE);
                toolbarProgress.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
            }
            url = Constant.commOne + matchId + "/commentary.json";
            Log.d(logTag, "getData: " + url);
        } else {
            // The follow-up URL reads the field this.page; every caller passes that same field as
            // page, so both values agree.
            url = Constant.commTwo + this.page + "&matchPath=" + matchId;
        }


        // Kept in a field so onDestroy() can cancel it while it is still running.
        fetchTask = new CommentaryFetchTask(requestCode, source);
        // An AsyncTask runs only once and must be started from the main thread, so each load
        // builds a new task here; every caller runs on the UI thread.
        fetchTask.execute(url);
    }

    /**
     * The toolbar views are looked up through getActivity(), not in rootView. They are bound, and
     * the toolbar click listener is set, only when activity.getSupportActionBar() is non-null.
     * source 12 comes only from that listener, so the toolbar views exist whenever it is used.
     */
    public void initViews(){
        // The host must be an AppCompatActivity or this cast throws ClassCastException;
        // getActivity() is non-null here because the delayed setup returns early when it is null.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity.getSupportActionBar() != null) {
            toolbar = (Toolbar) activity.getSupportActionBar().getCustomView();
            // These views belong to the activity layout, so they are found through getActivity()
            // and not through rootView.
            progressLayout = (RelativeLayout) getActivity().findViewById(com.belnebex.Match.Live.score.R.id.lout_progressbar);
            progressLayout.setVisibility(View.VISIBLE);
            refreshLayout = (RelativeLayout) getActivity().findViewById(com.belnebex.Match.Live.score.R.id.lout_refresh);
            refreshLayout.setVisibility(View.VISIBLE);
            toolbarRefresh = (ImageView) getActivity().findViewById(com.belnebex.Match.Live.score.R.id.toolbar_refresh);
            toolbarProgress = (ProgressBar) getActivity().findViewById(com.belnebex.Match.Live.score.R.id.toolbar_progress_bar);
            // Only this listener passes source 12, which is what makes the task toggle the toolbar
            // spinner.
            toolbarRefresh.setOnClickListener(new ToolbarRefreshListener());
        }
    }

    /**
     * Toolbar reload: clears the list and page, then loads the first page with code 11, so the
     * start time is refilled and the countdown restarted after the parse.
     */
    public class ToolbarRefreshListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Shown first so an earlier no-internet state is cleared before the connection check
            // decides again.
            mainLayout.setVisibility(View.VISIBLE);
            noInternetLayout.setVisibility(View.GONE);
            if (networkChecker.isConnected()) {
                // A new list is assigned; the adapter keeps the old one until the first-page parse
                // builds a new adapter.
                commentaryLines = new ArrayList<>();
                page = 0;
                fetchCommentary(page, 11, 12);
            } else {
                mainLayout.setVisibility(View.GONE);
                noInternetLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Loads the next page when the user scrolls down to the end. For example, 10 visible rows
     * starting at index 30 of 40 meet visible plus first >= total and trigger a load.
     */
    public class LoadMoreListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Only downward scrolls count; upward or layout scrolls with dy 0 never page.
            if (dy > 0) {
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                totalItemCount = layoutManager.getItemCount();
                visibleItemCount = layoutManager.getChildCount();
                // loading is false while a page request is in flight, so repeated scroll events
                // start no second request.
                if (loading) {
                    if (visibleItemCount + firstVisibleItem >= totalItemCount) {
                        // Cleared before the request; only a page that parses with results sets it
                        // back, so an offline attempt or an empty page stops further scroll loads
                        // until then.
                        loading = false;
                        if (page != -1) {
                            // Placeholder row shown while the next page loads
                            commentaryLines.add(null);
                            // The null row is last, so its position is size - 1; onPostExecute
                            // removes it again for any page other than 0.
                            adapter.notifyItemInserted(commentaryLines.size() - 1);
                            commentaryLines.size();
                            if (networkChecker.isConnected()) {
                                fetchCommentary(page, 10, 0);
                            } else {
                                // Offline: the content is swapped for the no-internet layout and
                                // the placeholder row stays in the list.
                                mainLayout.setVisibility(View.GONE);
                                noInternetLayout.setVisibility(View.VISIBLE);
                            }

                        }
                    }
                }
            }
        }
    }

    /**
     * Runs on the timer's own thread, so it only posts work to the UI thread, where views and
     * AsyncTask may be used.
     */
    public class RefreshTimerTask extends TimerTask {
        @Override
        public void run() {
            getActivity().runOnUiThread(new RefreshRunnable());
        }

        public class RefreshRunnable implements Runnable {
            @Override
            public void run() {
                // The reload starts from an empty list and page 0, so the first-page parse
                // rebuilds the tables and list from scratch.
                commentaryLines = new ArrayList<>();
                page = 0;
                if (networkChecker.isConnected()) {
                    // Offline ticks do nothing; the next tick tries again.
                    fetchCommentary(page, 10, 0);
                }
            }
        }
    }

    /**
     * One network load. requestCode and source are fixed at construction; the parse may switch
     * requestCode to 11 for a preview match before the countdown check reads it.
     */
    public class CommentaryFetchTask extends AsyncTask<String, Void, String> {
        public int requestCode, source;

        public CommentaryFetchTask(int requestCode, int source) {
            this.requestCode = requestCode;
            this.source = source;
        }

        /**
         * Shows the same first-page spinner fetchCommentary already showed; later pages show the
         * placeholder row instead.
         */
        @Override
        public void onPreExecute() {
            if (page != 0)
                return;
            if (source == 12) {
                toolbarRefresh.setVisibility(View.GONE);
                toolbarProgress.setVisibility(View.VISIBLE);
            } else{
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Runs off the UI thread. Lines are joined without separators, which leaves JSON intact.
         * An IOException from connecting or reading is logged and the text read so far is kept, so
         * a failed connect returns "" and onPostExecute shows the no-data layout.
         */
        @Override
        public String doInBackground(String... strings) {
            StringBuilder commBuilder = new StringBuilder();
            try {
                ApiClient.connect(strings[0]);
                try {
                    for (String line : ApiClient.readLines()) {
                        commBuilder.append(line);
                    }
                } catch (IOException ex) {
                    ex.printStackTrace();
                    Log.d(logTag, "doInBackground 1: " + ex.toString());
                }
            } catch (IOException ex) {
                ex.printStackTrace();
                Log.d(logTag, "doInBackground 2: " + ex.toString());
            }
            // Reached after either IOException handler, so the connection is closed on success and
            // on those failures.
            ApiClient.close();
            return commBuilder.toString();
        }

        /**
         * Runs on the UI thread. Page 0 rebuilds the header, player tables and list and returns;
         * any other page, or a first page whose parse threw, falls through to appending the
         * "commlines" entries.
         */
        @Override
        public void onPostExecute(String commentary) {
            // Stops the swipe indicator whichever control started the load.
            swipeRefresh.setRefreshing(false);

            // Hides whichever first-page spinner the source chose, restoring the toolbar icon for
            // source 12.
            if (page == 0)
                if (source == 12) {
                    toolbarRefresh.setVisibility(View.VISIBLE);
                    toolbarProgress.setVisibility(View.GONE);
                } else
                    progressBar.setVisibility(View.GONE);

            // For later pages the trailing null placeholder is removed. With 41 rows and the null
            // at 40, removal leaves 40 rows and position 40 is reported as removed.
            if (page != 0) {
                if (commentaryLines.get(commentaryLines.size() - 1) == null) {
                    commentaryLines.remove(commentaryLines.size() - 1);
                    adapter.notifyItemRemoved(commentaryLines.size());
                }
            }
            try {
                Log.d(logTag, "onPostExecute:Res " + commentary);
                // An empty body, such as after a failed connection, hides the content and shows
                // the no-data layout.
                if (commentary.length() > 0) {
                    if (page == 0) {
                        // Cleared for every first-page parse; rows are appended below in table
                        // order.
                        playerScores=new ArrayList<>();
                        JSONObject jComm = new JSONObject(commentary);
                        try {
                            if (jComm.length() > 0) {
                                // Local to this parse and filled from header.state_title; the
                                // matchState field from the arguments is not changed.
                                String matchState = "";
                                if (jComm.has("header")) {
                                    JSONObject jHeader = jComm.getJSONObject("header");
                                    if (jHeader.length() > 0) {
                                        // The header's status text goes straight into dayText.
                                        dayText.setText(jHeader.getString("status"));
                                        matchState = jHeader.getString("state_title");
                                    }
                                }


                                // Players are merged into the static list shared by every
                                // instance; entries already present are skipped.
                                if (jComm.has("players")) {
                                    JSONArray jsonArray = jComm.getJSONArray("players");
                                    if (jsonArray.length() > 0) {
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject playerObj = jsonArray.getJSONObject(i);
                                            MatchItemData item = new MatchItemData();
                                            item.setId(playerObj.getString("id"));
                                            item.setFullName(playerObj.getString("fName"));
                                            item.setName(playerObj.getString("name"));
                                            item.setRole(playerObj.getString("role"));
                                            if (!players.contains(item))
                                                players.add(item);
                                        }

                                    }
                                }

                                // A local broadcast with action "OverData" is sent on every
                                // first-page parse that gets this far, after the static players
                                // list has been updated.
                                Intent intent = new Intent("OverData");
                                intent.putExtra("key", "My Data");
                                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                                // A header title of "Preview", in any case, hides the content and
                                // shows the no-data layout; no tables or adapter are built.
                                if (matchState.equalsIgnoreCase("Preview")) {
                                    mainLayout.setVisibility(View.GONE);
                                    noDataLayout.setVisibility(View.VISIBLE);
                                } else if (matchState.equalsIgnoreCase("Preview")) {
                                    if (matchState.equalsIgnoreCase("preview")) {
                                        if (jComm.has("commlines")) {
                                            JSONArray jsonArray = jComm.getJSONArray("commlines");
                                            if (jsonArray.length() > 0) {
                                                for (int i = 0; i < jsonArray.length(); i++) {
                                                    CommentaryLine item = new CommentaryLine();
                                                    JSONObject jObj = jsonArray.getJSONObject(i);
                                                    item.setEvent(jObj.getString("event"));
                                                    if (jObj.has("ballno"))
                                                        item.setBallNumber(jObj.getString("ballno"));
                                                    if (jObj.getString("commtxt").length() > 0) {
                                                        if (jObj.getString("ballno").length() > 0) {
                                                            item.setCommentText(jObj.getString("commtxt"));
                                                            item.setViewType(3);
                                                        } else {
                                                            item.setCommentText(jObj.getString("commtxt"));
                                                            item.setViewType(1);
                                                        }
                                                    } else {
                                                        item.setViewType(2);
                                                        item.setCommentText(jObj.getString("commtxt"));
                                                        item.setScore(jObj.getString("score"));
                                                        item.setWickets(jObj.getString("wkts"));
                                                        item.setOverNumber(jObj.getString("o_no"));
                                                        item.setOverSummary(jObj.getString("o_summary"));
                                                        item.setRuns(jObj.getString("runs"));

                                                        item.setStrikerName(jObj.getString("bat_s_name"));
                                                        item.setStrikerRuns(jObj.getString("bat_s_runs"));
                                                        item.setStrikerBalls(jObj.getString("bat_s_balls"));
                                                        item.setNonStrikerName(jObj.getString("bat_ns_name"));
                                                        item.setNonStrikerRuns(jObj.getString("bat_ns_runs"));
                                                        item.setNonStrikerBalls(jObj.getString("bat_ns_balls"));

                                                        item.setBowlerName(jObj.getString("bowl_name"));
                                                        item.setBowlerOvers(jObj.getString("bowl_overs"));
                                                        item.setBowlerMaidens(jObj.getString("bowl_maidens"));
                                                        item.setBowlerRuns(jObj.getString("bowl_runs"));
                                                        item.setBowlerWickets(jObj.getString("bowl_wickets"));
                                                    }
                                                    commentaryLines.add(item);
                                                }
                                            }
                                        }
                                        adapter = new OverCommentaryAdapter(getActivity(), commentaryLines,
                                                playerScores);
                                        recyclerView.setAdapter(adapter);
                                        withinLayout.setVisibility(View.GONE);
                                        withoutLayout.setVisibility(View.VISIBLE);
                                        requestCode = 11;

                                    } else {
                                        withinLayout.setVisibility(View.GONE);
                                        withoutLayout.setVisibility(View.VISIBLE);
                                        requestCode = 11;

                                    }
                                } else if (!matchState.equalsIgnoreCase("Toss")) {
                                    // Any title other than "Preview" and "Toss" reaches the score
                                    // path; "Toss" builds nothing here but still runs the
                                    // request-code check below.
                                    if (jComm.has("miniscore")) {
                                        JSONObject jObj = jComm.getJSONObject("miniscore");
                                        if (jObj.length() > 0) {
                                            // The batting team's short name goes in the first row:
                                            // if team1's id equals batteamid, team1 is first,
                                            // otherwise team2 is.
                                            if (jComm.has("team1") && jComm.has("team2")) {
                                                JSONObject team1Obj = jComm.getJSONObject("team1");
                                                if (team1Obj.getString("id").equalsIgnoreCase(jObj.getString("batteamid"))) {
                                                    team1NameText.setText(jComm.getJSONObject("team1").getString("sName"));
                                                    team2NameText.setText(jComm.getJSONObject("team2").getString("sName"));
                                                } else {

                                                    team1NameText.setText(jComm.getJSONObject("team2").getString("sName"));
                                                    team2NameText.setText(jComm.getJSONObject("team1").getString("sName"));
                                                }
                                            }

                                            // Batting score with its overs, for example "145/3
                                            // (18.2)".
                                            team1RunsText.setText(jObj.getString("batteamscore") + " (" + jObj.getString("overs") + ")");

                                            // A bowling side whose overs are "0" shows its score
                                            // alone, without "(0)".
                                            if (!jObj.getString("bowlteamovers").equals("0")) {
                                                team2RunsText.setText(jObj.getString("bowlteamscore") + " (" + jObj.getString("bowlteamovers") + ")");
                                            } else {
                                                team2RunsText.setText(jObj.getString("bowlteamscore"));
                                            }
                                            // The run rate label is made visible only when a
                                            // miniscore object with content arrives.
                                            crrLabel.setVisibility(View.VISIBLE);
                                            crrText.setText(jObj.getString("crr"));
                                        }

                                    }
                                    // When at least one batsman is listed, a row of view type 0 is
                                    // inserted at index 0 of the list, ahead of every commentary
                                    // row added below.
                                    if (jComm.has("batsman")) {
                                        JSONArray jsonArray = jComm.getJSONArray("batsman");
                                        if (jsonArray.length() > 0) {
                                            CommentaryLine item = new CommentaryLine();
                                            item.setViewType(0);
                                            commentaryLines.add(0, item);
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                JSONObject jObjScore = jsonArray.getJSONObject(i);
                                                PlayerInfoData playerScore = new PlayerInfoData();
                                                playerScore.setId(jObjScore.getString("id"));
                                                playerScore.setName(jObjScore.getString("name"));
                                                playerScore.setRuns(jObjScore.getString("r"));
                                                playerScore.setBalls(jObjScore.getString("b"));
                                                playerScore.setFours(jObjScore.getString("4s"));
                                                playerScore.setSixes(jObjScore.getString("6s"));
                                                // Strike rate is runs per 100 balls, rounded to two
                                                // places. 45 runs off 33 balls gives 136.36, and 45
                                                // off 30 gives 150.0, because the float round trip
                                                // keeps one decimal. A batsman yet to face a ball
                                                // has 0.0. The format uses "." in every locale, as
                                                // Float.valueOf reads it.
                                                playerScore.setStrikeRate("" + Float.valueOf(new DecimalFormat(
                                                        "#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(Float.parseFloat(jObjScore.getString("b")) == 0 ? 0 : 100 * (Float.parseFloat(jObjScore.getString("r")) / Float.parseFloat(jObjScore.getString("b"))))).floatValue());
                                                // Batsman rows are added in the order the "batsman"
                                                // array lists them.
                                                playerScores.add(playerScore);
                                            }
                                        }
                                    }
                                    // Column header row for the bowler table, always added after
                                    // any batsman rows. Its values show how bowler rows reuse the
                                    // batsman setters: balls holds overs, fours holds maidens,
                                    // sixes holds wickets and strike rate holds economy.
                                    PlayerInfoData item = new PlayerInfoData();
                                    item.setName("Bowler");
                                    item.setBalls("O");
                                    item.setFours("M");
                                    item.setRuns("R");
                                    item.setSixes("W");
                                    item.setStrikeRate("ER");
                                    item.setId("B");
                                    playerScores.add(item);
                                    // Bowler rows follow the header row in playerScores, in array
                                    // order.
                                    if (jComm.has("bowler")) {
                                        ArrayList<PlayerInfoData> bowlerList = new ArrayList<>();
                                        JSONArray jArrayBowler = jComm.getJSONArray("bowler");
                                        if (jArrayBowler.length() > 0) {
                                            for (int i = 0; i < jArrayBowler.length(); i++) {
                                                JSONObject jObjScore = jArrayBowler.getJSONObject(i);
                                                PlayerInfoData playerScore = new PlayerInfoData();
                                                playerScore.setId(jObjScore.getString("id"));
                                                playerScore.setName(jObjScore.getString("name"));
                                                playerScore.setRuns(jObjScore.getString("r"));
                                                // Overs, maidens and wickets are stored in the
                                                // balls, fours and sixes slots, matching the header
                                                // row above.
                                                playerScore.setBalls(jObjScore.getString("o"));
                                                playerScore.setFours(jObjScore.getString("m"));
                                                playerScore.setSixes(jObjScore.getString("w"));

                                                // Overs are written as whole.balls, so the fraction times 10 gives the balls of the last over
                                                float overs = Float.valueOf(jObjScore.getString("o"));
                                                // Whole overs by truncation: "3.4" gives 3.
                                                int completedOvers = (int) overs;
                                                float lastOverFraction = Float.valueOf(new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.US)).format(overs - completedOvers));
                                                // The whole overs as a float, 3.0 for "3.4"; the
                                                // economy below uses overs minus this value as the
                                                // part-over.
                                                float whole = Float.valueOf(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(completedOvers));
                                                // Economy is runs per six balls. For "3.4" overs and
                                                // 20 runs, 3 whole overs give 18 balls and 0.4 times
                                                // 10 gives 4 more, so 20 / 22 * 6 = 5.45 after
                                                // rounding to two places. The small float error in
                                                // 0.4 does not survive that rounding. A bowler yet
                                                // to bowl a legal ball ("0" overs) has 0.0.
                                                playerScore.setStrikeRate("" + Float.valueOf(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(
                                                        overs == 0 ? 0 : (Float.parseFloat(jObjScore.getString("r")) / ((whole * 6) + ((overs - whole) * 10)) * 6))).floatValue());
                                                // Each bowler row is appended after the header row.
                                                playerScores.add(playerScore);
                                            }

                                        }
                                    }

                                    // The first page uses "comm_lines" with keys "evt", "o_no" and
                                    // "comm", unlike the "commlines" entries of later pages. A
                                    // line with text and an over number is view type 3, text
                                    // without an over number is type 1, and no text gives an
                                    // over-summary row of type 2.
                                    if (jComm.has("comm_lines")) {
                                        JSONArray jArray = jComm.getJSONArray("comm_lines");
                                        if (jArray.length() > 0) {
                                            for (int i = 0; i < jArray.length(); i++) {
                                                CommentaryLine commItem = new CommentaryLine();
                                                JSONObject jObj = jArray.getJSONObject(i);
                                                // Event and ball number are optional here; missing
                                                // keys leave those fields unset.
                                                if (jObj.has("evt"))
                                                    commItem.setEvent(jObj.getString("evt"));
                                                if (jObj.has("o_no"))
                                                    commItem.setBallNumber(jObj.getString("o_no"));
                                                if (jObj.has("comm") && jObj.getString("comm").length() > 0) {
                                                    // For example {"comm":"FOUR","o_no":"12.3"} becomes
                                                    // type 3 and {"comm":"Drinks","o_no":""} becomes
                                                    // type 1.
                                                    if (jObj.has("o_no") && jObj.getString("o_no").length() > 0) {
                                                        commItem.setCommentText(jObj.getString("comm"));
                                                        commItem.setViewType(3);
                                                    } else {
                                                        commItem.setCommentText(jObj.getString("comm"));
                                                        commItem.setViewType(1);
                                                    }
                                                } else {
                                                    // Every summary key below is required; a missing one
                                                    // throws JSONException, which the inner catch
                                                    // reports before the append path runs.
                                                    commItem.setViewType(2);
                                                    commItem.setCommentText("");
                                                    commItem.setScore(jObj.getString("score"));
                                                    commItem.setWickets(jObj.getString("wkts"));
                                                    commItem.setOverNumber(jObj.getString("o_no"));
                                                    commItem.setOverSummary(jObj.getString("o_summary"));
                                                    commItem.setRuns(jObj.getString("runs"));

                                                    commItem.setStrikerName(jObj.getString("bat_s_name"));
                                                    commItem.setStrikerRuns(jObj.getString("bat_s_runs"));
                                                    commItem.setStrikerBalls(jObj.getString("bat_s_balls"));
                                                    commItem.setNonStrikerName(jObj.getString("bat_ns_name"));
                                                    commItem.setNonStrikerRuns(jObj.getString("bat_ns_runs"));
                                                    commItem.setNonStrikerBalls(jObj.getString("bat_ns_balls"));

                                                    commItem.setBowlerName(jObj.getString("bowl_name"));
                                                    commItem.setBowlerOvers(jObj.getString("bowl_overs"));
                                                    commItem.setBowlerMaidens(jObj.getString("bowl_maidens"));
                                                    commItem.setBowlerRuns(jObj.getString("bowl_runs"));
                                                    commItem.setBowlerWickets(jObj.getString("bowl_wickets"));
                                                }
                                                commentaryLines.add(commItem);
                                            }
                                        }

                                    }
                                    // A new adapter is built on every first-page parse that
                                    // reaches the score path, so it always wraps the current
                                    // commentaryLines and playerScores lists.
                                    adapter = new OverCommentaryAdapter(getActivity(), commentaryLines,
                                            playerScores);
                                    recyclerView.setAdapter(adapter);
                                }
                            }
                            // Code 11 fills timeText and restarts the countdown: a "sched" status
                            // uses formatStartTime's 24-hour text, any other status uses
                            // formatMatchDate's 12-hour text. A matchTime that is not a number
                            // throws into the catch below.
                            if (requestCode == 11) {
                                if (matchStatus.equals("sched")) {
                                    timeText.setText("Starts on " + formatStartTime(Long.parseLong(matchTime)));
                                } else {
                                    timeText.setText("Starts on " + formatMatchDate(Long.parseLong(matchTime)));
                                }
                                // The previous countdown is cancelled before the new one is
                                // scheduled, so only one ticks each second.
                                CountdownTask task = new CountdownTask();
                                if (countdownTimer != null) countdownTimer.cancel();
                                countdownTimer = new Timer();
                                countdownTimer.schedule(task, 1000, 1000);
                            }
                            // Reopens scroll paging and moves to page 1, so the next scroll load
                            // builds the follow-up URL.
                            loading = true;
                            page++;
                            // A successful first page ends here; the append code below is skipped.
                            return;
                        } catch (Exception ex) {
                            // Reports the device IP, the exception text, a fixed location label
                            // and the requested URL, then falls through to the append path.
                            errorReporter.reportError(app.getIpAddress(), ex.toString(), "GetMatchData -> LiveCommentryFragment", url);
                            Log.d(logTag, "onPostExecute: " + ex.toString());
                        }
                    }

                    // Later pages, and a first page that failed above, append the "commlines" entries
                    JSONObject jMore = new JSONObject(commentary);
                    if (jMore.has("commlines")) {
                        JSONArray jsonArray = jMore.getJSONArray("commlines");
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                CommentaryLine item = new CommentaryLine();
                                JSONObject jObj = jsonArray.getJSONObject(i);
                                // Later-page rows use the "event", "ballno" and "commtxt" keys;
                                // "event" and "commtxt" must be present or the whole page goes to
                                // the outer catch.
                                item.setEvent(jObj.getString("event"));
                                // A missing ball number is stored as a single space.
                                if (jObj.has("ballno"))
                                    item.setBallNumber(jObj.getString("ballno"));
                                else
                                    item.setBallNumber(" ");
                                // Same view type rule as the first page: text with a ball number
                                // is type 3, text without is type 1, empty text is a type 2 over
                                // summary.
                                if (jObj.getString("commtxt").length() > 0) {
                                    if (jObj.getString("ballno").length() > 0) {
                                        item.setCommentText(jObj.getString("commtxt"));
                                        item.setViewType(3);
                                    } else {
                                        item.setCommentText(jObj.getString("commtxt"));
                                        item.setViewType(1);
                                    }
                                } else {
                                    item.setViewType(2);
                                    item.setCommentText(jObj.getString("commtxt"));
                                    item.setScore(jObj.getString("score"));
                                    item.setWickets(jObj.getString("wkts"));
                                    item.setOverNumber(jObj.getString("o_no"));
                                    // Here the summary and runs are optional, defaulting to a
                                    // space and "" respectively, while the other summary keys are
                                    // still required.
                                    item.setOverSummary(jObj.has("o_summary") ? jObj.getString("o_summary") : " ");
                                    if (jObj.has("runs")) {
                                        item.setRuns(jObj.getString("runs"));
                                    } else {
                                        item.setRuns("");
                                    }

                                    item.setStrikerName(jObj.getString("bat_s_name"));
                                    item.setStrikerRuns(jObj.getString("bat_s_runs"));
                                    item.setStrikerBalls(jObj.getString("bat_s_balls"));
                                    item.setNonStrikerName(jObj.getString("bat_ns_name"));
                                    item.setNonStrikerRuns(jObj.getString("bat_ns_runs"));
                                    item.setNonStrikerBalls(jObj.getString("bat_ns_balls"));

                                    item.setBowlerName(jObj.getString("bowl_name"));
                                    item.setBowlerOvers(jObj.getString("bowl_overs"));
                                    item.setBowlerMaidens(jObj.getString("bowl_maidens"));
                                    item.setBowlerRuns(jObj.getString("bowl_runs"));
                                    item.setBowlerWickets(jObj.getString("bowl_wickets"));
                                }
                                commentaryLines.add(item);
                            }
                            // The whole list is redrawn after the append. loading and page advance
                            // only when this page had entries, so an empty page leaves scroll
                            // paging closed.
                            adapter.notifyDataSetChanged();
                            loading = true;
                            page++;
                        }
                    }

                } else {
                    // Empty response text: the content is hidden and the no-data layout shown.
                    mainLayout.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.VISIBLE);
                }
            } catch (Exception ex) {
                // Catches JSON errors from either parse and any error from the header rebuild
                // outside the inner try, reporting them the same way as the inner catch.
                errorReporter.reportError(app.getIpAddress(), ex.toString(), "GetMatchData -> LiveCommentryFragment", url);
                Log.d(logTag, "onPostExecute: " + ex.toString());
            }
        }
    }
    /**
     * Formats an epoch time given in seconds on a 12-hour clock. The format-then-parse step
     * truncates to the minute, so seconds always print as "00": 15:07:42 on 3 March gives "3 March
     * - 03:07:00 PM". Calendar.HOUR runs 0 to 11; its 0 (noon and midnight) prints as "12". A parse
     * failure returns "".
     */
    private String formatMatchDate(long time) {
        String outputDate = "";
        // The pattern has no seconds field, which is what drops the seconds in the
        // format-then-parse step.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm a");
        TimeZone tz = Calendar.getInstance().getTimeZone();
        simpleDateFormat.setTimeZone(tz);
        // Formats and parses in the same default time zone, so the only change is the minute
        // truncation.
        String formattedDate = simpleDateFormat.format(new Date(time * 1000));
        Date date = new Date();
        try {
            date = simpleDateFormat.parse(formattedDate);
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH) + 1;
            int day = c.get(Calendar.DATE);
            // HOUR is the 12-hour field; its 0 is shown as 12 so noon and midnight read "12".
            int hour = c.get(Calendar.HOUR) == 0 ? 12 : c.get(Calendar.HOUR);
            int minute = c.get(Calendar.MINUTE);
            int sec = c.get(Calendar.SECOND);
            int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
            int am = c.get(Calendar.AM_PM);
            String amPm = "AM";
            if (am == Calendar.AM) {
                amPm = "AM";
            } else {
                amPm = "PM";
            }
            String hourData = hour + "";
            String minuteData = minute + "";
            String secData = sec + "";
            if (hour < 10) {
                hourData = "0" + hour;
            } else {
                hourData = hour + "";
            }
            if (minute < 10) {
                minuteData = "0" + minute;
            } else {
                minuteData = minute + "";
            }
            if (sec < 10) {
                secData = "0" + sec;
            } else {
                secData = sec + "";
            }


            // The month is the full name from the months table and the hour is zero-padded, as in
            // "3 March - 03:07:00 PM".
            outputDate = day + " " + months[month - 1] + " - " + hourData + ":" + minuteData + ":" + secData + " " + amPm;


        } catch (Exception e) {
            e.printStackTrace();
        }
        return outputDate;
    }

    /**
     * Countdown tick on the timer thread. If the fragment has no activity, getActivity() returns
     * null and the resulting exception is caught and printed, so that tick is dropped.
     */
    public class CountdownTask extends TimerTask {
        @Override
        public void run() {
            try {
                getActivity().runOnUiThread(new CountdownRunnable());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Runs on the UI thread. While the start time is ahead it writes the remaining time; once
         * it has passed it makes one first-page reload and cancels its own timer.
         */
        public class CountdownRunnable implements Runnable {
            @Override
            public void run() {
                // "sched" compares against the exact start time; every other status compares
                // against the start time truncated to the minute.
                if (matchStatus.equals("sched")) {
                    Calendar c = Calendar.getInstance();
                    TimeZone tz = TimeZone.getDefault();
                    c.add(Calendar.MILLISECOND, tz.getOffset(c.getTimeInMillis()));
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss a", Locale.getDefault());
                    // matchTime is in seconds; the Date takes milliseconds.
                    Date currentLocalTime = new Date(Long.parseLong(matchTime) * 1000);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(currentLocalTime);
                    Log.e("cal", calendar.getTimeInMillis() + "");
                    // Computed from one clock reading and checked against a second; a gap under 1
                    // s formats as ":00s".
                    long millis = calendar.getTimeInMillis() - System.currentTimeMillis();
                    // Once the start time passes, one first-page reload is made and the countdown
                    // stops. onResume() starts a new one only for the "preview" state.
                    if (System.currentTimeMillis() > calendar.getTimeInMillis()) {
                        // Offline at start time: no reload is made, but the timer is still
                        // cancelled below.
                        if (networkChecker.isConnected()) {
                            commentaryLines = new ArrayList<>();
                            page = 0;
                            fetchCommentary(page, 10, 0);
                        }
                        // Cancelling the timer from inside its own task is allowed and stops all
                        // later ticks.
                        countdownTimer.cancel();
                    } else {
                        // For example, a start 1 h 2 min 5 s away shows "1h: 02min: 05s".
                        remainingTimeText.setText(formatCountdown(millis));
                    }
                } else {
                    // Non-"sched" path: the start time goes through the same minute-truncating
                    // format and parse as formatMatchDate, so 15:07:42 counts down to 15:07:00.
                    SimpleDateFormat simpleDateFormat;
                    TimeZone tz = Calendar.getInstance().getTimeZone();
                    simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm a");
                    simpleDateFormat.setTimeZone(tz);
                    String formattedDate = simpleDateFormat.format(new Date(Long.parseLong(matchTime) * 1000));
                    Date date = new Date();
                    try {
                        // A parse failure is printed and the tick changes nothing.
                        date = simpleDateFormat.parse(formattedDate);
                        Calendar c = Calendar.getInstance();
                        c.setTime(date);
                        long millis = c.getTimeInMillis() - System.currentTimeMillis();
                        // Strictly in the future: a start equal to the current millisecond counts
                        // as reached and triggers the reload.
                        if (c.getTimeInMillis() > System.currentTimeMillis()) {
                            remainingTimeText.setText(formatCountdown(millis));
                        } else {
                            if (networkChecker.isConnected()) {
                                commentaryLines = new ArrayList<>();
                                page = 0;
                                fetchCommentary(page, 10, 0);
                            }
                            // Stops the countdown after the reload has been started or skipped for
                            // lack of a connection.
                            countdownTimer.cancel();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Formats a duration in milliseconds as hours, minutes and seconds. Integer division
     * truncates, so 1999 ms counts as 1 s. Hours are not wrapped at 24, so 90,000,000 ms gives
     * "25h: 00min: 00s".
     */
    public static String formatCountdown(long millis) {
        String timeDiff = "";

        {
            // Whole seconds; the remainder under 1000 ms is dropped.
            long s = millis / 1000;
            long hours = s / 3600;
            // Minutes within the hour: 3725 s gives 62 total minutes and 2 after the % 60.
            long minutes = (s / 60) % 60;
            long seconds = s % 60;
            String secondsText = "00", minutesText = "00";
            // Minutes are padded to two digits, but only the hours form prints the padded text.
            if (minutes == 0) {
                minutesText = "00";
            } else if (minutes < 10) {
                minutesText = "0" + minutes;
            } else {
                minutesText = minutes + "";
            }
            // Seconds are always printed with two digits, so 5 becomes "05".
            if (seconds == 0) {
                secondsText = "00";
            } else if (seconds < 10) {
                secondsText = "0" + seconds;
            } else {
                secondsText = seconds + "";
            }
            // With hours: 3,725,000 ms gives "1h: 02min: 05s".
            if (hours > 0) {
                timeDiff += hours + "h: " + minutesText + "min: " + secondsText + "s";
            } else if (minutes > 0) {
                // Under an hour the minutes are printed unpadded: 125,000 ms gives "2min: 05s".
                timeDiff += minutes + "min: " + secondsText + "s";
            } else {
                // Under a minute only the seconds remain: 9,000 ms gives ":09s".
                timeDiff += ":" + secondsText + "s";
            }
        }

        return timeDiff;
    }
}
