/*
 * Drives the ICC ranking screen under Robolectric. Each test builds the activity, finds the
 * pager's page fragments by the tag FragmentPagerAdapter gives them, and waits through the shared
 * Screens helpers until a page's list shows an expected first row. The tests cover four cases:
 * every format page loads, the role buttons reload a page, only the last of two quick role taps is
 * kept, and a switch made offline keeps the current list.
 */
package com.belnebex.Match.Live.score;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import app.commentary.RankingFragment;

import com.belnebex.Match.Live.score.Activity.IccRankingActivity;
import com.belnebex.Match.Live.score.Activity.PlayerDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IccRankingActivityTest {

    /**
     * Set at the start of each test and read by tab, so tab can only be called once the activity
     * is built.
     */
    private IccRankingActivity screen;

    /**
     * If the pager has not yet created the page at position, findFragmentByTag returns null and
     * getView throws.
     */
    private View tab(int position) {
        return screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position).getView();
    }

    /** The first ranking row once the tab's list shows one (any, or one showing shown). */
    private View firstRow(View tab, String shown) {
        RecyclerView list = tab.findViewById(R.id.listLiveMatch);
        // A row is compared as its shown texts joined with "|", that is rank, name, country and
        // points. With shown null any first row is accepted, so callers can wait on a load without
        // naming its data.
        Screens.waitUntil(() -> list.getChildCount() > 0 && (shown == null || shown.equals(String.join("|", Screens.texts(list.getChildAt(0))))));
        return list.getChildAt(0);
    }

    @Test
    public void eachFormatListsItsRankingsAndTheRoleSwitchesTheList() {
        screen = Robolectric.buildActivity(IccRankingActivity.class).setup().get();
        View test = tab(0);
        View row = firstRow(test, "1|Liam Harper|Australia|725");
        // getCreatedFromResId gives the drawable the rank badge was made from, here the flat
        // badge.
        assertEquals(R.drawable.iv_flat_rank, shadowOf(row.findViewById(R.id.ivRank).getBackground()).getCreatedFromResId());
        // The face image is fetched after the row is bound, so the test waits until the server has
        // seen the request.
        Screens.waitUntil(() -> Screens.countRequests("/img/face/21.jpg") > 0);
        // The row's parent is the RecyclerView, and its child 2 is the third-ranked entry on the
        // ODI page.
        View odi = ((ViewGroup) firstRow(tab(1), "1|Arjun Mehra|India|777").getParent()).getChildAt(2);
        assertEquals("3|Finn McAllister|New Zealand|723", String.join("|", Screens.texts(odi)));
        assertEquals(R.drawable.iv_up_rank, shadowOf(odi.findViewById(R.id.ivRank).getBackground()).getCreatedFromResId());
        firstRow(tab(2), "1|Arjun Mehra|India|716");

        // The role buttons share the tvODI, tvT20 and tvTest ids with the format names. Each click
        // reloads this page's list, and a new first row shows that the new download replaced the
        // old list.
        test.findViewById(R.id.tvODI).performClick();
        firstRow(test, "1|Ethan Brooks|Australia|903");
        test.findViewById(R.id.tvT20).performClick();
        firstRow(test, "1|Ethan Brooks|Australia|297");
        test.findViewById(R.id.tvTest).performClick();
        row = firstRow(test, "1|Liam Harper|Australia|725");

        row.findViewById(R.id.lout_main).performClick();
        // getNextStartedActivity pops the intent this click started, so it has to be read before
        // any other activity is started.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PlayerDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("21", started.getStringExtra("playerId"));
        assertEquals("1", started.getStringExtra("seriesId"));
    }

    @Test
    public void twoRolesTappedBeforeEitherListShowsListOnlyTheLastRole() throws Exception {
        screen = Robolectric.buildActivity(IccRankingActivity.class).setup().get();
        View test = tab(0);
        firstRow(test, "1|Liam Harper|Australia|725");
        RankingFragment ranking = (RankingFragment) screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":0");
        test.findViewById(R.id.tvODI).performClick();
        // The first click's task is kept before the second click replaces rankingTask, so both
        // downloads can be awaited.
        RankingFragment.RankingTask bowling = ranking.rankingTask;
        test.findViewById(R.id.tvT20).performClick();
        // both downloads are done before either result reaches the screen
        bowling.get();
        ranking.rankingTask.get();
        firstRow(test, "1|Ethan Brooks|Australia|297");
        // If both results had been added to the list, two entries would carry rank "1". Exactly
        // one shows that the earlier task's result was dropped.
        assertEquals(1, ranking.rankings.stream().filter(r -> r.currentRank.equals("1")).count());
    }

    @Test
    public void offlineASwitchShowsTheToastAndKeepsTheList() {
        screen = Robolectric.buildActivity(IccRankingActivity.class).setup().get();
        View test = tab(0);
        firstRow(test, "1|Liam Harper|Australia|725");
        Screens.setOnline(false);
        test.findViewById(R.id.tvODI).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_data), ShadowToast.getTextOfLatestToast());
        // The main layout stays visible and the first row is unchanged, so a switch that cannot
        // download keeps the earlier list.
        assertEquals(View.VISIBLE, test.findViewById(R.id.lout_main).getVisibility());
        firstRow(test, "1|Liam Harper|Australia|725");
    }
}
