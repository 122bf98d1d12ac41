/*
 * Tests the scorecard tab of the match centre, opened at tab index 2 through
 * LiveMatchActivityTest's helpers and closed after each test. A loaded card shows a summary line
 * and one expandable row per innings. A tap on a header expands the batting, extras, total,
 * bowling, fall-of-wickets and powerplay tables, and a second tap collapses them. Other tests
 * check an empty scorecard, a failed request that is reported to the server's log endpoint, and
 * offline retry.
 */
package com.belnebex.Match.Live.score;

import static com.belnebex.Match.Live.score.LiveMatchActivityTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;

import app.commentary.ScoreCardFragment;

import com.belnebex.Match.Live.score.Activity.PlayerDetailActivity;

import iammert.com.expandablelib.ExpandableLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScoreCardFragmentTest {

    /** The match centre opened with the extras a tap on a live-list card puts, on its scorecard tab. */
    private static ScoreCardFragment openScorecard(String id, String datapath) {
        return LiveMatchActivityTest.openTab(id, datapath, 2, ScoreCardFragment.class);
    }

    @After
    public void close() {
        // Closing after each test keeps an opened activity from carrying into the next test.
        LiveMatchActivityTest.closeOpened();
    }

    @Test
    public void eachInningsExpandsAndCollapsesAndAPlayerOpensThePlayer() {
        ScoreCardFragment card = openScorecard("1001", "1001/");
        // Match 1001 has two innings, so the list has two rows.
        Screens.waitUntil(() -> card.recyclerView.getChildCount() == 2);
        assertEquals("AUS need 9 runs in 105 balls|India|Australia", shown(card.rootView));

        ExpandableLayout first = card.recyclerView.getChildAt(0).findViewById(R.id.expandableLayout);
        // The header is the first child of the layout's first child; each click on it toggles that
        // innings.
        View header = ((ViewGroup) first.getChildAt(0)).getChildAt(0);
        header.performClick();
        String innings = shown(first);
        // The batting table starts with its header, then each batsman's runs, balls, fours, sixes,
        // strike rate and dismissal.
        assertTrue(innings, innings.contains("Batsman|R|B|4s|6s|SR|Arjun Mehra|13|7|1|1|185.71|c L Harper b J Whitmore|"));
        assertTrue(innings, innings.contains("1 b 0, lb 0, w 1, nb 0, p 0"));
        assertTrue(innings, innings.contains("30-3 (3.2)"));
        assertTrue(innings, innings.contains("Bowler|O|M|R|W|ER|Ethan Brooks|2.0|0|20|1|10.00|"));
        assertTrue(innings, innings.contains("Fall of Wickets|Score|Over|Arjun Mehra|15-1|1.3|"));
        assertTrue(innings, innings.endsWith("Powerplay|Over|Runs|mandatory|0.1-3.2|30"));
        assertEquals("Australia", shown(card.recyclerView.getChildAt(1)));

        ((TableLayout) first.findViewById(R.id.tabbatsman)).getChildAt(1).performClick();
        Intent player = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PlayerDetailActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("11", player.getStringExtra("playerId"));
        assertEquals("101", player.getStringExtra("seriesId"));

        header.performClick();
        // After the second tap only the team name shows.
        assertEquals("India", shown(first));

        // bound again, as the list does when it recycles its rows, both innings still show
        card.adapter.notifyDataSetChanged();
        Screens.waitUntil(() -> true);
        assertEquals("AUS need 9 runs in 105 balls|India|Australia", shown(card.rootView));
    }

    @Test
    public void aMatchWithNoBallBowledShowsNoScoreCard() {
        // The abandoned match's scorecard.json is exactly {}.
        ScoreCardFragment card = openScorecard("1005", "1005/");
        Screens.waitUntil(() -> card.noDataLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, card.mainLayout.getVisibility());
        // The no-data panel carries the text "No score card".
        assertEquals("No score card", card.noDataText.getText().toString());
    }

    private static long reports() {
        // Counts requests to /log-record that name ScoreCardFragment; the test compares counts
        // before and after, so reports from earlier tests are ignored.
        return Screens.serverRequests().stream().filter(r -> r.startsWith("/log-record") && r.contains("ScoreCardFragment")).count();
    }

    @Test
    public void aFailedRequestIsReportedAndShowsNoScoreCard() {
        long before = reports();
        ScoreCardFragment card = openScorecard("1001", "9999/");
        Screens.waitUntil(() -> reports() > before);
        // The adapter is never created, and the main layout stays hidden behind the no-data panel.
        assertNull(card.adapter);
        assertEquals(View.GONE, card.mainLayout.getVisibility());
        assertEquals(View.VISIBLE, card.noDataLayout.getVisibility());
    }

    @Test
    public void offlineShowsTheNoInternetPanelAndRetryLoadsOnceOnline() {
        Screens.setOnline(false);
        ScoreCardFragment card = openScorecard("1001", "1001/");
        assertEquals(View.VISIBLE, card.noInternetLayout.getVisibility());

        Screens.setOnline(true);
        // Retry while online hides the panel and loads both innings rows.
        card.retryButton.performClick();
        assertEquals(View.GONE, card.noInternetLayout.getVisibility());
        Screens.waitUntil(() -> card.recyclerView.getChildCount() == 2);
    }
}
