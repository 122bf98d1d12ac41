/*
 * Robolectric tests of the match centre's overs tab and of OverDetailActivity. Rows are compared
 * as the pipe-joined text of their views that shown returns. The tab lists over rows newest first.
 * Scrolling to the bottom asks the mini-commentary endpoint for twenty older overs, with the
 * innings and the over to start from in the path, and a row opens the detail screen for its over.
 * The tests also cover a comma-decimal locale, the second innings listed beside the first, a
 * rebuilt view, the no-data and no-internet panels, and detail replies and failures fed directly
 * to OverDetailTask.
 */
package com.belnebex.Match.Live.score;

import static com.belnebex.Match.Live.score.LiveMatchActivityTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import app.commentary.OverFragment;

import com.belnebex.Match.Live.score.Activity.OverDetailActivity;
import com.belnebex.Match.Live.score.utils.CircularTextView;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class OversTest {

    /** The match centre opened with the extras a tap on a live-list card puts, on its overs tab. */
    private static OverFragment openOvers(String id) {
        // Opens match id on tab 3 and returns that tab's OverFragment.
        return LiveMatchActivityTest.openTab(id, id + "/", 3, OverFragment.class);
    }

    @After
    public void close() {
        // Runs after every test, whether it passed or failed.
        LiveMatchActivityTest.closeOpened();
    }

    private static int ballColour(View row, int ball) {
        // The ball at index ball in the row's lout_over is a CircularTextView whose fill colour
        // tells the kind of ball.
        return ((CircularTextView) ((ViewGroup) row.findViewById(R.id.lout_over)).getChildAt(ball)).solidColor;
    }

    @Test
    public void oversTabShowsTheScoreAndOverRowsPagesAtTheBottomAndARowOpensThatOver() {
        OverFragment overs = openOvers("1001");
        Screens.waitUntil(() -> overs.oversLayout.getChildCount() == 2);
        String board = shown(overs.mainLayout);
        assertTrue(board, board.startsWith("Australia|22/1 (2.3)|India|30/3 (3.2)|AUS need 9 runs in 105 balls|CRR|8.80|P'SHIP 9(7)|"
                + "Batsman|R|B|4s|6s|SR|N Fletcher|13|9|2|0|144.44|J Whitmore|1|1|0|0|100.00|"
                + "Bowler|O|M|R|W|ER|D Malhotra|1.3|0|12|0|8.0|K Sethi|1.0|0|10|1|10.0|"));
        View second = overs.oversLayout.getChildAt(1);
        // Over 2's balls are 6, W, 1, 2, 0, 1, which add up to its 10 runs.
        assertTrue(shown(second), shown(second).startsWith("Ov 2|10 runs|") && shown(second).endsWith("|6|W|1|2|0|1"));
        // The six and the wicket ball must be drawn in different fill colours.
        assertEquals(Color.parseColor("#34A853"), ballColour(second, 0));
        assertEquals(Color.parseColor("#EA4335"), ballColour(second, 1));

        // Scrolled to the bottom, the tab asks for the older overs of the innings.
        long pages = Screens.countRequests("/match/1001/mini-commentary/2/20");
        View content = overs.overScrollView.getChildAt(0);
        // Content bottom minus view height is the largest scroll offset, which is the bottom that
        // triggers the next page.
        overs.overScrollView.scrollTo(0, content.getBottom() - overs.overScrollView.getHeight());
        Screens.waitUntil(() -> overs.oversLayout.getChildCount() == 3);
        // Exactly one request for overs below 20 of innings 2, which adds the row for over 1.
        assertEquals(pages + 1, Screens.countRequests("/match/1001/mini-commentary/2/20"));
        assertTrue(shown(overs.oversLayout.getChildAt(2)).startsWith("Ov 1|7 runs|"));

        second.performClick();
        // Peeked, not taken, so openNextStarted can still launch the same intent.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals("1001", started.getStringExtra("id"));
        assertEquals("2", started.getStringExtra("inid"));
        // The row passes its match id, innings 2 and its own over number.
        assertEquals("2", started.getStringExtra("over_no"));
        OverDetailActivity detail = (OverDetailActivity) Screens.openNextStarted();
        Screens.waitUntil(() -> detail.oversTable.getChildCount() == 6);
        assertEquals("Ov 1.1|K Sethi to L Harper, SIX, dances down and hits it straight back over the bowler|6",
                shown(detail.oversTable.getChildAt(0)));
        // The second delivery carries a "W" badge, and the third has no badge at all.
        assertEquals("W", shown(detail.oversTable.getChildAt(1).findViewById(R.id.lout_over1)));
        assertEquals(View.GONE, detail.oversTable.getChildAt(2).findViewById(R.id.lout_over1).getVisibility());
    }

    @Test
    public void bowlerFiguresAndOversShowInACommaLocale() {
        Locale locale = Locale.getDefault();
        // The German locale writes decimals with a comma, but figures such as 1.3 and 8.0 must
        // still show with a point.
        Locale.setDefault(Locale.GERMANY);
        try {
            OverFragment overs = openOvers("1001");
            Screens.waitUntil(() -> overs.oversLayout.getChildCount() == 2);
            assertTrue(shown(overs.mainLayout).contains("|D Malhotra|1.3|0|12|0|8.0|K Sethi|1.0|0|10|1|10.0|"));
        } finally {
            // Restored in finally so a failure here cannot leave other tests in the German locale.
            Locale.setDefault(locale);
        }
    }

    @Test
    public void eachNextPageAsksForTheTwentyOversBelowTheLastOneShown() {
        OverFragment overs = openOvers("1001");
        Screens.waitUntil(() -> overs.oversLayout.getChildCount() == 2);
        // As in a long match: the rows of each page leave overCount at its oldest over; then, after
        // a refresh, first pages whose oldest over is exactly 40 or 100.
        for (int[] step : new int[][]{{130, 140}, {121, 120}, {101, 100}, {70, 80}, {61, 60}, {41, 40}, {21, 20}, {40, 40}, {100, 100}}) {
            overs.overCount = step[0];
            // Argument 1 asks for the next page; only the URL it builds is checked here.
            overs.loadCommentary(1);
            assertTrue(overs.commentaryUrl, overs.commentaryUrl.endsWith("/match/1001/mini-commentary/2/" + step[1]));
        }
    }

    @Test
    public void overNumbersOfTheSecondInningsAreListedBesideTheFirstInningsOnes() {
        // The tab has listed the first innings' overs 4 to 1, as when it was open during that innings.
        Screens.setOnline(false);
        // Opened offline so nothing loads before the innings key is set to "1".
        OverFragment overs = openOvers("1001");
        Screens.setOnline(true);
        overs.currentInningsKey = "1";
        overs.loadCommentary(1);
        Screens.waitUntil(() -> overs.oversLayout.getChildCount() == 4);

        // A refresh in the second innings lists its overs 3 and 2, and the page below them its over 1.
        overs.loadCommentary(0);
        Screens.waitUntil(() -> overs.oversLayout.getChildCount() == 6);
        // The newest second-innings over sits after the four first-innings rows.
        assertTrue(shown(overs.oversLayout.getChildAt(4)).startsWith("Ov 3|5 runs|"));
        overs.loadCommentary(1);
        Screens.waitUntil(() -> overs.oversLayout.getChildCount() == 7);
        assertTrue(shown(overs.oversLayout.getChildAt(6)).startsWith("Ov 1|7 runs|"));
    }

    @Test
    public void aRebuiltTabListsItsOversAgain() {
        OverFragment overs = openOvers("1001");
        Screens.waitUntil(() -> overs.oversLayout.getChildCount() == 2);
        // After the view is rebuilt, the rows are built again from the start, giving two rows
        // rather than four.
        Screens.rebuildView(overs);
        Screens.waitUntil(() -> overs.oversLayout.getChildCount() == 2);
        assertTrue(shown(overs.oversLayout.getChildAt(1)).startsWith("Ov 2|10 runs|"));
    }

    @Test
    public void aMatchWithNoOversShowsNoOverData() {
        // Match 1005 has no overs, so only the no-data panel shows.
        OverFragment overs = openOvers("1005");
        Screens.waitUntil(() -> overs.noDataLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, overs.mainLayout.getVisibility());
        assertEquals("No over data", overs.noDataText.getText().toString());
    }

    @Test
    public void offlineShowsTheNoInternetPanelAndRetryLoadsOnceOnline() {
        Screens.setOnline(false);
        OverFragment overs = openOvers("1001");
        assertEquals(View.VISIBLE, overs.noInternetLayout.getVisibility());

        Screens.setOnline(true);
        overs.retryButton.performClick();
        assertEquals(View.GONE, overs.noInternetLayout.getVisibility());
        Screens.waitUntil(() -> overs.oversLayout.getChildCount() == 2);
    }

    private static Intent overDetail() {
        // Opens over 1 of innings 1 of match 1001, which has six deliveries.
        return new Intent(RuntimeEnvironment.getApplication(), OverDetailActivity.class).putExtra("id", "1001")
                .putExtra("inid", "1").putExtra("over_no", "1");
    }

    @Test
    public void overDetailLoadsAfterTheScreenIsLeftAndReturnedToWhileLoading() {
        ActivityController<OverDetailActivity> screen = Robolectric.buildActivity(OverDetailActivity.class, overDetail());
        OverDetailActivity detail = Screens.leaveAndReturnWhileLoading(screen, screen::setup);
        Screens.waitUntil(() -> detail.oversTable.getChildCount() == 6);
    }

    @Test
    public void overDetailShowsTheFirstEntryOfAReplyAndNoDataForAFailedOne() {
        OverDetailActivity detail = Robolectric.buildActivity(OverDetailActivity.class, overDetail()).setup().get();
        Screens.waitUntil(() -> detail.oversTable.getChildCount() == 6);
        // A reply fed straight to onPostExecute adds its first entry as a seventh row after the
        // six already shown.
        detail.new OverDetailTask(null).onPostExecute("[{\"o_no\":\"1.1\",\"comm\":\"K Sethi to L Harper, no run\"}]");
        assertEquals("Ov 1.1|K Sethi to L Harper, no run", shown(detail.oversTable.getChildAt(6)));

        // A failed download reaches the task as empty text.
        detail.new OverDetailTask(null).onPostExecute("");
        // Empty text shows the no-data panel and hides the main content.
        assertEquals(View.VISIBLE, detail.noDataLayout.getVisibility());
        assertEquals(View.GONE, detail.mainLayout.getVisibility());
    }

    @Test
    public void overDetailOfflineShowsTheNoInternetPanelAndRetryLoadsOnceOnline() {
        Screens.setOnline(false);
        OverDetailActivity detail = Robolectric.buildActivity(OverDetailActivity.class, overDetail()).setup().get();
        assertEquals(View.VISIBLE, detail.noInternetLayout.getVisibility());

        Screens.setOnline(true);
        detail.retryButton.performClick();
        assertEquals(View.GONE, detail.noInternetLayout.getVisibility());
        Screens.waitUntil(() -> detail.oversTable.getChildCount() == 6);
    }
}
