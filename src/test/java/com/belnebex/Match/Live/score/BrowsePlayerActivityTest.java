/*
 * Robolectric tests of the player browse screen, using request counts kept by Screens: the popular
 * list and a row tap, search-as-you-type with its request rules and a race in the suggestion
 * filter, leaving and returning while loading, and the offline panel with retry. Every tap is
 * checked through the Intent recorded as next started, which must target PlayerDetailActivity.
 */
package com.belnebex.Match.Live.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import adapter.AutoCompleteAdapter;

import com.belnebex.Match.Live.score.Activity.BrowsePlayerActivity;
import com.belnebex.Match.Live.score.Activity.PlayerDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BrowsePlayerActivityTest {

    /**
     * Removes the Intent from Robolectric's queue, so each call checks a new start; if nothing
     * started it is null and the next line throws.
     */
    private Intent nextStarted() {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PlayerDetailActivity.class.getName(), started.getComponent().getClassName());
        return started;
    }

    @Test
    public void listsPopularPlayersAndSearchAsYouTypeOpensThePlayer() {
        // The hub's row starts the screen without extras.
        BrowsePlayerActivity browse = Robolectric.buildActivity(BrowsePlayerActivity.class).setup().windowFocusChanged(true).get();
        RecyclerView list = browse.findViewById(R.id.listLiveMatch);
        // More than one row is needed, since the second row is tapped below.
        Screens.waitUntil(() -> list.getAdapter() != null && list.getChildCount() > 1);
        assertEquals("[Arjun Mehra, India]", Screens.texts(list.getChildAt(0)).toString());

        list.getChildAt(1).findViewById(R.id.lout_main).performClick();
        Intent row = nextStarted();
        assertEquals("13", row.getStringExtra("playerId"));
        assertEquals("1", row.getStringExtra("seriesId"));
        assertEquals("India", row.getStringExtra("seriesName"));

        AutoCompleteTextView search = browse.findViewById(R.id.etBrowseSearch);
        search.requestFocus();
        // A baseline taken before typing, so only requests caused by the text below are counted.
        long asked = Screens.countRequests("/players/search");
        search.setText("V");
        // A condition that is already true only lets queued work run, so a request caused by one
        // letter would show in the count.
        Screens.waitUntil(() -> true);
        // One letter sends no search.
        assertEquals(asked, Screens.countRequests("/players/search"));
        search.setText("Vi");
        Screens.waitUntil(() -> search.getAdapter() != null);
        // Two letters send exactly one request, with the text as q.
        assertEquals(asked + 1, Screens.countRequests("/players/search?q=Vi"));
        search.setText("Vik");
        // Vik narrows the Vi results without asking again, as the final count still shows only one
        // request.
        Screens.waitUntil(() -> search.getAdapter().getCount() == 1);
        // Typing on: the filter thread filters the next text before the main thread shows these
        // suggestions, which must stay as they were filtered.
        AutoCompleteAdapter.ItemFilter filter = (AutoCompleteAdapter.ItemFilter) ((AutoCompleteAdapter) search.getAdapter()).getFilter();
        var vik = filter.performFiltering("Vik");
        // If this second run changed the data the Vik results refer to, the count checked below
        // would not be 1.
        filter.performFiltering("Vikx");
        filter.publishResults("Vik", vik);
        assertEquals(1, search.getAdapter().getCount());
        // Robolectric keeps the window's visibility GONE, which stops the view from opening its
        // drop-down by itself: open it as the typed letter would.
        search.showDropDown();
        // The suggestions are the content view of the latest popup window Robolectric recorded.
        ListView suggestions = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Screens.waitUntil(() -> suggestions.getChildCount() == 1);
        assertEquals("[Vikram Rao]", Screens.texts(suggestions).toString());
        // Clicks through the list's item-click path as a real tap on the first suggestion would.
        suggestions.performItemClick(suggestions.getChildAt(0), 0, 0);
        Intent pick = nextStarted();
        assertEquals("12", pick.getStringExtra("playerId"));
        // For a pick, the player's name travels as seriesName.
        assertEquals("Vikram Rao", pick.getStringExtra("seriesName"));
        // Picking a suggestion empties the search box.
        assertEquals("", search.getText().toString());
        assertEquals(asked + 1, Screens.countRequests("/players/search"));
    }

    @Test
    public void leavingWhileThePlayersLoadAndComingBackListsThem() {
        ActivityController<BrowsePlayerActivity> screen = Robolectric.buildActivity(BrowsePlayerActivity.class);
        BrowsePlayerActivity browse = Screens.leaveAndReturnWhileLoading(screen, screen::setup);
        RecyclerView list = browse.findViewById(R.id.listLiveMatch);
        Screens.waitUntil(() -> list.getAdapter() != null && list.getChildCount() > 0);
        // The progress bar must end hidden even though the screen was left while its load ran.
        assertEquals(View.GONE, browse.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void offlineShowsTheNoInternetPanelForListAndSearchAndRetryLoads() {
        Screens.setOnline(false);
        BrowsePlayerActivity browse = Robolectric.buildActivity(BrowsePlayerActivity.class).setup().get();
        View noInternet = browse.findViewById(R.id.ll_no_internet);
        assertEquals(View.VISIBLE, noInternet.getVisibility());
        // Counts every request under /players/, list and search alike.
        long asked = Screens.countRequests("/players/");
        ((AutoCompleteTextView) browse.findViewById(R.id.etBrowseSearch)).setText("Ar");
        // Text typed while offline keeps the panel up and sends nothing.
        assertEquals(View.VISIBLE, noInternet.getVisibility());
        assertEquals(asked, Screens.countRequests("/players/"));

        Screens.setOnline(true);
        browse.findViewById(R.id.btn_retry_internet).performClick();
        // Retry hides the panel at once, before any data arrives.
        assertEquals(View.GONE, noInternet.getVisibility());
        RecyclerView list = browse.findViewById(R.id.listLiveMatch);
        Screens.waitUntil(() -> list.getAdapter() != null && list.getChildCount() > 0);
        assertTrue(list.getAdapter().getItemCount() > 1);
    }
}
