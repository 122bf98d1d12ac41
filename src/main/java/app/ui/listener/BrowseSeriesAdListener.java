/*
 * Shows the activity's interstitial as soon as it finishes loading. interstitialAd is read at that
 * moment, so it must already be set on the activity when onAdLoaded fires.
 */
package app.ui.listener;

import com.belnebex.Match.Live.score.Activity.BrowseSeriesActivity;
import com.google.android.gms.ads.AdListener;

/**
 * When onAdLoaded fires, this runs show on the activity's interstitialAd.
 */
public class BrowseSeriesAdListener extends AdListener {
    public final BrowseSeriesActivity activity;

    public BrowseSeriesAdListener(BrowseSeriesActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        activity.interstitialAd.show();
    }
}
