/*
 * Checks the records screens: RecordActivity lists record types on a Batting tab (0) and a Bowling
 * tab (1), and a row starts RecordDetaillActivity. That screen shows one table per format tab,
 * with a series spinner that narrows both the tabs and the rows. Tables are read only once the tab
 * names match an expected joined list, since names and table both appear after a load. Other tests
 * cover a load interrupted by leaving the screen, a failed load passed straight to the task, and a
 * table row opening the player.
 */
package com.belnebex.Match.Live.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TableLayout;

import com.belnebex.Match.Live.score.Activity.PlayerDetailActivity;
import com.belnebex.Match.Live.score.Activity.RecordActivity;
import com.belnebex.Match.Live.score.Activity.RecordDetaillActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class RecordActivityTest {

    /** Opens the record type at row of the Batting (0) or Bowling (1) tab. */
    private RecordDetaillActivity openType(int tab, int row, String name) {
        RecordActivity records = Robolectric.buildActivity(RecordActivity.class).setup().get();
        RecyclerView list = records.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + tab).getView().findViewById(R.id.listLiveMatch);
        // Rows bind only after the list's data loads, so the test waits until the requested row
        // exists.
        Screens.waitUntil(() -> list.getChildCount() > row);
        // Checking the row's first text before clicking makes sure the expected record type is the
        // one tapped.
        assertEquals(name, Screens.texts(list.getChildAt(row)).get(0));
        list.getChildAt(row).findViewById(R.id.lout_main).performClick();
        return (RecordDetaillActivity) Screens.openNextStarted();
    }

    /** The texts of the shown table (the first tab's), once tabs have been named. */
    private List<String> table(RecordDetaillActivity screen, String tabs) {
        TabLayout tabLayout = screen.findViewById(R.id.tabs);
        // Both conditions are needed: a series change rebuilds the tabs, and the table can still
        // be missing just after the names update. Example: choosing the T20I series turns
        // "TEST|ODI|T20I" into "T20I".
        Screens.waitUntil(() -> tabs.equals(tabNames(tabLayout)) && screen.findViewById(R.id.tabInfo) != null);
        return Screens.texts(screen.findViewById(R.id.tabInfo));
    }

    private static String tabNames(TabLayout tabs) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // No separator goes before the first title, so three tabs give "TEST|ODI|T20I".
            names.append(i == 0 ? "" : "|").append(tabs.getTabAt(i).getText());
        }
        return names.toString();
    }

    private static void select(Spinner spinner, String name) {
        for (int i = 0; i < spinner.getCount(); i++) {
            // A name not among the spinner's items leaves the selection as it was.
            if (name.equals(spinner.getItemAtPosition(i))) {
                spinner.setSelection(i);
            }
        }
    }

    @Test
    public void aTypeOpensItsTablesAndAChosenSeriesReloadsThem() {
        RecordDetaillActivity screen = openType(0, 0, "Most Runs");
        assertEquals("Most Runs", screen.getSupportActionBar().getTitle());
        List<String> shown = table(screen, "TEST|ODI|T20I");
        // The first six texts are the header row, and the seventh is the first batsman's name.
        assertEquals("[Batsmen, M, I, R, Avg, SR, Oliver Ashdown]", shown.subList(0, 7).toString());
        Spinner spinner = screen.findViewById(R.id.ivSpinner);
        assertEquals("All seasons", spinner.getSelectedItem());
        // Kept to show that choosing a series and then "All seasons" again neither adds nor drops
        // spinner entries.
        int series = spinner.getAdapter().getCount();

        select(spinner, "Southern Cross T20I Series");
        shown = table(screen, "T20I");
        assertTrue(shown.toString(), shown.contains("Arjun Mehra") && !shown.contains("Oliver Ashdown"));
        select(spinner, "All seasons");
        assertTrue(table(screen, "TEST|ODI|T20I").contains("Oliver Ashdown"));
        assertEquals(series, spinner.getAdapter().getCount());

        TableLayout rows = screen.findViewById(R.id.tabInfo);
        // Child 0 is the header row, so child 1 is the first player row; tapping it must open the
        // player screen with id "31".
        rows.getChildAt(1).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PlayerDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("31", started.getStringExtra("playerId"));
    }

    @Test
    public void recordsLoadAfterTheScreenIsLeftAndReturnedToAndAFailedLoadShowsNoData() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecordDetaillActivity.class)
                .putExtra("type", "Most Runs").putExtra("valuetype", "mostRuns").putExtra("recordType", "0");
        ActivityController<RecordDetaillActivity> opened = Robolectric.buildActivity(RecordDetaillActivity.class, intent);
        // Leaves the activity and comes back while the first load is running; the table must still
        // fill in.
        RecordDetaillActivity screen = Screens.leaveAndReturnWhileLoading(opened, opened::setup);
        assertTrue(table(screen, "TEST|ODI|T20I").contains("Oliver Ashdown"));

        // A failed download reaches the task as empty text.
        screen.new StatsLoadTask().onPostExecute("");
        // Empty text must switch the screen to the no-data panel and hide the main layout, even
        // after a table was shown.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_no_data).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.lout_main).getVisibility());
    }

    @Test
    public void aBowlingTypeShowsBowlingColumns() {
        RecordDetaillActivity screen = openType(1, 0, "Most Wickets");
        List<String> shown = table(screen, "TEST|ODI|T20I");
        // Bowling types use the bowler header in place of the batting one, and the first bowler's
        // row follows it.
        assertEquals("[Bowler, M, O, W, Eco, BBw, Ethan Brooks, 35, 1233.2, 140, 2.84, 7/39]", shown.subList(0, 12).toString());
    }
}
