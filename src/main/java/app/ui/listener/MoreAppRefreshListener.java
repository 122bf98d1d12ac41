/*
 * Pull-to-refresh handler for the more-apps list: when online it starts a LiveScoreTask from a
 * count of zero, and otherwise it only stops the refresh indicator.
 */
package app.ui.listener;

import android.support.v4.widget.SwipeRefreshLayout;

import app.network.LiveScoreTask;

import com.belnebex.Match.Live.score.Activity.MoreappActivity;
import com.belnebex.Match.Live.score.utils.Constant;

public class MoreAppRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final MoreappActivity activity;

    public MoreAppRefreshListener(MoreappActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        MoreappActivity a = activity;
        if (a.networkHelper.isNetworkAvailable()) {
            // Reset before the task reads it, so the request sends "0" and not the count built up
            // by earlier loads.
            a.loadedCount = 0;
            LiveScoreTask liveTask = new LiveScoreTask(a.app.getIpAddress(),
                    a.getPackageName(), String.valueOf(Constant.defaultCount),
                    String.valueOf(a.loadedCount), 1);
            liveTask.listener = a;
            liveTask.execute();

        } else {
            // Without this call the spinner from the pull would stay visible, because this path
            // starts no request.
            a.swipeRefresh.setRefreshing(false);
        }

    }
}
