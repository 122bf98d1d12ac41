/*
 * Drives PlayerDetailActivity under Robolectric through its five pager tabs and checks each tab's
 * joined visible texts against known player data. Each tab is found by the tag
 * FragmentPagerAdapter gives a page, and it is read only after its progress bar is hidden. Server
 * requests are counted before and after opening, to pin how many loads the screen makes. Offline
 * and unknown-player cases check the no-internet and no-data panels and that each tab's retry
 * loads it.
 */
package com.belnebex.Match.Live.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belnebex.Match.Live.score.Activity.NewsDetailActivity;
import com.belnebex.Match.Live.score.Activity.PlayerDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlayerDetailActivityTest {

    /**
     * Tab positions in the view pager, in page order; page() turns one into the fragment tag
     * "android:switcher:<pager id>:<position>".
     */
    private static final int INFO = 0, BATTING = 1, BOWLING = 2, CAREER = 3, NEWS = 4;

    private PlayerDetailActivity player;

    /** Opens the player as a row of the player list does. */
    private void open(String playerId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerDetailActivity.class)
                .putExtra("seriesId", "1").putExtra("playerId", playerId).putExtra("seriesName", "India");
        // setup() runs the activity through create, start and resume, so the pager is attached
        // when this returns.
        player = Robolectric.buildActivity(PlayerDetailActivity.class, intent).setup().get();
    }

    private View page(int position) {
        // The pager may not have added the page yet, so a lookup right after opening can return
        // null; waiting for the tag first keeps the next line from getting null.
        Screens.waitUntil(() -> player.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position) != null);
        Fragment tab = player.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
        // A tab hides its progress bar once its load finishes; reading texts before that would see
        // an empty or partial page.
        Screens.waitUntil(() -> tab.getView().findViewById(R.id.progressBar).getVisibility() != View.VISIBLE);
        return tab.getView();
    }

    private String shown(int position) {
        // Joining with "|" makes the page one string, so a test can match a run of labels and
        // values in order with startsWith, contains or endsWith, and a failure message shows the
        // whole page.
        return String.join("|", Screens.texts(page(position)));
    }

    @Test
    public void tabsShowOnePlayerDocumentAndPagedNewsThatOpensAStory() {
        // Counting before opening ignores requests from earlier tests; after the four document
        // tabs load, the count must have risen by exactly 4, one per INFO, BATTING, BOWLING and
        // CAREER tab.
        long asked = Screens.countRequests("/players/13");
        open("13");
        assertTrue(shown(INFO), shown(INFO).startsWith("Kabir Sethi|India|India|Born|21 Sep 1997|Birth Place|Jaipur|Role|Batting Allrounder"));
        assertTrue(shown(INFO), shown(INFO).endsWith("TEST|ODI|T20|Bat|--|7|11|Bowl|--|8|7"));
        assertEquals("Kabir Sethi", player.getSupportActionBar().getTitle());
        assertTrue(shown(BATTING), shown(BATTING).startsWith("Batting|Test|ODI|T20|Matches|-|50|48|"));
        assertTrue(shown(BATTING), shown(BATTING).contains("|Runs|-|1210|720|"));
        assertTrue(shown(BOWLING), shown(BOWLING).contains("Bowling|Test|ODI|T20|") && shown(BOWLING).contains("|Wickets|-|48|38|"));
        assertTrue(shown(CAREER), shown(CAREER).startsWith("TEST|Debut|Not played|Last Played|Not played|ODI|Debut|vsEngland,  12 Jul 2018,  Nottingham|"));
        assertEquals(asked + 4, Screens.countRequests("/players/13"));

        RecyclerView news = page(NEWS).findViewById(R.id.listLiveMatch);
        // The first news page holds 5 stories; scrolling to the end asks for page two, which
        // brings the count to 7, and scrolling to the end again asks for page three.
        assertEquals(5, news.getAdapter().getItemCount());
        long pages = Screens.countRequests("/news?page=");
        news.scrollBy(0, 5000);
        Screens.waitUntil(() -> news.getAdapter().getItemCount() == 7);
        news.scrollBy(0, 5000);
        Screens.waitUntil(() -> Screens.countRequests("/news?page=3") > 0);
        // Scrolling away and back to the end must not start another request; the 300 ms pause
        // gives any extra request time to be counted, so only pages two and three add to the
        // count.
        news.scrollBy(0, -5000);
        news.scrollBy(0, 5000);
        long settled = System.currentTimeMillis() + 300;
        Screens.waitUntil(() -> System.currentTimeMillis() > settled);
        assertEquals(pages + 2, Screens.countRequests("/news?page="));

        news.scrollToPosition(0);
        Screens.waitUntil(() -> news.findViewHolderForAdapterPosition(0) != null);
        // Tapping the first story must start NewsDetailActivity with that story's id, title and
        // image URL.
        news.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent story = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), story.getComponent().getClassName());
        assertEquals("201", story.getStringExtra("Imageid"));
        assertEquals("Whitmore passed fit for the series decider", story.getStringExtra("Title"));
        assertTrue(story.getStringExtra("ImageUrl").endsWith("/img/news/201.jpg"));

        // The tab's view built again shows the first page again.
        Fragment tab = player.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + NEWS);
        // Rebuilding the fragment's view must reload only the first page, so the new list shows 5
        // items, not the 7 loaded before.
        Screens.rebuildView(tab);
        RecyclerView rebuilt = tab.getView().findViewById(R.id.listLiveMatch);
        Screens.waitUntil(() -> rebuilt.getAdapter() != null);
        assertEquals(5, rebuilt.getAdapter().getItemCount());
    }

    @Test
    public void aPlayerWhoNeverBowledOrPlayedTestsShowsHeadersAndNotPlayed() {
        open("12");
        // A player with no bowling data leaves out the bowling-style row, shows only the header on
        // the bowling tab, and shows "Not played" for the test debut and the last test.
        assertFalse(shown(INFO).contains("Bowling Style"));
        assertEquals("Bowling|Test|ODI|T20", shown(BOWLING));
        assertTrue(shown(CAREER), shown(CAREER).startsWith("TEST|Debut|Not played|Last Played|Not played|ODI|Debut|vsNew Zealand,  23 Jan 2019,  Napier|"));
    }

    @Test
    public void anUnknownPlayerShowsNoDataOnTheDocumentTabs() {
        open("99");
        // Only these three tabs are checked for the no-data panel with id 99.
        for (int tab : new int[] {INFO, BATTING, CAREER}) {
            assertEquals("tab " + tab, View.VISIBLE, page(tab).findViewById(R.id.ll_no_data).getVisibility());
        }
    }

    @Test
    public void offlineTabsShowNoInternetAndEachRetryLoads() {
        Screens.setOnline(false);
        open("13");
        // With the network off, every tab from INFO to NEWS shows its no-internet panel instead of
        // loading.
        for (int tab = INFO; tab <= NEWS; tab++) {
            assertEquals("tab " + tab, View.VISIBLE, page(tab).findViewById(R.id.ll_no_internet).getVisibility());
        }
        Screens.setOnline(true);
        for (int tab = INFO; tab <= NEWS; tab++) {
            // Each tab has its own retry button; a click while online must hide that tab's panel
            // and load the tab, as the later checks of each tab's first texts show.
            page(tab).findViewById(R.id.btn_retry_internet).performClick();
            assertEquals("tab " + tab, View.GONE, page(tab).findViewById(R.id.ll_no_internet).getVisibility());
        }
        assertTrue(shown(INFO).startsWith("Kabir Sethi|India"));
        assertTrue(shown(BATTING).startsWith("Batting|Test"));
        assertTrue(shown(BOWLING).startsWith("Bowling|Test"));
        assertTrue(shown(CAREER).startsWith("TEST|Debut"));
        assertEquals(5, ((RecyclerView) page(NEWS).findViewById(R.id.listLiveMatch)).getAdapter().getItemCount());
    }
}
