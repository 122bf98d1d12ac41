/*
 * Click handler that forwards a click to the static NewsDetailActivity.refresh, passing the
 * activity it was built with.
 */
package app.ui.listener;

import android.view.View;

import com.belnebex.Match.Live.score.Activity.NewsDetailActivity;

public class NewsDetailClickListener implements View.OnClickListener {
    public final NewsDetailActivity activity;

    public NewsDetailClickListener(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NewsDetailActivity.refresh(activity);
    }
}
