/*
 * Exercises the Live tab of the match centre. Matches are opened through
 * LiveMatchActivityTest.open with ids the test server knows, and the tests then wait on the
 * fragment's fields (recyclerView, adapter, page) rather than on time alone. They cover several
 * areas: the score header and ball rows, paging on scroll until an empty page, the timed reload of
 * a match in progress, pull and toolbar refresh, and the countdown before the start. They also
 * cover a comma-decimal locale and offline, empty and malformed replies. After each test every
 * opened centre is destroyed, so the tab's timers stop.
 */
package com.belnebex.Match.Live.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TableLayout;

import app.commentary.LiveCommentaryFragment;

import com.belnebex.Match.Live.score.Activity.LiveMatchActivity;
import com.belnebex.Match.Live.score.Activity.PlayerDetailActivity;
import com.belnebex.Match.Live.score.utils.Constant;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LiveCommentaryFragmentTest {

    @After
    public void close() {
        // Without this, the repeating reload and countdown of centres opened in this test would
        // run on into the next test.
        LiveMatchActivityTest.closeOpened();
    }

    /** The Live tab of the match centre, once its views are bound (1.5 s after they are made). */
    private static LiveCommentaryFragment live(LiveMatchActivity centre) {
        LiveCommentaryFragment live = LiveMatchActivityTest.tab(centre, LiveCommentaryFragment.class);
        // recyclerView stays null until the delayed view setup runs, so a non-null value is the
        // sign that the views are bound.
        Screens.waitUntil(() -> live.recyclerView != null);
        return live;
    }

    private static LiveCommentaryFragment loaded(LiveMatchActivity centre) {
        LiveCommentaryFragment live = live(centre);
        // adapter is set only once the first commentary page has been shown, so callers can read
        // rows straight away.
        Screens.waitUntil(() -> live.adapter != null);
        return live;
    }

    /** Lays the list out tall enough for every row; the shown texts of each row. */
    private static List<String> rows(RecyclerView list) {
        // With an exact height of 200000 pixels the RecyclerView lays out every item at once, so
        // getChildCount matches the adapter's count rather than just the rows on screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 200000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(String.join("|", Screens.texts(list.getChildAt(i))));
        }
        // The list then lays itself out again at its normal size, so later scrolls act on a normal
        // viewport.
        list.requestLayout();
        Screens.waitUntil(() -> true);
        return rows;
    }

    private static void waitMillis(long millis) {
        // Waits on wall-clock time but runs posted work meanwhile, because waitUntil keeps the
        // main looper going, unlike Thread.sleep.
        long end = System.currentTimeMillis() + millis;
        Screens.waitUntil(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void liveTabShowsScorePlayersAndBallsAndPagesOnScroll() {
        LiveCommentaryFragment live = loaded(LiveMatchActivityTest.open("1001"));
        // The header shows both teams' scores, then the current run rate and the line giving the
        // target.
        assertEquals("AUS|22/1 (2.3)|IND|30/3 (3.2)|CRR: |8.80|AUS need 9 runs in 105 balls", String.join("|", Screens.texts(live.liveCrrLayout)));
        // Row 0 is the partnership, batsman and bowler board. Rows 3, 4 and 6 are a ball, an over
        // summary and an earlier ball, so summaries sit between the balls of neighbouring overs.
        List<String> rows = rows(live.recyclerView);
        assertEquals("P'SHIP|Batsman|R|B|4s|6s|SR|N Fletcher|13|9|2|0|144.44|J Whitmore|1|1|0|0|100.0"
                + "|Bowler|R|O|M|W|ER|D Malhotra|12|1.3|0|0|8.0|K Sethi|10|1.0|0|1|10.0", rows.get(0));
        assertEquals("2.1|4|D Malhotra to N Fletcher, FOUR, short and punished through midwicket", rows.get(3));
        assertEquals("over no. 2| RUNS - 10|(6 W 1 2 0 1)|17/1|N Fletcher|8(6)|K Sethi|J Whitmore|1(1)|1.0-0-10-1", rows.get(4));
        assertEquals("1.5|K Sethi to N Fletcher, no run, review for lbw, ball missing leg", rows.get(6));
        // A wicket shows "W" in the run column, and the row below it is the ball before, so the
        // list runs newest first.
        assertTrue(rows.get(9).startsWith("1.2|W|K Sethi to L Harper, OUT!") && rows.get(10).startsWith("1.1|6|"));

        TableLayout players = live.recyclerView.getChildAt(0).findViewById(R.id.tabInfo);
        // Child 0 of the table is its heading row, so child 1 is the first batsman, whose player
        // page opens with id "22".
        players.getChildAt(1).performClick();
        Intent player = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PlayerDetailActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("22", player.getStringExtra("playerId"));

        // Each deep scroll reaches the end of the list and should ask for the next page. Waiting
        // on page makes pages 2 to 5 arrive one at a time before the next scroll.
        for (int page = 2; page <= 5; page++) {
            live.recyclerView.scrollBy(0, 100000);
            int next = page;
            Screens.waitUntil(() -> live.page == next);
        }
        // the fifth page is empty: the placeholder row goes and scrolling asks for nothing more
        long asked = Screens.countRequests("/comm?page=");
        live.recyclerView.scrollBy(0, 100000);
        // The last scroll sends exactly one more page request, and the count settling at 43 shows
        // the placeholder row was removed.
        Screens.waitUntil(() -> Screens.countRequests("/comm?page=") > asked && live.adapter.getItemCount() == 43);
        // Scrolling up and back to the end would page again if more pages were still expected.
        // After half a second only one extra request has been sent, so none was.
        live.recyclerView.scrollBy(0, -300);
        live.recyclerView.scrollBy(0, 100000);
        waitMillis(500);
        assertEquals(asked + 1, Screens.countRequests("/comm?page="));
        rows = rows(live.recyclerView);
        assertEquals(43, rows.size());
        // Row 18 is the innings break between the two innings' balls, and the last row, 42, is the
        // match's first ball.
        assertEquals("Innings break: Australia need 31 runs to win from 20 overs", rows.get(18));
        assertEquals("0.1|E Brooks to A Mehra, no run, full and swinging, left alone", rows.get(42));
    }

    private static long loads(String id) {
        // Counts loads of the match's full commentary feed. The Info tab, the Live tab's first
        // page and each refresh all request it.
        return Screens.serverRequests().stream().filter(r -> r.equals("/match/" + id + "/commentary.json")).count();
    }

    @Test
    public void inProgressReloadsTheFirstPageEvery12sAndAFinishedMatchDoesNot() {
        // Match 1001 serves as the match in progress and 1002 as the finished one.
        LiveMatchActivity centre = LiveMatchActivityTest.open("1001");
        LiveCommentaryFragment live = loaded(centre);
        LiveCommentaryFragment finished = loaded(LiveMatchActivityTest.open("1002"));
        // the user leaves for a moment and comes back: the refresh goes on
        LiveMatchActivityTest.controller(centre).pause().resume();
        live.recyclerView.scrollBy(0, 100000);
        finished.recyclerView.scrollBy(0, 100000);
        Screens.waitUntil(() -> live.page == 2 && finished.page == 2);
        // the refresh starts over from the first page; the finished match keeps its two pages
        Screens.waitUntil(() -> live.page == 1);
        // Eleven items means only the first page is shown, so the reload replaced the two loaded
        // pages instead of adding to them.
        assertEquals(11, live.adapter.getItemCount());
        assertEquals(2, finished.page);
    }

    /** Pulls the list down; Robolectric draws no frames, so the spinner's animation, at whose end the
     *  layout calls its listener, never ends: the listener is called as the layout would. */
    private static void pull(SwipeRefreshLayout swipe) throws ReflectiveOperationException {
        // All events share down time t, and event times step with y: a drag in 20-pixel steps from
        // y 10 to 1010 over 1.1 s, far past the pull that starts a refresh.
        long t = SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 20; y <= 1000; y += 20) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, 10 + y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, 100, 1010, 0));
        assertTrue(swipe.isRefreshing());
        // The listener the fragment registered sits in the layout's private mListener field, which
        // has no getter, so it is read by reflection.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    @Test
    public void pullAndToolbarRefreshStartOverAndReloadTheOversTab() throws ReflectiveOperationException {
        LiveMatchActivity centre = LiveMatchActivityTest.open("1002");
        LiveCommentaryFragment live = loaded(centre);
        int shown = live.adapter.getItemCount();
        // Both counts are taken first, so the waits below can tell that the refresh fetched the
        // feed and the Overs tab's data again.
        long loads = loads("1002"), overs = Screens.countRequests("/match/1002/mini-commentary/");
        pull(live.swipeRefresh);
        Screens.waitUntil(() -> loads("1002") > loads && !live.swipeRefresh.isRefreshing()
                && Screens.countRequests("/match/1002/mini-commentary/") > overs);
        // An unchanged item count shows the refresh cleared the old rows before adding the new
        // first page.
        assertEquals(shown, live.adapter.getItemCount());

        centre.findViewById(R.id.toolbar_refresh).performClick();
        // A toolbar refresh sets page to 0 at once and shows the toolbar spinner. The refresh
        // button comes back once the reload brings page to 1.
        assertEquals(0, live.page);
        assertEquals(View.VISIBLE, centre.findViewById(R.id.toolbar_progress_bar).getVisibility());
        Screens.waitUntil(() -> centre.findViewById(R.id.toolbar_refresh).getVisibility() == View.VISIBLE && live.page == 1);
        assertEquals(shown, live.adapter.getItemCount());

        // each refresh's countdown replaces the one before; once it finds the start passed, loading stops
        waitMillis(2500);
        // After 2.5 s the countdown has found the start passed, so the count taken here must not
        // grow over the next 1.5 s.
        long settled = loads("1002");
        waitMillis(1500);
        assertEquals(settled, loads("1002"));
    }

    @Test
    public void beforeTheStartItCountsDownAndReloadsOnceTheStartHasPassed() {
        LiveCommentaryFragment preview = live(LiveMatchActivityTest.open("1003"));
        // The countdown text is filled by a timer, so the test waits for its first tick.
        Screens.waitUntil(() -> preview.remainingTimeText.getText().length() > 0);
        assertEquals(View.VISIBLE, preview.noDataLayout.getVisibility());
        String time = preview.timeText.getText().toString(), left = preview.remainingTimeText.getText().toString();
        assertTrue(time, time.matches("Starts on \\d+ \\w+ - \\d\\d:\\d\\d:00 [AP]M"));
        // The time left is written as hours, then two-digit minutes and seconds. For this match
        // only 25 or 26 hours are accepted.
        assertTrue(left, left.matches("2[56]h: \\d\\dmin: \\d\\ds"));
        // A changed text shows the countdown keeps ticking on its own.
        Screens.waitUntil(() -> !preview.remainingTimeText.getText().toString().equals(left));

        // further ahead ("upcomming"): the no-data panel alone
        LiveCommentaryFragment upcoming = live(LiveMatchActivityTest.open("1009"));
        assertEquals(View.VISIBLE, upcoming.noDataLayout.getVisibility());
        assertEquals(View.GONE, upcoming.mainLayout.getVisibility());

        // at the toss, two minutes after the start: the Info tab's load, the Live tab's, and one more
        // once the countdown finds the start passed, after which it stops
        long before = loads("1006");
        // The start is set two minutes in the past, so the countdown should find it passed on its
        // first check.
        LiveCommentaryFragment toss = live(LiveMatchActivityTest.open("1006", "1006/", System.currentTimeMillis() / 1000 - 120));
        Screens.waitUntil(() -> loads("1006") == before + 3);
        waitMillis(2500);
        // The count is unchanged 2.5 s later, so the countdown stopped after its one reload, and
        // its text was cleared rather than left at the last value.
        assertEquals(before + 3, loads("1006"));
        assertEquals("", toss.remainingTimeText.getText().toString());
        assertEquals(View.VISIBLE, toss.mainLayout.getVisibility());
    }

    @Test
    public void theCountdownWaitsForTheDelayedSetupAndLeavingFirstLeavesItUndone() throws InterruptedException {
        // "sched": the main thread is slow, so the countdown's first seconds pass before the setup
        LiveMatchActivity centre = LiveMatchActivityTest.open("1003", "1003/", LiveMatchActivityTest.header("1003").optLong("start_time"), "sched");
        // Sleeping without idling the looper leaves the delayed setup queued while wall-clock time
        // runs on.
        Thread.sleep(2500);
        LiveCommentaryFragment preview = live(centre);
        Screens.waitUntil(() -> preview.remainingTimeText.getText().length() > 0);
        assertTrue(preview.timeText.getText().toString().startsWith("Starts on "));

        // the screen left before its setup runs: the setup binds nothing
        LiveCommentaryFragment left = LiveMatchActivityTest.tab(LiveMatchActivityTest.open("1001"), LiveCommentaryFragment.class);
        LiveMatchActivityTest.closeOpened();
        // Idling two seconds runs past the 1.5 s setup delay. recyclerView staying null shows that
        // nothing was bound after the destroy.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(left.recyclerView);
    }

    @Test
    public void scoreboardFiguresInACommaLocaleAndBeforeAFirstBall() throws Exception {
        Locale locale = Locale.getDefault();
        // The German locale writes decimals with a comma, so seeing "144.44" shows the strike rate
        // is formatted with a dot whatever the default locale is.
        Locale.setDefault(Locale.GERMANY);
        try {
            LiveCommentaryFragment live = loaded(LiveMatchActivityTest.open("1001"));
            assertTrue(rows(live.recyclerView).get(0).contains("|N Fletcher|13|9|2|0|144.44|"));

            // just after a wicket: the new batsman has faced no ball, the new bowler bowled no legal one
            JSONObject feed;
            // "?test" keeps this fetch apart from the app's own requests, which other tests count.
            try (InputStream in = new URL(Constant.commOne + "1001/commentary.json?test").openStream()) {
                feed = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
            // The second batsman gets 0 runs off 0 balls, and the second bowler 1 run in 0 overs
            // with 0 wickets, so strike rate and economy both divide by zero.
            feed.getJSONArray("batsman").getJSONObject(1).put("r", "0").put("b", "0");
            feed.getJSONArray("bowler").getJSONObject(1).put("r", "1").put("o", "0").put("w", "0");
            live.commentaryLines = new ArrayList<>();
            live.page = 0;
            // With the list and page reset, onPostExecute is called on the main thread with the
            // edited feed, which is drawn as a fresh first page without any network.
            live.new CommentaryFetchTask(10, 0).onPostExecute(feed.toString());
            String board = rows(live.recyclerView).get(0);
            // A zero divisor gives "0.0" for the strike rate and the economy rather than failing
            // or printing NaN.
            assertTrue(board, board.endsWith("|J Whitmore|0|0|0|0|0.0|Bowler|R|O|M|W|ER|D Malhotra|12|1.3|0|0|8.0|K Sethi|1|0|0|0|0.0"));
        } finally {
            Locale.setDefault(locale);
        }
    }

    private static long reports() {
        // Counts the error reports the app sends to /log-record that carry this fragment's name as
        // it spells it.
        return Screens.serverRequests().stream().filter(r -> r.startsWith("/log-record") && r.contains("LiveCommentryFragment")).count();
    }

    @Test
    public void offlineRetryEmptyAndMalformedReplies() {
        Screens.setOnline(false);
        LiveCommentaryFragment live = live(LiveMatchActivityTest.open("1001"));
        assertEquals(View.VISIBLE, live.noInternetLayout.getVisibility());
        Screens.setOnline(true);
        live.rootView.findViewById(R.id.btn_retry_internet).performClick();
        // A retry hides the offline panel at once and starts the load that fills the adapter.
        assertEquals(View.GONE, live.noInternetLayout.getVisibility());
        Screens.waitUntil(() -> live.adapter != null);

        // The unknown id 9999 with start 0 gets an empty reply, which shows the no-data panel in
        // place of the main layout.
        LiveCommentaryFragment none = live(LiveMatchActivityTest.open("9999", "9999/", 0));
        Screens.waitUntil(() -> none.noDataLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, none.mainLayout.getVisibility());

        // JSON but no object (one over's balls)
        long before = reports();
        // This id points at one over's balls, which are JSON but not an object. The fragment
        // reports the reply, leaves adapter null and hides its spinner.
        LiveCommentaryFragment bad = live(LiveMatchActivityTest.open("1001/over-commentary/1/1?x=", "1001/", 0));
        Screens.waitUntil(() -> reports() > before);
        assertNull(bad.adapter);
        assertEquals(View.GONE, bad.progressBar.getVisibility());
    }
}
