/*
 * Collects the helpers the screens use around errors: a network check delegated to NetworkChecker,
 * a text report of package, activity, device and Android version followed by the error, a temp
 * folder in the app cache, and error records sent through LogEntry. reportError sends at once,
 * because constructing a LogEntry starts it.
 */
package app.support.report;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import app.model.match.RequestInfo;
import app.network.LogEntry;

import java.io.File;

/**
 * Builds crash reports, sends error records to the log endpoint, and keeps the folder where the
 * more-app icons are saved.
 */
public class ErrorReporter {

    public Context context;

    public ErrorReporter(Context context) {
        this.context = context;
    }

    public boolean isNetworkAvailable() {
        return new NetworkChecker(context).isNetworkAvailable();
    }

    /**
     * Returns the StringBuilder rather than a String, so callers can append more before sending
     * it; the error text always comes last.
     */
    public StringBuilder buildReport(Activity activity, String error) {
        StringBuilder report = new StringBuilder();
        report.append("Package: ").append(activity.getPackageName()).append('\n');
        report.append("Activity: ").append(activity.getClass().getName()).append('\n');
        report.append("Device: ").append(Build.MANUFACTURER).append(' ').append(Build.MODEL).append('\n');
        report.append("Android: ").append(Build.VERSION.RELEASE).append(" (SDK ").append(Build.VERSION.SDK_INT).append(")\n");
        report.append("Error:\n").append(error);
        return report;
    }

    public File getTempDirectory() {
        File directory = new File(context.getCacheDir(), "temp");
        // The result of mkdirs is ignored; it returns false when the folder already exists, which
        // is the case on every call after the first.
        directory.mkdirs();
        return directory;
    }

    public void clearTempFiles() {
        // listFiles returns null when the folder cannot be listed, hence the check. Only entries
        // directly inside are deleted, and delete leaves any non-empty subfolder in place.
        File[] files = getTempDirectory().listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    public void reportError(String ip, String error, String where, String url) {
        // Sends level "E" with the package name as the tag and the three detail fields empty.
        new LogEntry(ip, "E", context.getPackageName(), where, error, url, "", "", "");
    }

    public void reportError(String ip, String error, String where, RequestInfo state) {
        // A null state sends an empty url instead of throwing.
        reportError(ip, error, where, state == null ? "" : state.url);
    }

    public static void requestStoragePermission(Activity activity, int requestCode) {
        // When the permission is already granted no request is made, so the result callback does
        // not run in that case.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // One permission: MoreappActivity reads exactly one grant result.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, requestCode);
        }
    }
}
