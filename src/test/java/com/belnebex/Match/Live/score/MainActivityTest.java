/*
 * Robolectric tests of the main screen. They cover the bottom navigation to the settings hub and
 * the intents its rows start, and the version check that stores the server reply and drives the
 * update dialog. They also cover the stored-app offer, the exit dialog and the rate reminder. Each
 * test launches a fresh MainActivity and reads the started intent from the application shadow or
 * the newest dialog. The two preference files persist across launches within a test, so an earlier
 * launch or edit sets the state a later launch reads.
 */
package com.belnebex.Match.Live.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import app.commentary.SettingFragment;
import app.db.MoreAppDatabase;
import app.model.match.RequestInfo;
import app.widget.rating.RatingBarBase;

import com.belnebex.Match.Live.score.Activity.BrowsePlayerActivity;
import com.belnebex.Match.Live.score.Activity.BrowseSeriesActivity;
import com.belnebex.Match.Live.score.Activity.IccRankingActivity;
import com.belnebex.Match.Live.score.Activity.MainActivity;
import com.belnebex.Match.Live.score.Activity.MoreappActivity;
import com.belnebex.Match.Live.score.Activity.RecordActivity;
import com.belnebex.Match.Live.score.Activity.ScheduleMatchTypeActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds the stored version reply and the text date of the last check, which each launch reads
     * to decide whether to ask the server again.
     */
    private final SharedPreferences version = app.getSharedPreferences("AppVersionCode", 0);
    /**
     * Holds the rate reminder's launch count, first-launch time and rated flag; tests write these
     * before launching to pick the case.
     */
    private final SharedPreferences rating = app.getSharedPreferences("erd_rating", 0);

    /**
     * setup() runs create, start and resume, so any dialog built on launch already exists when
     * this returns.
     */
    private MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Returns the next intent the application was asked to start, or null if none; each call takes
     * that intent off the shadow's queue, so successive taps return their own intents.
     */
    private Intent tap(View root, int id) {
        root.findViewById(id).performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Returns the newest dialog built in this test, showing or not; assertSame against it after a
     * later launch proves that launch built no dialog.
     */
    private Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void navigationShowsTheHubWhoseRowsOpenTheirScreens() {
        MainActivity main = launch();
        // Kept so the last step can check that going home restores this same fragment instance.
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("main");
        main.findViewById(R.id.navigation_more).performClick();
        // The fragment swap is not finished at once, so the hub view is read only after the "main"
        // tag holds the settings fragment.
        Screens.waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("main") instanceof SettingFragment);
        View hub = main.getSupportFragmentManager().findFragmentByTag("main").getView();

        // rows and screens are parallel arrays: tapping rows[i] must start screens[i], so both
        // must keep the same order and length.
        int[] rows = {R.id.lout_browse_series, R.id.lout_browse_player, R.id.lout_Schedule, R.id.lout_ranking,
                R.id.lout_records, R.id.ll_more_app};
        Class<?>[] screens = {BrowseSeriesActivity.class, BrowsePlayerActivity.class, ScheduleMatchTypeActivity.class,
                IccRankingActivity.class, RecordActivity.class, MoreappActivity.class};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(screens[i].getName(), tap(hub, rows[i]).getComponent().getClassName());
        }
        // The share text must end with the store link plus this package name.
        String store = app.getString(R.string.play_store_link) + app.getPackageName();
        Intent rate = tap(hub, R.id.ll_rate_us);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(app.getString(R.string.rate_us_link) + app.getPackageName(), rate.getDataString());
        Intent share = tap(hub, R.id.ll_share_app);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent shared = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        // Only the ending is checked, so the wording before "app: " can change without breaking
        // the test.
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith("app: " + store));
        assertEquals(app.getString(R.string.privacy_policy_link), tap(hub, R.id.ll_privacy_policy).getDataString());

        main.findViewById(R.id.navigation_home).performClick();
        Screens.waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("main") == home);
    }

    @Test
    public void versionCheckStoresTheReplyAndTheUpdateDialogFollowsIt() {
        // Counting before the launch makes the expected count independent of requests made by
        // other tests.
        long asked = Screens.countRequests("/version-code");
        launch();
        // The check-date key is written when the reply is stored, so its presence marks the end of
        // the first check.
        Screens.waitUntil(() -> version.contains("app_server_version_check_date_key"));
        assertEquals(asked + 1, Screens.countRequests("/version-code"));
        assertEquals("2.1", version.getString("app_server_version_key", null));
        assertEquals(app.getPackageName(), version.getString("key_server_app_link", null));
        assertTrue(version.getString("key_new_app_functionality", "").startsWith("Faster scorecards."));

        // Within 30 days no new check; the stored 2.1 is above the installed 2.0.
        launch();
        Dialog update = latestDialog();
        assertEquals(asked + 1, Screens.countRequests("/version-code"));
        assertTrue(update.isShowing());
        // The update dialog must show the stored functionality text that came with the reply.
        assertTrue(Screens.texts(update.getWindow().getDecorView()).contains(version.getString("key_new_app_functionality", null)));
        update.findViewById(R.id.tv_update).performClick();
        // Update opens the rate-us link for this package and dismisses the dialog.
        assertEquals(app.getString(R.string.rate_us_link) + app.getPackageName(), shadowOf(app).getNextStartedActivity().getDataString());
        assertFalse(update.isShowing());

        // "Don't show again" keeps it away.
        launch();
        update = latestDialog();
        ((CheckBox) update.findViewById(R.id.checkbox)).setChecked(true);
        update.findViewById(R.id.tv_cancel).performClick();
        launch();
        assertSame(update, latestDialog());
    }

    @Test
    public void versionCheckRulesAgeOfTheLastCheckAndNoRecordReply() {
        // The check date is stored as formatted text, so the test writes it with this same
        // pattern.
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyy HH:mm:ss");
        long day = 86400000L;
        long asked = Screens.countRequests("/version-code");
        // A check exactly 30 days old is still inside the limit, so the launch below asks nothing.
        version.edit().putString("app_server_version_check_date_key", format.format(new Date(System.currentTimeMillis() - 30 * day))).commit();
        MainActivity main = launch();
        Screens.waitUntil(() -> true);
        assertEquals(asked, Screens.countRequests("/version-code"));

        // Offline after 31 days: nothing is asked.
        version.edit().putString("app_server_version_check_date_key", format.format(new Date(System.currentTimeMillis() - 31 * day))).commit();
        Screens.setOnline(false);
        launch();
        assertEquals(asked, Screens.countRequests("/version-code"));
        // The same 31-day-old date, now online, makes the launch ask once and store a version.
        Screens.setOnline(true);
        launch();
        Screens.waitUntil(() -> version.contains("app_server_version_key"));
        assertEquals(asked + 1, Screens.countRequests("/version-code"));

        version.edit().clear().commit();
        // A "no record found" reply stores nothing, so the cleared preferences stay empty.
        main.onError("\"no record found\"", new RequestInfo());
        assertTrue(version.getAll().isEmpty());
    }

    /**
     * Row i gets id i + 1 and package "com.example.app" + i. For example, storeApps("A", "B")
     * stores "B" under com.example.app1, which the offer test relies on to map a shown name back
     * to its package.
     */
    private void storeApps(String... names) {
        MoreAppDatabase db = new MoreAppDatabase(app);
        for (int i = 0; i < names.length; i++) {
            db.insertMoreApp(i + 1, app.getPackageName(), names[i], "com.example.app" + i, "", "none.png", "" + i, "", "");
        }
    }

    @Test
    public void launchOffersAStoredAppAndBackAsksBeforeLeaving() {
        storeApps("Quiz Master", "Fantasy XI");
        MainActivity main = launch();
        // Either stored app may be offered, so the test reads the shown name and derives the
        // expected package from it.
        Dialog offer = latestDialog();
        String name = ((TextView) offer.findViewById(R.id.tv_app_name)).getText().toString();
        offer.findViewById(R.id.tv_install_now).performClick();
        String pkg = name.equals("Quiz Master") ? "com.example.app0" : "com.example.app1";
        assertEquals(app.getString(R.string.play_store_link) + pkg, shadowOf(app).getNextStartedActivity().getDataString());
        assertFalse(offer.isShowing());

        main.onBackPressed();
        Dialog exit = latestDialog();
        // A different instance proves Back built its own exit dialog instead of reusing the offer.
        assertNotSame(offer, exit);
        exit.findViewById(R.id.tv_cancel).performClick();
        assertFalse(exit.isShowing());
        // Cancel only dismisses; a second Back and Exit are needed before the activity finishes.
        assertFalse(main.isFinishing());
        main.onBackPressed();
        latestDialog().findViewById(R.id.tv_exit).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void withNoStoredAppsLaunchOffersNothingAndBackStillAsks() {
        MainActivity main = launch();
        // With an empty app table, launch builds no dialog at all.
        assertNull(latestDialog());
        main.onBackPressed();
        Dialog exit = latestDialog();
        assertTrue(exit.isShowing());
        // Back shows the exit dialog directly, with no toast first.
        assertNull(ShadowToast.getLatestToast());
        exit.findViewById(R.id.tv_cancel).performClick();
        assertFalse(main.isFinishing());
    }

    /**
     * Sends a down and up pair to the horizontal centre of child star - 1, so star 3 hits child 2.
     * For example, left 100 and width 40 gives x = 120, at y = 1.
     */
    private void tapStar(RatingBarBase bar, int star) {
        View item = bar.getChildAt(star - 1);
        float x = item.getLeft() + item.getWidth() / 2f;
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 1, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, 1, 0));
    }

    /**
     * The rating assertion proves the tap landed on the intended star before the positive button
     * submits it.
     */
    private AlertDialog rateWith(int stars) {
        AlertDialog dialog = (AlertDialog) latestDialog();
        RatingBarBase bar = dialog.findViewById(R.id.scale_rateBar);
        tapStar(bar, stars);
        assertEquals(stars, bar.getRating(), 0f);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitUntil(() -> true);
        return dialog;
    }

    @Test
    public void aRatingPastTheLaunchLimitWithLowStarsOpensTheFeedbackMail() {
        // With five launches already counted, this launch shows the rate dialog.
        rating.edit().putInt("KEY_LAUNCH_TIMES", 5).commit();
        launch();
        rateWith(2);
        Intent mail = shadowOf(app).getNextStartedActivity();
        assertEquals("mailto:" + app.getString(R.string.email_to), mail.getDataString());
        // Two stars sends feedback mail instead of opening the store, and the mail body carries
        // the rating as "2.0"; rating still sets the rated flag.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("User Rating: 2.0"));
        assertTrue(rating.getBoolean("KEY_WAS_RATED", false));
    }

    @Test
    public void rateReminderRules() {
        // A check date far ahead keeps a version check from running, so any dialog seen here comes
        // from the rate reminder.
        version.edit().putString("app_server_version_check_date_key", "01-01-2999 00:00:00").commit();
        // Four launches: no prompt yet.
        rating.edit().putInt("KEY_LAUNCH_TIMES", 3).commit();
        launch();
        assertNull(latestDialog());

        // Days past the limit prompt even with few launches; high stars go to the store.
        rating.edit().putInt("KEY_LAUNCH_TIMES", 0).putLong("KEY_FIRST_HIT_DATE", System.currentTimeMillis() - 4 * 86400000L).commit();
        launch();
        rateWith(5);
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(),
                shadowOf(app).getNextStartedActivity().getDataString());

        // "Never" stops it for good.
        rating.edit().clear().putInt("KEY_LAUNCH_TIMES", 9).commit();
        launch();
        AlertDialog dialog = (AlertDialog) latestDialog();
        // The negative button is "Never"; the launch after it builds no new dialog, so
        // latestDialog is unchanged.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Screens.waitUntil(() -> true);
        launch();
        assertSame(dialog, latestDialog());
    }
}
