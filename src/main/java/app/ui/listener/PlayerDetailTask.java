package app.ui.listener;

import com.belnebex.Match.Live.score.Activity.PlayerDetailActivity;

/**
 * When d fires, this runs a on the activity's interstitialAd.
 */
public class PlayerDetailTask extends c.d.b.a.a.b_2 {
    public final PlayerDetailActivity activity;

    public PlayerDetailTask(PlayerDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void d() {
        activity.interstitialAd.a();
    }
}
