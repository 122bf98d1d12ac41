// Stand-in for Google Mobile Ads, written for this project: nothing ever loads.
package com.google.android.gms.ads;

import android.content.Context;

/** Start-up of the ads library. Stand-in: there is nothing to start. */
public final class MobileAds {

    private MobileAds() {
    }

    /** Does nothing. */
    public static void initialize(Context context, String applicationId) {
    }
}
