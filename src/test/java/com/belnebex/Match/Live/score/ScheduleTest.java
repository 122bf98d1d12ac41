/*
 * Tests the schedule flow from the category list in ScheduleMatchTypeActivity to a category's
 * ScheduleFilterActivity, whose pager has one tab per filter. Categories are opened by tapping a
 * row, as a user would. Each page's match rows are read one TextView id at a time, so a whole
 * column can be compared with one value. Checks cover the month page showing the current month,
 * the series spinner narrowing the rows, a category with one filter, a load interrupted by leaving
 * the screen, a failed load, and offline retry on both screens.
 */
package com.belnebex.Match.Live.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.belnebex.Match.Live.score.Activity.ScheduleFilterActivity;
import com.belnebex.Match.Live.score.Activity.ScheduleMatchTypeActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {

    /** Opens the category at row from the schedule screen, as the user would. */
    private ScheduleFilterActivity openCategory(int row) {
        ScheduleMatchTypeActivity types = Robolectric.buildActivity(ScheduleMatchTypeActivity.class).setup().get();
        RecyclerView list = types.findViewById(R.id.listLiveMatch);
        // Rows bind only after the categories load, so waiting for the row index keeps the click
        // from hitting a missing child.
        Screens.waitUntil(() -> list.getChildCount() > row);
        list.getChildAt(row).findViewById(R.id.lout_main).performClick();
        return (ScheduleFilterActivity) Screens.openNextStarted();
    }

    private View page(ScheduleFilterActivity screen, int position) {
        Fragment page = screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
        return page.getView();
    }

    /** One id's texts per shown match row, once the page's list has rows. */
    private List<String> column(View page, int id) {
        // Waiting for an adapter and at least one child means the page's load has bound rows.
        RecyclerView list = page.findViewById(R.id.FeaturedMatchList);
        Screens.waitUntil(() -> list.getAdapter() != null && list.getChildCount() > 0);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only children currently laid out are read, so the list holds the visible rows, not
            // every item in the adapter.
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    private static boolean all(List<String> texts, String value) {
        // allMatch is true for an empty list; column() only returns after at least one row exists,
        // so its results are never empty.
        return texts.stream().allMatch(value::equals);
    }

    @Test
    public void aCategoryOpensOneTabPerFilterAndTheSpinnerFiltersTheMatches() {
        ScheduleFilterActivity screen = openCategory(0);
        assertEquals("International", screen.getSupportActionBar().getTitle());
        TabLayout tabs = screen.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        // The category opens with three tabs, and "Series/Tournaments" is the one selected.
        assertEquals("Series/Tournaments", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());

        // Month rows use this label: an English short month name, a comma, then the year with no
        // space.
        String month = new SimpleDateFormat("MMM,yyyy", Locale.ENGLISH).format(new Date());
        List<String> months = column(page(screen, 0), R.id.tvvanu);
        assertTrue(months.toString(), all(months, month));

        View series = page(screen, 1);
        Spinner spinner = series.findViewById(R.id.ivSpinner);
        List<String> shown = column(series, R.id.tvSeriesname);
        // Before any choice is made, every row names the spinner's initially selected series.
        assertTrue(shown.toString(), all(shown, spinner.getSelectedItem().toString()));
        String picked = "Tri-Nation ODI Cup";
        for (int i = 0; i < spinner.getCount(); i++) {
            if (picked.equals(spinner.getItemAtPosition(i))) {
                spinner.setSelection(i);
            }
        }
        // The rows update after the selection, so the column is read again until every row names
        // the picked series.
        Screens.waitUntil(() -> all(column(series, R.id.tvSeriesname), picked));
    }

    @Test
    public void aCategoryWithOneFilterOpensWithItsOnlyTab() {
        // Row 2 is a category with a single "Country" filter, so it opens with one tab.
        ScheduleFilterActivity screen = openCategory(2);
        TabLayout tabs = screen.findViewById(R.id.tabs);
        assertEquals(1, tabs.getTabCount());
        assertEquals("Country", tabs.getTabAt(0).getText().toString());
        assertTrue(column(page(screen, 0), R.id.tvSeriesname).size() > 0);
    }

    @Test
    public void categoriesLoadAfterTheScreenIsLeftAndReturnedToAndAFailedLoadShowsNoData() {
        ActivityController<ScheduleMatchTypeActivity> screen = Robolectric.buildActivity(ScheduleMatchTypeActivity.class);
        ScheduleMatchTypeActivity types = Screens.leaveAndReturnWhileLoading(screen, screen::setup);
        RecyclerView list = types.findViewById(R.id.listLiveMatch);
        Screens.waitUntil(() -> list.getChildCount() > 0);

        // A failed download reaches the task as empty text.
        types.new FetchScheduleTask().onPostExecute("");
        // Empty text must show the no-data panel and hide the main layout, even after rows were
        // shown.
        assertEquals(View.VISIBLE, types.findViewById(R.id.ll_no_data).getVisibility());
        assertEquals(View.GONE, types.findViewById(R.id.lout_main).getVisibility());
    }

    @Test
    public void offlineShowsTheNoInternetPanelsAndRetryLoads() {
        Screens.setOnline(false);
        ScheduleMatchTypeActivity types = Robolectric.buildActivity(ScheduleMatchTypeActivity.class).setup().get();
        assertEquals(View.VISIBLE, types.findViewById(R.id.ll_no_internet).getVisibility());
        Screens.setOnline(true);
        // Retry while online loads the category list.
        types.findViewById(R.id.btn_retry_internet).performClick();
        RecyclerView list = types.findViewById(R.id.listLiveMatch);
        Screens.waitUntil(() -> list.getChildCount() > 0);

        Screens.setOnline(false);
        // Going offline before opening a category makes its month page show its own no-internet
        // panel.
        list.getChildAt(0).findViewById(R.id.lout_main).performClick();
        View month = page((ScheduleFilterActivity) Screens.openNextStarted(), 0);
        assertEquals(View.VISIBLE, month.findViewById(R.id.ll_no_internet).getVisibility());
        Screens.setOnline(true);
        month.findViewById(R.id.btn_retry_internet).performClick();
        // Retry hides the panel right away, and the month rows fill in after the load.
        assertEquals(View.GONE, month.findViewById(R.id.ll_no_internet).getVisibility());
        assertTrue(column(month, R.id.tvvanu).size() > 0);
    }
}
