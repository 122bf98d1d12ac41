package com.belnebex.Match.Live.score;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import app.commentary.HighlightsFragment;

import com.belnebex.Match.Live.score.Activity.LiveMatchActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HighlightsFragmentTest {

    /** The match centre opened with the extras a tap on a live-list row puts, on its highlights tab. */
    private static HighlightsFragment openHighlights(String id, String state) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveMatchActivity.class).putExtra("id", id)
                .putExtra("state", state).putExtra("seriesid", "101").putExtra("datapath", id + "/").putExtra("team1Id", "1")
                .putExtra("team2Id", "2").putExtra("team1", "India").putExtra("team2", "AUS").putExtra("status", "")
                .putExtra("score1", "").putExtra("score2", "").putExtra("time", "0").putExtra("timeDiff", "123456");
        LiveMatchActivity centre = Robolectric.buildActivity(LiveMatchActivity.class, intent).setup().get();
        centre.tabLayout.getTabAt(4).select();
        for (Fragment fragment : centre.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HighlightsFragment) {
                return (HighlightsFragment) fragment;
            }
        }
        throw new AssertionError("no highlights tab");
    }

    /** The ball numbers of the rows shown, after the spinners have told their listeners. */
    private static String balls(HighlightsFragment highlights) {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> balls = new ArrayList<>();
        for (int i = 0; i < highlights.highlightsTable.getChildCount(); i++) {
            balls.add(((TextView) highlights.highlightsTable.getChildAt(i).findViewById(R.id.tvOver)).getText().toString());
        }
        return String.join(" ", balls);
    }

    @Test
    public void theInningsAndCategorySpinnersChooseTheRowsShown() {
        HighlightsFragment highlights = openHighlights("1001", "inprogress");
        Screens.waitUntil(() -> highlights.loaded == 1);
        assertEquals(2, highlights.teamSpinner.getCount());
        assertEquals("India", highlights.teamSpinner.getItemAtPosition(0));
        assertEquals("AUS", highlights.teamSpinner.getItemAtPosition(1));
        assertEquals("1.3 2.4 3.2", balls(highlights));
        assertEquals("1.3|A Mehra c L Harper b J Whitmore 13(7)|J Whitmore to A Mehra, OUT! A Mehra c L Harper b J Whitmore, "
                + "skies the pull, the captain settles under it", String.join("|", Screens.texts(highlights.highlightsTable.getChildAt(0))));

        highlights.categorySpinner.setSelection(1);
        assertEquals("0.2 1.5 2.3", balls(highlights));
        assertEquals(View.GONE, highlights.highlightsTable.getChildAt(0).findViewById(R.id.tvHeader).getVisibility());
        highlights.teamSpinner.setSelection(1);
        assertEquals("0.3 2.1", balls(highlights));
        highlights.categorySpinner.setSelection(2);
        assertEquals("1.1", balls(highlights));
        highlights.categorySpinner.setSelection(3);
        assertEquals("1.5", balls(highlights));
        highlights.teamSpinner.setSelection(0);
        assertEquals("", balls(highlights));
    }

    @Test
    public void aMatchWithoutHighlightsShowsNoHighlights() {
        HighlightsFragment highlights = openHighlights("1005", "abandon");
        Screens.waitUntil(() -> highlights.noDataLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, highlights.mainLayout.getVisibility());
        assertEquals("No highlights", highlights.noDataText.getText().toString());
    }

    @Test
    public void offlineShowsTheNoInternetPanelAndRetryLoadsOnceOnline() {
        Screens.setOnline(false);
        HighlightsFragment highlights = openHighlights("1001", "inprogress");
        assertEquals(View.VISIBLE, highlights.noInternetLayout.getVisibility());

        Screens.setOnline(true);
        highlights.retryButton.performClick();
        assertEquals(View.GONE, highlights.noInternetLayout.getVisibility());
        Screens.waitUntil(() -> highlights.loaded == 1);
        assertEquals("1.3 2.4 3.2", balls(highlights));
    }
}
