/*
 * Runs the launch screen. It installs CrashHandler, loads an interstitial ad, reports an error
 * handed over in the intent, registers a daily DailyAlarmReceiver alarm once, and sends user info
 * once per install. Closing the ad opens MainActivity. After setup, either a ResultFetchTask runs,
 * with onResult posting SplashRunnable after 1500 ms, or SplashRunnable is posted directly. The
 * "user_info_key" preference is set before sending and cleared in onResult when the reply lacks
 * "Success", so the next launch sends the info again.
 */
package com.belnebex.Match.Live.score.Activity;

import android.support.v7.app.AppCompatActivity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;

import app.model.match.RequestInfo;
import app.network.EmailCheckTask;
import app.network.LogEntry;
import app.network.ResultFetchTask;
import app.support.report.CrashHandler;
import app.support.report.ErrorReporter;
import app.support.report.NetworkChecker;
import app.ui.listener.SplashRunnable;

import com.belnebex.Match.Live.score.Application.MyApplication;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.belnebex.Match.Live.score.R;
import com.belnebex.Match.Live.score.notification.DailyAlarmReceiver;
import com.belnebex.Match.Live.score.utils.Constant;

import java.util.Calendar;

public class SplashActivity extends AppCompatActivity implements ResultFetchTask.ResultCallback {

    public String logTag = "_*_&_*_";
    public MyApplication application;
    public Context context;
    public ErrorReporter errorHelper;
    public NetworkChecker networkHelper;
    public InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installed before any other setup, so exceptions thrown later in onCreate reach
        // CrashHandler.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        setContentView(R.layout.activity_splash);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.admob_interstitial_ad_id1));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Reload the ad and continue to the main screen
                request();
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                finish();
            }
        });
        request();

        application = (MyApplication) getApplication();
        context = this;
        networkHelper = new NetworkChecker(this);
        errorHelper = new ErrorReporter(context);

        try {
            // The error is reported only when "is_error" is true, the device is connected and the
            // "error" text is not empty. Any exception here, such as a null error string, is
            // caught and setup continues.
            boolean errorState = getIntent().getBooleanExtra("is_error", false);
            if (errorState) {
                String error = getIntent().getStringExtra("error");
                if (networkHelper.isConnected() && error.length() > 0) {
                    String deviceIp = application.getIpAddress();
                    new LogEntry(deviceIp, "E", "2 " + getPackageName(), context.getClass().toString(), error, "", "", "", "");
                    new EmailCheckTask(Constant.errorPrefix + "2 " + getPackageName(), errorHelper.buildReport(this, error).toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Register the daily alarm only if it is not registered yet
        Intent alarmIntent = new Intent(this, DailyAlarmReceiver.class);
        // With FLAG_NO_CREATE, getBroadcast returns null when no PendingIntent with request code
        // 123 and this intent exists, so the alarm is set up only while none is registered.
        PendingIntent alarmRunning = PendingIntent.getBroadcast(this, 123, alarmIntent, PendingIntent.FLAG_NO_CREATE);
        if (alarmRunning == null) {
            Log.d(logTag, "to be working");
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 123, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            Calendar calendar = Calendar.getInstance();
            // Calendar.HOUR is the 12-hour field, so together with AM_PM set to AM the trigger is
            // 1:00:00 today. If the app is launched at 3 PM, that time has passed, so the alarm
            // fires right away and then every 24 hours.
            calendar.set(Calendar.HOUR, 1);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.AM_PM, Calendar.AM);

            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
        } else {
            Log.d(logTag, "Working well");
        }
        // The flag is committed before the task starts, so a second launch before the reply
        // arrives does not send again.
        if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("user_info_key", false) && errorHelper.isNetworkAvailable()) {
            SharedPreferences.Editor preferences = PreferenceManager.getDefaultSharedPreferences(this).edit();
            preferences.putBoolean("user_info_key", true);
            preferences.commit();
            ResultFetchTask fetchTask = new ResultFetchTask(application.getIpAddress(), getPackageName());
            // Registering this activity as listener routes the reply to onResult, which continues
            // to SplashRunnable.
            fetchTask.listener = this;
            fetchTask.execute();
        } else {
            // When no info needs sending, the screen moves on after the same 1500 ms delay used in
            // onResult.
            new Handler().postDelayed(new SplashRunnable(this), 1500);
        }
    }

    /**
     * Builds a fresh AdRequest each time; it is called at start and again after each time the ad
     * is closed.
     */
    private void request() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    @Override
    public void onResult(String result, RequestInfo state) {
        // Clear the flag so the user info is sent again on the next launch
        if (!result.contains("Success")) {
            SharedPreferences.Editor preferences = PreferenceManager.getDefaultSharedPreferences(this).edit();
            preferences.putBoolean("user_info_key", false);
            preferences.commit();
        }
        // The continuation is posted whether or not sending succeeded, so a failure only affects
        // the stored flag.
        new Handler().postDelayed(new SplashRunnable(this), 1500);
    }
}
