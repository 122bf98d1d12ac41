/*
 * Robolectric tests of the splash screen's start-up. The first start installs the crash handler,
 * stores the looked-up address on the application, schedules one alarm, sends the user details
 * once with that address and then starts the home screen. A second start must repeat none of this
 * one-time work. A reply without success must clear the stored flag.
 */
package com.belnebex.Match.Live.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;

import app.model.match.RequestInfo;
import app.support.report.CrashHandler;

import com.belnebex.Match.Live.score.Activity.MainActivity;
import com.belnebex.Match.Live.score.Activity.SplashActivity;
import com.belnebex.Match.Live.score.Application.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void startSetsUpOnceAndOpensTheHomeScreen() {
        Application app = RuntimeEnvironment.getApplication();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Application.ALARM_SERVICE);
        // The server's request log outlives single tests, so this count is the baseline for the
        // checks below.
        long sentBefore = Screens.countRequests("/user-details");

        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        // The address lookup runs in the background; the test waits until its result is stored on
        // the application object.
        Screens.waitUntil(() -> "127.0.0.1".equals(((MyApplication) app).ipAddress));
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        Screens.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("user_info_key", false));
        // Exactly one details request was sent during this start.
        assertEquals(sentBefore + 1, Screens.countRequests("/user-details"));
        // The details carry the address that the start's lookup found, not "0".
        assertTrue(Screens.serverRequests().stream().filter(r -> r.startsWith("/user-details"))
                .reduce((first, last) -> last).get().contains("ip=127.0.0.1"));

        Activity main = Screens.openNextStarted();
        assertTrue(main instanceof MainActivity);
        assertEquals(app.getString(R.string.app_name), ((Toolbar) main.findViewById(R.id.toolbar)).getTitle().toString());

        // A second start keeps the one alarm and sends no details again.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Screens.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        // Still one more than the baseline: the flag set by the first start means the second start
        // sends nothing.
        assertEquals(sentBefore + 1, Screens.countRequests("/user-details"));
    }

    @Test
    public void aReplyWithoutSuccessClearsTheFlagForTheNextStart() {
        Application app = RuntimeEnvironment.getApplication();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Waits for the hand-over first, so the start's own reply has already been handled and
        // cannot overwrite the flag after the direct call below.
        Screens.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);

        // The reply is fed in directly with a status other than success and an empty RequestInfo.
        splash.onResult("Failed", new RequestInfo());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("user_info_key", false));
    }
}
