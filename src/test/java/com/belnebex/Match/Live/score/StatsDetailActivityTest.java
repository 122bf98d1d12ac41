/*
 * Robolectric tests of the stats detail screen, reached the way the app reaches it. tapFirstStat
 * opens the schedule screen for series 101, taps the first row of its stats tab and takes the
 * intent that tap starts. Each test opens StatsDetailActivity with that intent and waits for its
 * table, whose first row is the header and whose later rows are players. The tests cover the
 * preselected stat type, a row tap opening a player, a format with no rows, the offline panel, and
 * a retried load that spans leaving and returning.
 */
package com.belnebex.Match.Live.score;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;

import app.commentary.StatsFragment;

import com.belnebex.Match.Live.score.Activity.PlayerDetailActivity;
import com.belnebex.Match.Live.score.Activity.ScheduleActivity;
import com.belnebex.Match.Live.score.Activity.StatsDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StatsDetailActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The intent the stats tab of series 101 starts when its first stat type is tapped. */
    private Intent tapFirstStat() {
        Intent intent = new Intent(app, ScheduleActivity.class).putExtra("type", "0").putExtra("seriesId", "101")
                .putExtra("tournament", "false").putExtra("seriesName", "Southern Cross T20I Series");
        ScheduleActivity schedule = Robolectric.buildActivity(ScheduleActivity.class, intent).setup().get();
        // The stats tab is found among the schedule's fragments; setup has already run, so its
        // view exists.
        for (Fragment fragment : schedule.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof StatsFragment) {
                RecyclerView stats = fragment.getView().findViewById(R.id.listLiveMatch);
                // The list fills after a background load, so the tap waits for a first row.
                Screens.waitUntil(() -> stats.getChildCount() > 0);
                stats.getChildAt(0).findViewById(R.id.lout_main).performClick();
                // Takes the intent off the started-activity queue, so later checks on started
                // activities see only what happens after this.
                return shadowOf(app).getNextStartedActivity();
            }
        }
        throw new AssertionError("no stats tab");
    }

    private static TableLayout loadedTable(StatsDetailActivity detail, String header) {
        TableLayout table = detail.findViewById(R.id.tabInfo);
        // Waits for more than the header row and for the header to contain the given column. The
        // column check tells one load from another: after a type change, the old "Runs" table does
        // not satisfy a wait for "Wkts".
        Screens.waitUntil(() -> table.getChildCount() > 1 && Screens.texts(table.getChildAt(0)).contains(header));
        return table;
    }

    @Test
    public void showsTheTableOfTheSeriesAndTypeAndAPlayerRowOpensThePlayer() {
        StatsDetailActivity detail = Robolectric.buildActivity(StatsDetailActivity.class, tapFirstStat()).setup().get();
        Spinner types = detail.findViewById(R.id.ivSpinner);
        // The spinner starts at the type that was tapped, the first in the stats tab.
        assertEquals("Most Runs", types.getSelectedItem());
        TableLayout table = loadedTable(detail, "Runs");
        // Header cells are joined in layout order, left to right.
        assertEquals("Player|M|Inns|Runs|Avg|SR", String.join("|", Screens.texts(table.getChildAt(0))));
        TableRow first = (TableRow) table.getChildAt(1);
        assertEquals("Arjun Mehra", Screens.texts(first).get(0));

        first.performClick();
        // The player intent must carry the series on, as well as the id of the tapped row's
        // player.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PlayerDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("101", started.getStringExtra("seriesId"));
        assertEquals("Southern Cross T20I Series", started.getStringExtra("seriesName"));
        assertEquals("11", started.getStringExtra("playerId"));

        // Picking another type reloads the table; the type at index 3 is expected to give a header
        // with a Wkts column.
        types.setSelection(3);
        loadedTable(detail, "Wkts");
    }

    @Test
    public void theMatchTypeTheCallerPassesPicksTheFormat() {
        // The series has T20 rows only: asked for its Test rows, the screen has none to show.
        Intent intent = tapFirstStat().putExtra("matchType", "Test");
        StatsDetailActivity detail = Robolectric.buildActivity(StatsDetailActivity.class, intent).setup().get();
        // Only the no-data panel is checked: with no rows for the asked format, the screen shows
        // it.
        Screens.waitUntil(() -> detail.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aRetriedLoadFinishesAfterTheScreenIsLeftAndReturnedTo() {
        Intent intent = tapFirstStat();
        // Set offline before setup, so the load the screen starts on creation finds no network.
        Screens.setOnline(false);
        ActivityController<StatsDetailActivity> screen = Robolectric.buildActivity(StatsDetailActivity.class, intent).setup();
        StatsDetailActivity detail = screen.get();
        // The spinner's first selection (offline, so it loads nothing) has come and gone.
        Screens.waitUntil(() -> detail.statTypeSpinner.getSelectedView() != null);

        Screens.setOnline(true);
        // The retry click starts a load that queues behind the blocked task, so it is still
        // pending while the screen is paused and stopped.
        Screens.leaveAndReturnWhileLoading(screen, detail.retryButton::performClick);
        // detail is the same instance that was resumed, so its table must fill after the return.
        loadedTable(detail, "Runs");
    }

    @Test
    public void offlineShowsTheNoInternetPanelAndRetryLoadsOnceOnline() {
        Intent intent = tapFirstStat();
        Screens.setOnline(false);
        StatsDetailActivity detail = Robolectric.buildActivity(StatsDetailActivity.class, intent).setup().get();
        // Checked straight after setup, without waiting: the offline panel is already shown once
        // creation finishes.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_no_internet).getVisibility());

        Screens.setOnline(true);
        detail.findViewById(R.id.btn_retry_internet).performClick();
        // The panel hides as soon as retry is clicked, before any data arrive; the table comes
        // later.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_no_internet).getVisibility());
        loadedTable(detail, "Runs");
    }
}
