/*
 * Click handler that dismisses the given dialog first and then calls exitApp on the main activity,
 * so the dialog is closed before the activity is asked to go.
 */
package app.ui.listener;

import android.app.Dialog;
import android.view.View;

import com.belnebex.Match.Live.score.Activity.MainActivity;

public class DismissAndCloseListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Dialog dialog;

    public DismissAndCloseListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.exitApp();
    }
}
