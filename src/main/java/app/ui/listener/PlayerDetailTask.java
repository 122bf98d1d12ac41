package app.ui.listener;

import com.belnebex.Match.Live.score.Activity.PlayerDetailActivity;
import com.google.android.gms.ads.AdListener;

/**
 * When onAdLoaded fires, this runs show on the activity's interstitialAd.
 */
public class PlayerDetailTask extends AdListener {
    public final PlayerDetailActivity activity;

    public PlayerDetailTask(PlayerDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        activity.interstitialAd.show();
    }
}
