/*
 * Tests the home screen's live and recent tabs, which are child fragments of the fragment tagged
 * main: each list loads, a card tap opens LiveMatchActivity with the match extras, offline shows
 * the no-internet panel, and a live list whose download fails is reported to /log-record and
 * offers retry. Each test builds main before the helpers read it.
 */
package com.belnebex.Match.Live.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.commentary.RecentMatchesFragment;
import app.commentary.LiveMatchesFragment;

import com.belnebex.Match.Live.score.Activity.LiveMatchActivity;
import com.belnebex.Match.Live.score.Activity.MainActivity;
import com.belnebex.Match.Live.score.utils.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private MainActivity main;

    /**
     * Returns the view of the first child fragment of that type under the home fragment, failing
     * the test if there is none.
     */
    private View tab(Class<? extends Fragment> type) {
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("main");
        for (Fragment fragment : home.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private RecyclerView loadedList(Class<? extends Fragment> type) {
        RecyclerView list = tab(type).findViewById(R.id.listLiveMatch);
        Screens.waitUntil(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return list;
    }

    private Intent tapFirstMatch(RecyclerView list) {
        // The click goes to lout_main inside the card.
        list.getChildAt(0).findViewById(R.id.lout_main).performClick();
        // Pops the Intent the tap recorded; if nothing started it is null and the next line
        // throws.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LiveMatchActivity.class.getName(), started.getComponent().getClassName());
        return started;
    }

    @Test
    public void liveTabListsLiveMatchesAndOpensTheMatchCentre() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = loadedList(LiveMatchesFragment.class);
        String shown = String.join("|", Screens.texts(list.getChildAt(0)));
        // shown is the failure message, so a mismatch prints every text on the card.
        assertTrue(shown, shown.contains("India") && shown.contains("30/3 (3.2)") && shown.contains("T20"));

        Intent started = tapFirstMatch(list);
        assertEquals("1001", started.getStringExtra("id"));
        assertEquals("inprogress", started.getStringExtra("state"));
        assertNotNull(started.getStringExtra("datapath"));
        assertEquals("30/3 (3.2)", started.getStringExtra("score1"));

        // the row with scores, bound again as the list recycles it for a match without any
        RecyclerView.ViewHolder recycled = list.getChildViewHolder(list.getChildAt(0));
        // Binding row 2 into the first row's holder must show exactly what row 2 shows, so no
        // score text from the earlier match stays.
        list.getAdapter().onBindViewHolder(recycled, 2);
        assertEquals(Screens.texts(list.getChildAt(2)), Screens.texts(recycled.itemView));
    }

    @Test
    public void recentTabListsFinishedMatchesAndOpensTheMatchCentre() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = loadedList(RecentMatchesFragment.class);
        String shown = String.join("|", Screens.texts(list));
        assertTrue(shown, shown.contains("won by"));

        Intent started = tapFirstMatch(list);
        assertNotNull(started.getStringExtra("id"));
        assertNotNull(started.getStringExtra("state"));
    }

    @Test
    public void offlineShowsTheNoInternetPanelAndRetryLoadsOnceOnline() {
        Screens.setOnline(false);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View live = tab(LiveMatchesFragment.class);
        assertEquals(View.VISIBLE, live.findViewById(R.id.ll_no_internet).getVisibility());
        assertEquals(View.VISIBLE, tab(RecentMatchesFragment.class).findViewById(R.id.ll_no_internet).getVisibility());

        Screens.setOnline(true);
        live.findViewById(R.id.btn_retry_internet).performClick();
        assertEquals(View.GONE, live.findViewById(R.id.ll_no_internet).getVisibility());
        loadedList(LiveMatchesFragment.class);
    }

    private static long liveListReports() {
        // Counts log requests that name LiveMatchFragment, which are the live list's failure
        // reports.
        return Screens.serverRequests().stream().filter(r -> r.startsWith("/log-record") && r.contains("LiveMatchFragment")).count();
    }

    @Test
    public void aLiveListThatFailsToDownloadIsReportedAndOffersTheRetry() throws IOException {
        // The static URL the live list downloads from, saved so that finally can put it back for
        // later tests.
        String address = Constant.liveMatch;
        int closedPort;
        // The socket closes at once, leaving a port with nothing listening, so the download is
        // refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        long reported = liveListReports();
        Constant.liveMatch = "http://127.0.0.1:" + closedPort + "/live-matches";
        View live;
        try {
            // Built inside try because the URL is read while the screen loads.
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            live = tab(LiveMatchesFragment.class);
            Screens.waitUntil(() -> live.findViewById(R.id.ll_no_internet).getVisibility() == View.VISIBLE);
        } finally {
            // Restored before the retry below, so the retry downloads from the real address.
            Constant.liveMatch = address;
        }
        // A failed download shows the no-internet panel, not the no-data one.
        assertEquals(View.GONE, live.findViewById(R.id.ll_no_data).getVisibility());
        Screens.waitUntil(() -> liveListReports() > reported);
        live.findViewById(R.id.btn_retry_internet).performClick();
        loadedList(LiveMatchesFragment.class);
    }
}
