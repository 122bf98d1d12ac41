/*
 * Connects an ad load callback to one PlayerDetailActivity, whose interstitial is shown the moment
 * loading completes.
 */
package app.ui.listener;

import com.belnebex.Match.Live.score.Activity.PlayerDetailActivity;
import com.google.android.gms.ads.AdListener;

/**
 * When onAdLoaded fires, this runs show on the activity's interstitialAd.
 */
public class PlayerDetailAdListener extends AdListener {
    public final PlayerDetailActivity activity;

    public PlayerDetailAdListener(PlayerDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        // Reads the field at callback time, so whichever interstitial the activity holds then is
        // the one shown.
        activity.interstitialAd.show();
    }
}
