/*
 * On each broadcast it registers two notification channels on Android 8 and later, then posts one
 * notification picked at random. That notification is either a general one that opens
 * MainActivity, or one that promotes an app drawn at random from the MoreAppDatabase list and
 * links to its store page. The random pick is 3 or 4 with even odds: 3 always leads to the general
 * notification, and 4 falls back to it when the list is empty. The two kinds use ids 0 and 51, so
 * one of each can be shown at once, and each new post replaces the earlier one of its kind.
 */
package com.belnebex.Match.Live.score.notification;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import app.db.MoreAppDatabase;
import app.support.report.ErrorReporter;
import app.model.match.MoreAppItem;

import com.belnebex.Match.Live.score.Activity.MainActivity;
import com.belnebex.Match.Live.score.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

public class Notification_receiver extends BroadcastReceiver {
    public String logTag = "_*_&_*_";
    public ErrorReporter fileStorage;
    public ArrayList<MoreAppItem> moreApps;
    public android.app.Notification generalNotification;
    public android.app.Notification moreAppNotification;
    public MoreAppDatabase dbHelper;
    /**
     * Large icon for the promoted-app notification; both icon branches below set it before it is
     * used.
     */
    public Bitmap appIcon = null;

    @Override
    public void onReceive(Context context, Intent intent) {

        // dbHelper and fileStorage are rebuilt on every onReceive, so nothing carries over between
        // broadcasts.
        dbHelper = new MoreAppDatabase(context);
        fileStorage = new ErrorReporter(context);
        Log.d(logTag, "Notification_receiver: ");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // Creating a channel whose id already exists adds no second channel; importance,
                // lights and vibration keep the values from the first creation.
                NotificationChannel notificationChannelOne = new NotificationChannel("KEY_Notification_ONE", "App Notification", NotificationManager.IMPORTANCE_HIGH);
                notificationChannelOne.enableLights(true);
                notificationChannelOne.setLightColor(Color.RED);
                notificationChannelOne.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                mNotificationManager.createNotificationChannel(notificationChannelOne);
                // Channel two carries promoted-app notifications at default importance, one step
                // below channel one.
                NotificationChannel notificationChannelTwo = new NotificationChannel("KEY_Notification_TWO", "MoreApp Notification", NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannelTwo.enableLights(true);
                notificationChannelTwo.setLightColor(Color.RED);
                notificationChannelTwo.enableVibration(true);
                notificationChannelTwo.setShowBadge(true);
                notificationChannelTwo.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                mNotificationManager.createNotificationChannel(notificationChannelTwo);
            }
        }

        Random r = new Random();
        // nextInt(2) returns 0 or 1, so index is 3 or 4, each about half the time.
        int index = 3 + r.nextInt(5 - 3);
        if (index == 3) {
            showGeneralNotification(context);
        } else {

            moreApps = dbHelper.getMoreApps();

            Random generator = new Random();

            if (moreApps.size() > 0) {
                // The same index i selects the icon, name, description and package, so all parts
                // of the notification describe one app.
                int i = generator.nextInt(moreApps.size());

                // The item's appIcon is a file name that is resolved against the reporter's temp
                // directory.
                File fileIcon = new File(fileStorage.getTempDirectory(), moreApps.get(i).appIcon);

                if (fileIcon.exists()) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // decodeFile returns null for a file it cannot decode, and that null becomes
                    // the large icon.
                    appIcon = BitmapFactory.decodeFile(fileIcon.toString(), options);

                } else {
                    Drawable d = context.getResources().getDrawable(R.mipmap.ic_launcher);
                    // This needs ic_launcher to resolve to a BitmapDrawable; any other drawable
                    // type fails the cast.
                    BitmapDrawable bitDw = ((BitmapDrawable) d);
                    appIcon = bitDw.getBitmap();

                }

                int requestCode = 2;

                // The link is the play_store_link string with the package name appended;
                // FLAG_CANCEL_CURRENT with request code 2 drops any earlier PendingIntent for this
                // code, so the tap always opens the app just chosen.
                PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode,
                        new Intent(Intent.ACTION_VIEW, Uri.parse((context.getResources().getString(R.string.play_store_link)) + moreApps.get(i).appPackage)),
                        PendingIntent.FLAG_CANCEL_CURRENT);

