// Stand-in for Google Mobile Ads, written for this project: nothing ever loads,
// isLoaded() is always false and no listener is ever called.
package com.google.android.gms.ads;

import android.content.Context;

/** A full-screen ad. Stand-in: it never loads, so it is never shown. */
public final class InterstitialAd {

    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        // A second call just replaces the ID here; the real InterstitialAd throws
        // IllegalStateException when the ad unit ID is set twice.
        this.adUnitId = adUnitId;
    }

    /** Requests an ad. Stand-in: nothing is requested and the listener is not called. */
    public void loadAd(AdRequest request) {
    }

    /** Kept, never called. */
    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Always false: nothing ever loads. */
    public boolean isLoaded() {
        return false;
    }

    /** Shows the ad if it has loaded. Stand-in: nothing has loaded, so nothing is shown. */
    public void show() {
    }
}
