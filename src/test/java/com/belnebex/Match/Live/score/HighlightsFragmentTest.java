/*
 * Tests the match centre's highlights tab, opened through LiveMatchActivityTest.openTab and closed
 * after each test. The innings and category spinners narrow the rows of highlightsTable, a match
 * without highlights shows the empty panel, and offline shows the retry panel; rows are compared
 * by their tvOver text.
 */
package com.belnebex.Match.Live.score;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.commentary.HighlightsFragment;


import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HighlightsFragmentTest {

    /** The match centre opened with the extras a tap on a live-list card puts, on its highlights tab. */
    private static HighlightsFragment openHighlights(String id) {
        // 4 is the highlights tab's index, and the data path is the id with a trailing slash.
        return LiveMatchActivityTest.openTab(id, id + "/", 4, HighlightsFragment.class);
    }

    @After
    public void close() {
        // Closes what openHighlights left open, so no activity carries into the next test.
        LiveMatchActivityTest.closeOpened();
    }

    /** The ball numbers of the rows shown, after the spinners have told their listeners. */
    private static String balls(HighlightsFragment highlights) {
        // Drains the main looper, where setSelection's listener calls are delivered, before the
        // rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> balls = new ArrayList<>();
        for (int i = 0; i < highlights.highlightsTable.getChildCount(); i++) {
            balls.add(((TextView) highlights.highlightsTable.getChildAt(i).findViewById(R.id.tvOver)).getText().toString());
        }
        return String.join(" ", balls);
    }

    @Test
    public void theInningsAndCategorySpinnersChooseTheRowsShown() {
        HighlightsFragment highlights = openHighlights("1001");
        // loaded reaching 1 marks the first finished load.
        Screens.waitUntil(() -> highlights.loaded == 1);
        assertEquals(2, highlights.teamSpinner.getCount());
        assertEquals("India", highlights.teamSpinner.getItemAtPosition(0));
        assertEquals("AUS", highlights.teamSpinner.getItemAtPosition(1));
        assertEquals("1.3 2.4 3.2", balls(highlights));
        // Row texts in order: ball, dismissal line, commentary.
        assertEquals("1.3|A Mehra c L Harper b J Whitmore 13(7)|J Whitmore to A Mehra, OUT! A Mehra c L Harper b J Whitmore, "
                + "skies the pull, the captain settles under it", String.join("|", Screens.texts(highlights.highlightsTable.getChildAt(0))));

        // Each step changes one spinner, so the rows shown come from both selections together.
        highlights.categorySpinner.setSelection(1);
        assertEquals("0.2 1.5 2.3", balls(highlights));
        assertEquals(View.GONE, highlights.highlightsTable.getChildAt(0).findViewById(R.id.tvHeader).getVisibility());
        highlights.teamSpinner.setSelection(1);
        assertEquals("0.3 2.1", balls(highlights));
        highlights.categorySpinner.setSelection(2);
        assertEquals("1.1", balls(highlights));
        highlights.categorySpinner.setSelection(3);
        assertEquals("1.5", balls(highlights));
        // The first innings with category 3 has no rows, and balls then gives an empty string.
        highlights.teamSpinner.setSelection(0);
        assertEquals("", balls(highlights));
    }

    @Test
    public void aMatchWithoutHighlightsShowsNoHighlights() {
        HighlightsFragment highlights = openHighlights("1005");
        Screens.waitUntil(() -> highlights.noDataLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, highlights.mainLayout.getVisibility());
        assertEquals("No highlights", highlights.noDataText.getText().toString());
    }

    @Test
    public void offlineShowsTheNoInternetPanelAndRetryLoadsOnceOnline() {
        Screens.setOnline(false);
        HighlightsFragment highlights = openHighlights("1001");
        // Checked right after opening, with no wait, because the panel shows at once offline.
        assertEquals(View.VISIBLE, highlights.noInternetLayout.getVisibility());

        Screens.setOnline(true);
        highlights.retryButton.performClick();
        // Retry hides the panel at once; the same rows as online then load.
        assertEquals(View.GONE, highlights.noInternetLayout.getVisibility());
        Screens.waitUntil(() -> highlights.loaded == 1);
        assertEquals("1.3 2.4 3.2", balls(highlights));
    }
}
