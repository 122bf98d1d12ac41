package app.ui.listener;

import a.b.h.a.s;

import android.content.Intent;
import android.os.RemoteException;

import c.d.b.a.e.a.z;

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
        z manager = activity.interstitialAd.a_5;
        boolean loaded = false;
        try {
            // A null e counts as not loaded.
            if (manager.e != null) {
                loaded = manager.e.Q();
            }
        } catch (RemoteException e) {
            // A RemoteException is logged and treated as not loaded, so the main screen still
            // opens.
            s.e("#008 Must be called on the main UI thread.", e);
        }
        if (loaded) {
            // The splash activity is not finished on this path.
            activity.interstitialAd.a();
        } else {
            activity.startActivity(new Intent(activity, MainActivity.class));
            // Finishing the splash means back does not return to it.
            activity.finish();
        }
    }
}