                Notification.Builder mNotifyBuilder = new Notification.Builder(context);
                // On Android 8 and later the channel decides sound, lights, vibration and
                // importance, and the builder settings for those apply only on older versions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    moreAppNotification = new Notification.Builder(context, "KEY_Notification_TWO")
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setLargeIcon(appIcon)
                            .setContentTitle(moreApps.get(i).appName)
                            .setContentText(moreApps.get(i).description)
                            .setContentIntent(pendingIntent)
                            .setDefaults(Notification.DEFAULT_ALL)
                            .setPriority(Notification.PRIORITY_HIGH)
                            .setStyle(new Notification.BigTextStyle().bigText(moreApps.get(i).description))
                            .setVibrate(new long[]{1051, 1051, 524, 524})
                            .setAutoCancel(true)
                            .build();
                } else {
                    moreAppNotification = mNotifyBuilder.setSmallIcon(R.mipmap.ic_launcher)
                            .setLargeIcon(appIcon)
                            .setContentTitle(moreApps.get(i).appName)
                            .setContentText(moreApps.get(i).description)
                            .setContentIntent(pendingIntent)
                            .setDefaults(Notification.DEFAULT_ALL)
                            .setPriority(Notification.PRIORITY_HIGH)
                            .setStyle(new Notification.BigTextStyle().bigText(moreApps.get(i).description))
                            .setVibrate(new long[]{1051, 1051, 524, 524})
                            .setAutoCancel(true)
                            .build();
                }
                KeyguardManager myKM = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
                if (myKM.isKeyguardLocked()) {
                    mNotifyBuilder.setPriority(Notification.PRIORITY_MIN);
                }
                NotificationManager notificationManager =
                        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // Id 0 means each new promoted-app notification replaces the previous one.
                notificationManager.notify(0, moreAppNotification);
                Log.d(logTag, "My_More_App_Notification: ");

            } else {
                showGeneralNotification(context);
            }
        }
    }

    /**
     * Posts the fixed notification with the app name and content text, which opens MainActivity on
     * tap; onReceive calls it for index 3 and when the app list is empty.
     */
    public final void showGeneralNotification(Context context) {
        // Request code 0 with flags 0 returns an existing matching PendingIntent unchanged instead
        // of making a new one.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class), 0);
        Notification.Builder mNotifyBuilder = new Notification.Builder(context);
        Drawable d = context.getResources().getDrawable(R.mipmap.ic_launcher);
        BitmapDrawable bitDw = ((BitmapDrawable) d);
        Bitmap bitmap = bitDw.getBitmap();

        // Here channel one governs sound and vibration, which is why defaults, priority and
        // vibration are set only in the pre-Android 8 branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            generalNotification = new Notification.Builder(context, "KEY_Notification_ONE")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setLargeIcon(bitmap)
                    .setContentTitle(context.getResources().getString(R.string.app_name))
                    .setContentText(context.getResources().getString(R.string.noti_content_str))
                    .setContentIntent(pendingIntent)
                    .setStyle(new Notification.BigTextStyle().bigText(context.getResources().getString(R.string.noti_content_str)))
                    .setAutoCancel(true)
                    .build();
        } else {
            generalNotification = mNotifyBuilder.setSmallIcon(R.mipmap.ic_launcher)
                    .setLargeIcon(bitmap)
                    .setContentTitle(context.getResources().getString(R.string.app_name))
                    .setContentText(context.getResources().getString(R.string.noti_content_str))
                    .setContentIntent(pendingIntent)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setStyle(new Notification.BigTextStyle().bigText(context.getResources().getString(R.string.noti_content_str)))
                    .setVibrate(new long[]{1051, 1051, 524, 524})
                    .setAutoCancel(true)
                    .build();
        }

        KeyguardManager myKM = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        if (myKM.isKeyguardLocked()) {
            mNotifyBuilder.setPriority(Notification.PRIORITY_MIN);
        }
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Id 51 keeps this notification apart from the promoted-app one at id 0, so posting one
        // never removes the other.
        notificationManager.notify(51, generalNotification);
        Log.d(logTag, "show General Notification: ");
    }
}
