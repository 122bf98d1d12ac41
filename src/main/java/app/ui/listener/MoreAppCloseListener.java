/*
 * Click handler that finishes the more-apps activity after setting RESULT_OK, so a caller that
 * started it for a result sees success, not the default canceled result.
 */
package app.ui.listener;

import android.app.Activity;
import android.view.View;

import com.belnebex.Match.Live.score.Activity.MoreappActivity;

public class MoreAppCloseListener implements View.OnClickListener {
    public final MoreappActivity activity;

    public MoreAppCloseListener(MoreappActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
