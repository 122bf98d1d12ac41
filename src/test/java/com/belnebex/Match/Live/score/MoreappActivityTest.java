/*
 * Robolectric tests of the more-apps grid. The first page is asked with count 20 and offset 0, its
 * rows are stored in MoreAppDatabase and its icons saved under the cache's temp folder. Each next
 * page starts at the number of loaded apps, while a refresh starts again at zero. The tests also
 * cover appended pages keeping the scroll place, the offline, no-record and failure panels, and
 * storage permission switching the adapter to saved icons. They read the activity's fields
 * directly and call onResult and onError with code 1 for a first page and 2 for a next page.
 */
package com.belnebex.Match.Live.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import app.db.MoreAppDatabase;
import app.model.match.RequestInfo;

import com.belnebex.Match.Live.score.Activity.MoreappActivity;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MoreappActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private MoreappActivity open() {
        return Robolectric.buildActivity(MoreappActivity.class).setup().get();
    }

    private RecyclerView shownList(MoreappActivity screen) {
        RecyclerView list = screen.findViewById(R.id.rv_more_app);
        // Rows can be read only once the adapter is set and at least one child is laid out.
        Screens.waitUntil(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return list;
    }

    private List<String> pageRequests() {
        // Keeps request order, so indexing from a size taken earlier yields the requests a test
        // caused.
        return Screens.serverRequests().stream().filter(r -> r.startsWith("/more-apps")).collect(java.util.stream.Collectors.toList());
    }

    private void grantStorage() {
        // Granting on the application shadow makes both storage permissions count as held before
        // the activity checks them.
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    @Test
    public void firstPageIsFetchedStoredAndShownWithIconsSavedForTheNextOpen() {
        grantStorage();
        int before = pageRequests().size();
        RecyclerView list = shownList(open());
        // The first request this test caused must ask for 20 apps starting at offset 0.
        assertTrue(pageRequests().get(before).matches(".*count=20.*offset=0.*"));
        assertEquals("Quiz Master", Screens.texts(list.getChildAt(0)).get(0));
        // The first page holds six apps, and all of them are stored.
        assertEquals(6, new MoreAppDatabase(app).getMoreApps().size());
        File temp = new File(app.getCacheDir(), "temp");
        Screens.waitUntil(() -> new File(temp, "quiz.png").exists() && new File(temp, "weather.png").exists());

        list.getChildAt(0).performClick();
        // Tapping a row opens the rate-us link with that app's package.
        assertEquals(app.getString(R.string.rate_us_link) + "com.example.quizmaster",
                shadowOf(app).getNextStartedActivity().getDataString());

        // Opened again: the stored rows and the saved icons; only the next page is asked for.
        Screens.waitUntil(() -> true);
        int pages = pageRequests().size();
        long icons = Screens.countRequests("/img/app/");
        ImageView icon = shownList(open()).getChildAt(0).findViewById(R.id.iv_app_image);
        Screens.waitUntil(() -> icon.getDrawable() != null);
        // Every page asked after reopening starts at 6, just past the six stored rows.
        assertTrue(pageRequests().stream().skip(pages).allMatch(r -> r.contains("offset=6")));
        // An unchanged icon request count shows the reopened grid drew its icons from the saved
        // files.
        assertEquals(icons, Screens.countRequests("/img/app/"));
    }

    @Test
    public void theNextPageStartsAfterTheLoadedAppsAndRefreshStartsAgain() {
        MoreappActivity screen = open();
        shownList(screen);
        // All six fit on the screen, so the grid asks for the next page at once: there is none.
        Screens.waitUntil(() -> pageRequests().stream().anyMatch(r -> r.contains("offset=6")));
        Screens.waitUntil(() -> !screen.progressDialog.isShowing());
        // After the empty next page, loadingMore stays true, so further scrolling asks nothing
        // more.
        assertTrue(screen.loadingMore);
        int asked = pageRequests().size();

        SwipeRefreshLayout swipe = screen.findViewById(R.id.swipe_refresh_layout);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        Screens.waitUntil(() -> pageRequests().size() > asked && screen.loadedCount == 6);
        assertTrue(pageRequests().get(asked).contains("offset=0"));
        // A refresh replaces the stored rows instead of adding to them, so there are still six.
        assertEquals(6, new MoreAppDatabase(app).getMoreApps().size());
    }

    /** A next page as the server sends it: apps first to last - 1. */
    private String appsPage(int first, int last) {
        StringBuilder page = new StringBuilder("[");
        // appsPage(7, 9) gives two objects with ids 7 and 8, names "App 7" and "App 8", and the
        // same icon.
        for (int id = first; id < last; id++) {
            // A comma goes before every object except the first.
            page.append(id > first ? "," : "").append("{\"Assignapp_ID\":").append(id)
                    .append(",\"App_Name\":\"App ").append(id).append("\",\"App_Icon\":\"quiz.png\"}");
        }
        return page.append("]").toString();
    }

    @Test
    public void aNextPageIsAddedBelowAndTheGridKeepsItsPlace() {
        MoreappActivity screen = open();
        RecyclerView list = shownList(screen);
        // Twenty apps, ids 7 to 26, are added below the six, giving 26 rows, so position 25 exists
        // to scroll to.
        screen.onResult(appsPage(7, 27), 2, new RequestInfo());
        list.scrollToPosition(25);
        Screens.waitUntil(() -> firstShown(list) > 0);
        int first = firstShown(list);

        screen.onResult(appsPage(27, 47), 2, new RequestInfo());
        Screens.waitUntil(() -> true);
        // Another twenty gives 6 + 20 + 20 = 46 rows.
        assertEquals(46, list.getAdapter().getItemCount());
        // Adding rows below must not move the first visible position.
        assertEquals(first, firstShown(list));
    }

    private int firstShown(RecyclerView list) {
        return ((GridLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
    }

    @Test
    public void panelsForOfflineNoRecordAndFailure() {
        Screens.setOnline(false);
        MoreappActivity screen = open();
        View noInternet = screen.findViewById(R.id.ll_no_internet);
        View retry = screen.findViewById(R.id.btn_retry_internet);
        assertEquals(View.VISIBLE, noInternet.getVisibility());
        retry.performClick();
        // Retry while still offline keeps the no-internet panel.
        assertEquals(View.VISIBLE, noInternet.getVisibility());
        Screens.setOnline(true);
        retry.performClick();
        shownList(screen);
        assertEquals(View.GONE, noInternet.getVisibility());

        screen.onResult("\"no record found\"", 1, new RequestInfo());
        // A "no record found" reply shows the no-record panel and hides the swipe layout with the
        // grid.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_no_record).getVisibility());
        assertEquals(View.GONE, screen.swipeRefresh.getVisibility());

        long logged = Screens.countRequests("/log-record");
        // Set so the test can check that a failure stops the refresh spinner.
        screen.swipeRefresh.setRefreshing(true);
        screen.onError("java.net.ConnectException", 1, new RequestInfo());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_no_data).getVisibility());
        assertFalse(screen.swipeRefresh.isRefreshing());
        // A failure also sends a request to the log-record endpoint.
        Screens.waitUntil(() -> Screens.countRequests("/log-record") > logged);

        // A failed next page lets the next scroll ask for it again.
        screen.loadingMore = true;
        screen.onError("java.net.SocketTimeoutException", 2, new RequestInfo());
        assertFalse(screen.loadingMore);
    }

    private void answerPermission(MoreappActivity screen, int result) {
        // Every permission in the last request gets the same result; 0 is PERMISSION_GRANTED and
        // -1 is PERMISSION_DENIED.
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        // The request must carry the activity's own storage request code.
        assertEquals(screen.storagePermissionRequest, asked.requestCode);
        int[] results = new int[asked.requestedPermissions.length];
        Arrays.fill(results, result);
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
    }

    @Test
    public void storagePermissionGrantedOrGivenInTheSettingsSwitchesTheGridToSavedIcons() {
        // Granted before the first page is there: the grid it builds uses the saved icons.
        Screens.setOnline(false);
        MoreappActivity screen = open();
        answerPermission(screen, 0);
        Screens.setOnline(true);
        screen.findViewById(R.id.btn_retry_internet).performClick();
        shownList(screen);
        assertTrue(screen.adapter.useLocalCache);

        // Granted after the grid exists, the current adapter switches to saved icons without a
        // reload.
        screen = open();
        shownList(screen);
        assertFalse(screen.adapter.useLocalCache);
        answerPermission(screen, 0);
        assertTrue(screen.adapter.useLocalCache);

        screen = open();
        shownList(screen);
        // A denial brings up a dialog whose positive button opens this app's details settings for
        // a result.
        answerPermission(screen, -1);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitUntil(() -> true);
        Intent settings = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        grantStorage();
        // Coming back from settings with the permission now held switches the adapter to saved
        // icons.
        shadowOf(screen).receiveResult(settings, Activity.RESULT_OK, null);
        assertTrue(screen.adapter.useLocalCache);
    }
}
