package app.ui.listener;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.ads.InterstitialAd;

import com.belnebex.Match.Live.score.Activity.MainActivity;
import com.belnebex.Match.Live.score.Activity.SplashActivity;

public class SplashRunnable implements Runnable {
    public final SplashActivity activity;

    public SplashRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    // Shows the interstitial when it has loaded, otherwise opens the main screen.
    @Override
    public void run() {
        InterstitialAd interstitialAd = activity.interstitialAd;
        boolean loaded = false;
        try {
            // A null ad counts as not loaded.
            if (interstitialAd != null) {
                loaded = interstitialAd.isLoaded();
            }
        } catch (Exception e) {
            // An exception is logged and treated as not loaded, so the main screen still
            // opens.
            Log.w("Ads", "#008 Must be called on the main UI thread.", e);
        }
        if (loaded) {
            // The splash activity is not finished on this path.
            activity.interstitialAd.show();
        } else {
            activity.startActivity(new Intent(activity, MainActivity.class));
            // Finishing the splash means back does not return to it.
            activity.finish();
        }
    }
}
