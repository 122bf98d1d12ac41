/*
 * Click handler that retries loading the more-apps list: with a network it shows the progress
 * dialog, starts a LiveScoreTask that reports back to the activity, and swaps the error layouts
 * for the swipe-refresh list.
 */
package app.ui.listener;

import android.view.View;

import app.network.LiveScoreTask;

import com.belnebex.Match.Live.score.Activity.MoreappActivity;
import com.belnebex.Match.Live.score.utils.Constant;

public class MoreAppLoadClickListener implements View.OnClickListener {
    public final MoreappActivity activity;

    public MoreAppLoadClickListener(MoreappActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MoreappActivity a = activity;
        // Nothing happens when networkHelper.isNetworkAvailable() is false, and the error layouts stay as they are.
        if (a.networkHelper.isNetworkAvailable()) {
            a.progressDialog.show();
            // Sends Constant.defaultCount and the current loadedCount as strings; loadedCount is
            // kept as it is here, while the refresh listener resets it to 0 first.
            LiveScoreTask liveTask = new LiveScoreTask(a.app.getIpAddress(),
                    a.getPackageName(), String.valueOf(Constant.defaultCount),
                    String.valueOf(a.loadedCount), 1);
            liveTask.listener = a;
            liveTask.execute();
            // All three error layouts are hidden together, so at most the list remains visible.
            a.noInternetLayout.setVisibility(View.GONE);
            a.noDataLayout.setVisibility(View.GONE);
            a.noRecordLayout.setVisibility(View.GONE);
            a.swipeRefresh.setVisibility(View.VISIBLE);
        }
    }
}
