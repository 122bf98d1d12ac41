package app.ui.listener;

import com.belnebex.Match.Live.score.Activity.BrowseSeriesActivity;

/**
 * When d fires, this runs a on the activity's interstitialAd.
 */
public class BrowseSeriesTask extends c.d.b.a.a.b_2 {
    public final BrowseSeriesActivity activity;

    public BrowseSeriesTask(BrowseSeriesActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void d() {
        activity.interstitialAd.a();
    }
}
