/*
 * On each broadcast it schedules one wake-up alarm for a random time today, between 09:01:02 and
 * 16:58:02, that delivers a broadcast to Notification_receiver.
 */
package com.belnebex.Match.Live.score.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Calendar;
import java.util.Random;

public class DailyAlarmReceiver extends BroadcastReceiver {

    public int requestCode = 12;
    public String logTag = "_*_&_*_";

    @Override
    public void onReceive(Context context, Intent intent) {

        Calendar calendar = Calendar.getInstance();
        Intent myIntent = new Intent(context, Notification_receiver.class);
        // Request code 12 with FLAG_UPDATE_CURRENT reuses the same PendingIntent on every run, so
        // the new alarm replaces any pending one instead of adding a second.
        PendingIntent pi = PendingIntent.getBroadcast(context, requestCode, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        /*------- set current date -------*/
        calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
        calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DATE));


        Random r = new Random();

        // nextInt(8) yields 0 to 7, so hour is 9 to 16.
        int hour = r.nextInt(8) + 9;

        // nextInt(58) yields 0 to 57, so minute is 1 to 58; for example 0 gives 1 and 57 gives 58.
        int minute = r.nextInt(59 - 1) + 1;

        /*------- Add hour and minute in current date -------*/
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 2);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Log.d(logTag, "setAlarm Date: " + calendar.get(Calendar.DAY_OF_MONTH) + " H: " + hour + " M: " + minute);
        // If the chosen time has already passed today, AlarmManager delivers the alarm right away
        // rather than waiting for tomorrow.
        alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pi);
    }
}
