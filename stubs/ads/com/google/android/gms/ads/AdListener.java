// Stand-in for Google Mobile Ads, written for this project: nothing ever loads,
// so no method of a listener is ever called.
package com.google.android.gms.ads;

/** Callbacks of an ad. Stand-in: the app overrides these, but nothing ever calls them. */
public abstract class AdListener {

    /** Called when a shown ad is closed. Never called here. */
    public void onAdClosed() {
    }

    /** Called when an ad has loaded. Never called here. */
    public void onAdLoaded() {
    }
}
