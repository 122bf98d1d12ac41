/*
 * Click handler that forwards a click to the static OverDetailActivity.refresh, passing the
 * activity it was built with.
 */
package app.ui.listener;

import android.view.View;

import com.belnebex.Match.Live.score.Activity.OverDetailActivity;

public class OverDetailClickListener implements View.OnClickListener {
    public final OverDetailActivity activity;

    public OverDetailClickListener(OverDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        OverDetailActivity.refresh(activity);
    }
}
