/*
 * Click handler that passes a view click to the more-apps activity's onBackPressed, so the button
 * acts as the back key does.
 */
package app.ui.listener;

import android.view.View;

import com.belnebex.Match.Live.score.Activity.MoreappActivity;

public class MoreAppBackListener implements View.OnClickListener {
    public final MoreappActivity activity;

    public MoreAppBackListener(MoreappActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
