/*
 * Holds the helpers other tests use to open the match centre and find its tab fragments, plus
 * tests of its tabs, heading, back button, Info tab and the Playing XI screen. open reads the
 * match header from the test server and builds the extras a live-list card would send. It also
 * records each ActivityController in opened, and closeOpened destroys them all after every test.
 * controller finds an activity only in that list, so only centres started through open can be
 * paused or resumed by a test.
 */
package com.belnebex.Match.Live.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import app.commentary.LiveMatchInfoFragment;
import app.commentary.TeamPlayListFragment;

import com.belnebex.Match.Live.score.Activity.LiveMatchActivity;
import com.belnebex.Match.Live.score.Activity.PlayerDetailActivity;
import com.belnebex.Match.Live.score.Activity.PlayingGxiActivity;
import com.belnebex.Match.Live.score.utils.Constant;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LiveMatchActivityTest {

    /**
     * Static, so helpers called from other test classes add to the same list; only closeOpened
     * clears it.
     */
    private static final List<ActivityController<LiveMatchActivity>> opened = new ArrayList<>();

    /** The match's header as the server sends it (the live list's cards carry the same); "?test" keeps
     *  this request apart from the app's. */
    static JSONObject header(String id) {
        // Any failure, such as an unknown id, gives an empty object, so callers read the opt
        // defaults: "" for strings and 0 for numbers.
        try (InputStream in = new URL(Constant.commOne + id + "/commentary.json?test").openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("header");
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /** Opens the match centre with the extras a tap on a live-list card puts (MatchListAdapter). */
    static LiveMatchActivity open(String id, String datapath, long start) {
        // Uses the header's own status. Callers that need a different one, such as "sched", use
        // the four-argument form.
        return open(id, datapath, start, header(id).optString("status"));
    }

    static LiveMatchActivity open(String id, String datapath, long start, String status) {
        JSONObject header = header(id);
        // The activity's static team lists are reset on every open, so values left by an earlier
        // test are replaced by one id "1" and one short name "IND".
        LiveMatchActivity.teamNames = new ArrayList<>(Arrays.asList("1"));
        LiveMatchActivity.teamNameList = new ArrayList<>(Arrays.asList("IND"));
        // datapath selects the server path the tabs load, which is how tests point a tab at an
        // empty or malformed reply. "time" is the start in seconds as text, and "name" joins
        // match_desc with the series name to form the heading.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveMatchActivity.class)
                .putExtra("team1Id", "1").putExtra("team2Id", "2").putExtra("team1", "India").putExtra("team2", "AUS")
                .putExtra("time", "" + start).putExtra("state", header.optString("state"))
                .putExtra("score1", "30/3 (3.2)").putExtra("score2", "22/1 (2.3)").putExtra("status", status)
                .putExtra("id", id).putExtra("seriesid", "101").putExtra("datapath", datapath)
                .putExtra("name", header.optString("match_desc") + " . Southern Cross T20I Series").putExtra("timeDiff", "123456");
        // setup runs create, start and resume, so the centre is shown before it is returned.
        ActivityController<LiveMatchActivity> controller = Robolectric.buildActivity(LiveMatchActivity.class, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    static LiveMatchActivity open(String id) {
        // The default start comes from the header in seconds, the same unit the Info tab test
        // multiplies by 1000.
        return open(id, id + "/", header(id).optLong("start_time"));
    }

    /** The controller of a match centre that open started. */
    static ActivityController<LiveMatchActivity> controller(LiveMatchActivity centre) {
        for (ActivityController<LiveMatchActivity> controller : opened) {
            // Matched by identity, since the caller holds the very object that open returned.
            if (controller.get() == centre) {
                return controller;
            }
        }
        throw new AssertionError("not opened here");
    }

    /** Stops the timers the Live tab starts. */
    static void closeOpened() {
        for (ActivityController<LiveMatchActivity> controller : opened) {
            // Each centre goes through pause, stop and destroy in turn, as when a user leaves it.
            controller.pause().stop().destroy();
        }
        opened.clear();
    }

    @After
    public void close() {
        closeOpened();
    }

    /** The match centre opened as {@link #open(String, String, long)} does, on the tab at position. */
    static <T extends Fragment> T openTab(String id, String datapath, int position, Class<T> type) {
        // Opens with start 0, then selects the tab at position before looking up the fragment.
        LiveMatchActivity centre = open(id, datapath, 0);
        centre.tabLayout.getTabAt(position).select();
        return tab(centre, type);
    }

    static <T extends Fragment> T tab(FragmentActivity activity, Class<T> type) {
        // Returns the first fragment of that type the manager holds, so if two match, the earlier
        // one wins.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static List<String> titles(TabLayout tabs) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTabAt(i).getText().toString());
        }
        return titles;
    }

    /** The fragment of a pager page, under the tag FragmentPagerAdapter gives it. */
    private static TeamPlayListFragment team(PlayingGxiActivity squads, int position) {
        // Returns null if the pager has not yet created that page.
        return (TeamPlayListFragment) squads.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
    }

    static String shown(View view) {
        return String.join("|", Screens.texts(view));
    }

    @Test
    public void opensOnLiveWithFiveTabsOrTwoBeforeTheStartAndBackClosesIt() {
        LiveMatchActivity centre = open("1001");
        assertEquals(Arrays.asList("INFO", "LIVE", "SCORECARD", "OVERS", "HIGHLIGHTS"), titles(centre.tabLayout));
        assertEquals(1, centre.viewPager.getCurrentItem());
        assertEquals("2nd T20I . Southern Cross T20I Series", centre.appNameView.getText().toString());
        View refreshRow = centre.findViewById(R.id.lout_refresh);
        Screens.waitUntil(() -> refreshRow.getVisibility() == View.VISIBLE);

        // each tab's page listener casts its fragment and sets the heading on it
        for (int i = 4; i >= 0; i--) {
            centre.appNameView.setText("");
            centre.tabLayout.getTabAt(i).select();
            Screens.waitUntil(() -> true);
            // Every tab but LIVE sets the "team1 v team2" heading from the extras and hides the
            // refresh row.
            assertEquals(i == 1 ? "" : "India v AUS", centre.appNameView.getText().toString());
            assertEquals(i == 1 ? View.VISIBLE : View.GONE, refreshRow.getVisibility());
        }

        // The toolbar's navigation button is its only ImageButton child, so clicking every
        // ImageButton presses back.
        for (int i = 0; i < centre.toolbar.getChildCount(); i++) {
            if (centre.toolbar.getChildAt(i) instanceof ImageButton) {
                centre.toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(centre.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(centre).getResultCode());
        // Back finishes the centre with RESULT_OK and a "refresh" extra of "0".
        assertEquals("0", shadowOf(centre).getResultIntent().getStringExtra("refresh"));

        // For match 1003 only the Info and Live tabs are built, the case of a match not yet
        // started.
        assertEquals(Arrays.asList("INFO", "LIVE"), titles(open("1003").tabLayout));
    }

    @Test
    public void infoTabShowsTheMatchAndATeamOpensItsPlayingXi() {
        // start_time is in seconds. In milliseconds it gives the date and time formatted below in
        // the default locale and time zone.
        long start = header("1001").optLong("start_time") * 1000;
        LiveMatchActivity centre = open("1001");
        LiveMatchInfoFragment info = tab(centre, LiveMatchInfoFragment.class);
        Screens.waitUntil(() -> info.venueTable.getChildCount() > 0);
        // its view made again, as a pager does with a page it let go, loads the match once more
        Screens.rebuildView(info);
        Screens.waitUntil(() -> info.venueTable.getChildCount() > 0);
        assertEquals("Series|Southern Cross T20I Series|Date|" + new SimpleDateFormat("EEE, MMM dd").format(new Date(start))
                + "|Time|" + new SimpleDateFormat("hh:mm a").format(new Date(start)) + "|Toss|India won the toss and opted to bat"
                + "|Venue|Melbourne, Australia|Umpires|Peter Lane, Rashid Anwar|3rd Umpires|Colin Weeks|Referee|Martin Hale",
                shown(info.infoTable));
        assertEquals("City|Melbourne|Capacity|58,000|Ends|Members End, Southern Stand End|Hosts to|Victoria", shown(info.venueTable));

        info.rootView.findViewById(R.id.lout_second_team).performClick();
        // The second team's click opens the Playing XI screen on page 1, titled with that team's
        // name.
        PlayingGxiActivity squads = (PlayingGxiActivity) Screens.openNextStarted();
        assertEquals(Arrays.asList("India", "Australia"), titles(squads.tabLayout));
        assertEquals(1, squads.viewPager.getCurrentItem());
        assertEquals("Australia", squads.getSupportActionBar().getTitle().toString());
        assertEquals("A Mehra|Batsman|V Rao|WK-Batsman|K Sethi|Batting Allrounder|D Malhotra|Bowler",
                shown(team(squads, 0).recyclerView));
        RecyclerView second = team(squads, 1).recyclerView;
        assertEquals("L Harper|Batsman|N Fletcher|WK-Batsman|J Whitmore|Allrounder|E Brooks|Bowler", shown(second));
        // a page whose view is built again lists each player once
        Screens.rebuildView(team(squads, 0));
        // Four players after the rebuild, not eight, shows the page's list was not added to twice.
        assertEquals(4, team(squads, 0).recyclerView.getAdapter().getItemCount());

        second.getChildAt(1).findViewById(R.id.lout_main).performClick();
        Intent player = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PlayerDetailActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("22", player.getStringExtra("playerId"));
        // The series id comes from the "seriesid" extra that open put, passed on through the squad
        // screen.
        assertEquals("101", player.getStringExtra("seriesId"));
    }

    private static long infoReports() {
        return Screens.serverRequests().stream().filter(r -> r.startsWith("/log-record") && r.contains("LiveMatchInfoFragment")).count();
    }

    @Test
    public void infoTabOfflineRetriesAndShowsNoDataOrReportsABadReply() {
        Screens.setOnline(false);
        LiveMatchInfoFragment info = tab(open("1001"), LiveMatchInfoFragment.class);
        // Offline, the Info tab shows its no-internet panel, and a retry hides it at once before
        // the load fills the venue table.
        assertEquals(View.VISIBLE, info.noInternetLayout.getVisibility());
        Screens.setOnline(true);
        info.rootView.findViewById(R.id.btn_retry_internet).performClick();
        assertEquals(View.GONE, info.noInternetLayout.getVisibility());
        Screens.waitUntil(() -> info.venueTable.getChildCount() > 0);

        // no such match: an empty reply
        LiveMatchInfoFragment none = tab(open("1001", "9999/", 0), LiveMatchInfoFragment.class);
        Screens.waitUntil(() -> none.noDataLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, none.mainLayout.getVisibility());

        // a reply that is JSON but no object (one over's balls) is reported and shows the no-data panel
        long before = infoReports();
        LiveMatchInfoFragment bad = tab(open("1001", "1001/over-commentary/1/1?", 0), LiveMatchInfoFragment.class);
        Screens.waitUntil(() -> infoReports() > before);
        assertEquals(View.GONE, bad.mainLayout.getVisibility());
        assertEquals(View.VISIBLE, bad.noDataLayout.getVisibility());
        // A bad reply adds no rows to the info table, and the no-data panel is shown.
        assertEquals(0, bad.infoTable.getChildCount());
    }
}
