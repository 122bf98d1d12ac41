/*
 * On each click, passes the activity stored at construction to the static
 * BrowsePlayerActivity.retry, which does the reload; the listener keeps no state of its own.
 */
package app.ui.listener;

import android.view.View;

import com.belnebex.Match.Live.score.Activity.BrowsePlayerActivity;

/**
 * Retry button handler that reloads the player list through the activity.
 */
public class BrowsePlayerRetryClickListener implements View.OnClickListener {
    public final BrowsePlayerActivity activity;

    public BrowsePlayerRetryClickListener(BrowsePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BrowsePlayerActivity.retry(activity);
    }
}
