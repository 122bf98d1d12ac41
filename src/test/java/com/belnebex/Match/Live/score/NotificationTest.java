/*
 * Robolectric tests of the daily notification. The daily alarm receiver must schedule
 * Notification_receiver for some hour from 9 to 16 on the current day. Firing that alarm posts one
 * notification: either the app's own (id 51, channel ONE, opens MainActivity) or one for a stored
 * app (id 0, channel TWO, opens that app's store link). The choice is random, so one test fires
 * repeatedly until both kinds appear, and the other checks that without stored apps only the app's
 * own ever appears.
 */
package com.belnebex.Match.Live.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;

import app.db.MoreAppDatabase;

import com.belnebex.Match.Live.score.Activity.MainActivity;
import com.belnebex.Match.Live.score.notification.DailyAlarmReceiver;
import com.belnebex.Match.Live.score.notification.Notification_receiver;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
    /**
     * A shadow of the same manager, so it lists what the receiver posts.
     */
    private final ShadowNotificationManager posted = shadowOf(manager);

    /** The daily alarm fires: it schedules the notification at a random time today. */
    private PendingIntent dailyAlarm() {
        // An explicit intent, so only DailyAlarmReceiver gets this broadcast.
        app.sendBroadcast(new Intent(app, DailyAlarmReceiver.class));
        Screens.waitUntil(() -> true);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Application.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        // Both bounds are inclusive: hours 9 through 16 pass.
        assertTrue(at.get(Calendar.HOUR_OF_DAY) >= 9 && at.get(Calendar.HOUR_OF_DAY) <= 16);
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_YEAR), at.get(Calendar.DAY_OF_YEAR));
        // The scheduled pending intent must target Notification_receiver; it is returned so fire()
        // can send it again.
        assertEquals(Notification_receiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        return alarm.operation;
    }

    private void fire(PendingIntent notificationAlarm) throws Exception {
        // Cancelling first means a size of exactly 1 is the notification from this send.
        manager.cancelAll();
        notificationAlarm.send();
        Screens.waitUntil(() -> posted.size() == 1);
    }

    @Test
    public void theDailyAlarmPostsTheAppNotificationOrAStoredApp() throws Exception {
        MoreAppDatabase db = new MoreAppDatabase(app);
        // One stored app, so a stored-app notification has only one possible title and link.
        db.insertMoreApp(1, app.getPackageName(), "Quiz Master", "com.example.quizmaster", "", "quiz.png", "1", "Daily sports trivia", "");
        PendingIntent alarm = dailyAlarm();
        boolean general = false;
        boolean moreApp = false;
        // Stops once both kinds have been seen; 60 sends bound the loop if one kind never appears.
        for (int i = 0; i < 60 && !(general && moreApp); i++) {
            fire(alarm);
            // Id 0 is posted only for a stored app; otherwise the app's own notification is under
            // id 51.
            Notification app0 = posted.getNotification(0);
            if (app0 != null) {
                moreApp = true;
                assertEquals("KEY_Notification_TWO", app0.getChannelId());
                assertEquals("Quiz Master", app0.extras.getString(Notification.EXTRA_TITLE));
                assertEquals(app.getString(R.string.play_store_link) + "com.example.quizmaster",
                        shadowOf(app0.contentIntent).getSavedIntent().getDataString());
            } else {
                general = true;
                Notification main = posted.getNotification(51);
                assertEquals("KEY_Notification_ONE", main.getChannelId());
                assertEquals(app.getString(R.string.app_name), main.extras.getString(Notification.EXTRA_TITLE));
                assertEquals(MainActivity.class.getName(), shadowOf(main.contentIntent).getSavedIntent().getComponent().getClassName());
            }
        }
        assertTrue(general && moreApp);
    }

    @Test
    public void withNoStoredAppsItIsAlwaysTheAppNotification() throws Exception {
        PendingIntent alarm = dailyAlarm();
        for (int i = 0; i < 10; i++) {
            fire(alarm);
            // With an empty table, id 0 is never posted.
            assertNull(posted.getNotification(0));
        }
        // Both channels exist even though only channel ONE was used.
        assertEquals(2, posted.getNotificationChannels().size());
    }
}
