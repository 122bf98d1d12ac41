/*
 * On each click, passes the activity stored at construction to the static
 * BrowseSeriesActivity.retry, which does the reload; the listener keeps no state of its own.
 */
package app.ui.listener;

import android.view.View;

import com.belnebex.Match.Live.score.Activity.BrowseSeriesActivity;

/**
 * Retry button handler that reloads the series list through the activity.
 */
public class BrowseSeriesRetryClickListener implements View.OnClickListener {
    public final BrowseSeriesActivity activity;

    public BrowseSeriesRetryClickListener(BrowseSeriesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BrowseSeriesActivity.retry(activity);
    }
}
