/*
 * Tests ScheduleActivity for one series through its matches, squad, stats and points-table tabs,
 * each found by fragment class rather than by pager tag. The activity is opened with the extras a
 * schedule row or a points-table caller sends. The tests wait for lists and images that load
 * asynchronously, then check which activity and extras a tapped card or stat starts. Paging tests
 * count requests for the next page and check that the list stays at 4 items. A rebuilt tab must
 * not list any match twice.
 */
package com.belnebex.Match.Live.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import app.commentary.MatchListFragment;
import app.commentary.PointsTableFragment;
import app.commentary.SquadFragment;
import app.commentary.StatsFragment;

import com.belnebex.Match.Live.score.Activity.LiveMatchActivity;
import com.belnebex.Match.Live.score.Activity.ScheduleActivity;
import com.belnebex.Match.Live.score.Activity.StatsDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ScheduleActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ScheduleActivity schedule;

    /** Opens a series as ScheduleClickListener (type "0") or a caller asking for the points table (type "3") does. */
    private void open(String seriesId, String name, String type) {
        Intent intent = new Intent(app, ScheduleActivity.class).putExtra("type", type).putExtra("seriesId", seriesId)
                .putExtra("tournament", "false").putExtra("seriesName", name);
        schedule = Robolectric.buildActivity(ScheduleActivity.class, intent).setup().get();
    }

    /**
     * Returns the first attached fragment of the given class; throwing AssertionError makes a
     * missing tab fail the test with its name instead of a NullPointerException.
     */
    private <T extends Fragment> T fragment(Class<T> type) {
        for (Fragment fragment : schedule.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private View tab(Class<? extends Fragment> type) {
        return fragment(type).getView();
    }

    private RecyclerView matchList() {
        RecyclerView list = tab(MatchListFragment.class).findViewById(R.id.rv_match_list);
        // Waiting for more than one child makes sure the adapter is bound with loaded rows, not
        // just attached.
        Screens.waitUntil(() -> list.getAdapter() != null && list.getChildCount() > 1);
        return list;
    }

    private View card(RecyclerView list, int position) {
        // Scrolling first makes the list lay out the row, since findViewHolderForAdapterPosition
        // returns null for positions that are not laid out.
        list.scrollToPosition(position);
        Screens.waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void matchesTabShowsTheCardsAndACardOpensItsOwnMatch() {
        open("101", "Southern Cross T20I Series", "0");
        RecyclerView list = matchList();
        // Series 101 has 4 matches in all, the same number the paging and rebuild tests expect.
        assertEquals(4, list.getAdapter().getItemCount());
        View first = card(list, 0);
        String shown = String.join("|", Screens.texts(first));
        assertTrue(shown, shown.contains("1st T20I \u2022 Riverbank Oval, Melbourne|AUS|28/3 (2.5)|IND|29/2 (2.5)|India won by 1 wkt"));
        ImageView flag = first.findViewById(R.id.iv_flag_team_one);
        // Flags load asynchronously; a drawable shows that the image request completed.
        Screens.waitUntil(() -> flag.getDrawable() != null);

        card(list, 2); // bound after card 1: the adapter-wide scores now hold another card's
        // Card 1 must still start its own match, with id 1001, state inprogress and its own two
        // scores, even though card 2 was bound last.
        card(list, 1).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LiveMatchActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("1001", started.getStringExtra("id"));
        assertEquals("inprogress", started.getStringExtra("state"));
        assertEquals("30/3 (3.2)", started.getStringExtra("score1"));
        assertEquals("22/1 (2.3)", started.getStringExtra("score2"));

        // A match the server marks upcoming opens nothing: a toast says so.
        card(list, 3).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("Sorry, no more data found!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        long pageTwo = Screens.countRequests("/series/101/matches?page=2");
        open("101", "Southern Cross T20I Series", "0");
        RecyclerView list = matchList();
        MatchListFragment fragment = fragment(MatchListFragment.class);

        // Offline the end loads nothing; back online, a later scroll to the end does.
        Screens.setOnline(false);
        // Scrolling to the end offline only shows the "No internet" toast.
        list.scrollBy(0, 5000);
        assertEquals("No internet", ShadowToast.getTextOfLatestToast());
        Screens.setOnline(true);
        // The first scroll already left the list at its end, so it is scrolled up and down again
        // to reach the end a second time.
        list.scrollBy(0, -5000);
        list.scrollBy(0, 5000);
        // loadCount 2 means the first page and one more load have run; the request count for page
        // two rises by exactly one.
        Screens.waitUntil(() -> fragment.loadCount == 2);
        assertEquals(pageTwo + 1, Screens.countRequests("/series/101/matches?page=2"));
        // The page past the end adds nothing, and page one is not appended again.
        assertEquals(4, list.getAdapter().getItemCount());
    }

    @Test
    public void aRebuiltMatchesTabListsEachMatchOnce() {
        open("101", "Southern Cross T20I Series", "0");
        matchList();
        MatchListFragment fragment = fragment(MatchListFragment.class);
        // The list must still hold 4 items after the rebuild, not 8.
        Screens.rebuildView(fragment);
        assertEquals(4, matchList().getAdapter().getItemCount());
    }

    @Test
    public void anUnknownSeriesShowsNoDataOnItsMatchesAndSquadTabs() {
        open("999", "No such series", "0");
        // Series 999 is unknown, so both the matches tab and the squad tab show their no-data
        // panel.
        for (Class<? extends Fragment> type : Arrays.asList(MatchListFragment.class, SquadFragment.class)) {
            View none = tab(type);
            Screens.waitUntil(() -> none.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void squadAndStatsTabsListTheirRowsAndAStatOpensItsTable() {
        open("101", "Southern Cross T20I Series", "0");
        View squad = tab(SquadFragment.class);
        // Waiting for the second team's name means the squad list has loaded before it is read.
        Screens.waitUntil(() -> Screens.texts(squad).contains("Australia"));
        String teams = String.join("|", Screens.texts(squad));
        assertTrue(teams, teams.contains("India|Arjun Mehra|Australia|Liam Harper"));
        ImageView flag = squad.findViewById(R.id.iv_team_flag);
        Screens.waitUntil(() -> flag.getDrawable() != null);

        RecyclerView stats = tab(StatsFragment.class).findViewById(R.id.listLiveMatch);
        // The stats list has five rows; the third, "MOST SIXES", is the one tapped.
        Screens.waitUntil(() -> stats.getChildCount() == 5);
        assertEquals("MOST SIXES", Screens.texts(stats).get(2));
        stats.getChildAt(2).findViewById(R.id.lout_main).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(StatsDetailActivity.class.getName(), started.getComponent().getClassName());
        // The started StatsDetailActivity gets the series id, the stat's key and its title.
        assertEquals("101", started.getStringExtra("seriesNum"));
        assertEquals("mostSixes", started.getStringExtra("valuetype"));
        assertEquals("Most Sixes", started.getStringExtra("type"));
    }

    @Test
    public void pointsTableShowsEachGroupUnderItsHeadingOrSaysThereIsNone() {
        open("102", "Tri-Nation ODI Cup", "3");
        View points = tab(PointsTableFragment.class);
        Screens.waitUntil(() -> Screens.texts(points).contains("Group A"));
        String table = String.join("|", Screens.texts(points));
        // Each group starts with its heading and column header, followed by one row per team.
        assertTrue(table, table.startsWith("Group A|P|W|L|NR|Pts|NRR|England|1|1|0|0|2|+0.060|India|"));

        // Series 101 has no points table, so its tab shows the no-data panel with the
        // no_points_table text.
        open("101", "Southern Cross T20I Series", "3");
        View none = tab(PointsTableFragment.class);
        Screens.waitUntil(() -> none.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);
        assertTrue(Screens.texts(none).contains(app.getString(R.string.no_points_table)));
    }
}
