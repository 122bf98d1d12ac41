/*
 * Robolectric tests of the series browse screen: three series load, and a tap opens
 * ScheduleActivity with that series' id, its name and type "0"; offline, the no-internet panel
 * replaces lout_main until retry loads the list.
 */
package com.belnebex.Match.Live.score;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belnebex.Match.Live.score.Activity.BrowseSeriesActivity;
import com.belnebex.Match.Live.score.Activity.ScheduleActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BrowseSeriesActivityTest {

    private static RecyclerView loadedList(BrowseSeriesActivity browse) {
        RecyclerView list = browse.findViewById(R.id.listLiveMatch);
        // Returns only once exactly three rows show, the size of the test data.
        Screens.waitUntil(() -> list.getChildCount() == 3);
        return list;
    }

    @Test
    public void listsTheSeriesAndOpensOneWithItsIdAndName() {
        // Built with an empty Intent, so the screen runs without extras.
        BrowseSeriesActivity browse = Robolectric.buildActivity(BrowseSeriesActivity.class, new Intent()).setup().get();
        RecyclerView list = loadedList(browse);
        assertEquals(Arrays.asList("Southern Cross T20I Series", "Tri-Nation ODI Cup", "City Premier League"), Screens.texts(list));

        // The second row is tapped so the extras must come from that row, not the first.
        list.getChildAt(1).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ScheduleActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("102", started.getStringExtra("seriesId"));
        assertEquals("Tri-Nation ODI Cup", started.getStringExtra("seriesName"));
        assertEquals("0", started.getStringExtra("type"));
    }

    @Test
    public void offlineShowsTheNoInternetPanelAndRetryLoadsOnceOnline() {
        Screens.setOnline(false);
        BrowseSeriesActivity browse = Robolectric.buildActivity(BrowseSeriesActivity.class, new Intent()).setup().get();
        assertEquals(View.VISIBLE, browse.findViewById(R.id.ll_no_internet).getVisibility());
        // Offline, the main layout is hidden, not just covered.
        assertEquals(View.GONE, browse.findViewById(R.id.lout_main).getVisibility());

        Screens.setOnline(true);
        browse.findViewById(R.id.btn_retry_internet).performClick();
        // Retry hides the panel before the list has loaded.
        assertEquals(View.GONE, browse.findViewById(R.id.ll_no_internet).getVisibility());
        // Used for its wait alone.
        loadedList(browse);
    }
}
