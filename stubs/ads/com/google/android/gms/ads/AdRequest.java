// Stand-in for Google Mobile Ads, written for this project: nothing ever loads.
// A request carries nothing; it exists only so that the app's calls compile and run.
package com.google.android.gms.ads;

/** An ad request. Stand-in: it holds nothing and is never sent anywhere. */
public final class AdRequest {

    private AdRequest() {
    }

    /** Builds an empty request. */
    public static final class Builder {

        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
