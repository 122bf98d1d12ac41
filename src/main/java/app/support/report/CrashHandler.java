/*
 * Installed as a thread's uncaught exception handler. It turns the throwable into its printed
 * stack trace, starts SplashActivity with that text, then kills the current process. The activity
 * given at construction serves only as the context for building and starting the intent.
 */
package app.support.report;

import android.app.Activity;
import android.content.Intent;
import android.os.Process;

import com.belnebex.Match.Live.score.Activity.SplashActivity;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Catches an uncaught exception, relaunches the splash screen with "is_error" and the stack trace in
 * "error" (the splash sends the report), and ends the crashed process.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public Activity activity;

    public CrashHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        StringWriter trace = new StringWriter();
        throwable.printStackTrace(new PrintWriter(trace));
        Intent intent = new Intent(activity, SplashActivity.class);
        intent.putExtra("is_error", true);
        intent.putExtra("error", trace.toString());
        // NEW_TASK with CLEAR_TASK starts the splash in a fresh task and removes the old
        // activities, so the crashed screens are not brought back.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        // The process is killed right after startActivity, so nothing after the crash keeps
        // running in the old process.
        Process.killProcess(Process.myPid());
    }
}
