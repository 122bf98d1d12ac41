/*
 * Stores one boolean under "show_again_key" in the private "AppVersionCode" preferences file.
 */
package app.db;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Sets the preference in the file.
 */

public class ShowAgainPrefs {
    public static void setShowAgain(Context context, boolean show) {
        SharedPreferences preferences = context
                .getSharedPreferences("AppVersionCode", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("show_again_key", show);
        // apply queues an asynchronous write, and commit then writes the same edit synchronously
        // on the calling thread.
        editor.apply();
        editor.commit();
    }
}
