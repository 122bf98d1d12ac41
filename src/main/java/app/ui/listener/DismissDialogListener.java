/*
 * Click handler that dismisses the dialog passed to its constructor and leaves the activity open,
 * unlike the variant that also exits the app.
 */
package app.ui.listener;

import android.app.Dialog;
import android.view.View;

import com.belnebex.Match.Live.score.Activity.MainActivity;

public class DismissDialogListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Dialog dialog;

    public DismissDialogListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
