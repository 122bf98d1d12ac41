// Stand-in for Google Mobile Ads, written for this project: nothing ever loads.
// The banner view is an empty view that takes no space, so layouts that hold it still inflate.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A banner view. Stand-in: it stays empty and zero-sized; loadAd does nothing. */
public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    /**
     * Layout attributes such as ads:adSize and ads:adUnitId are not read from attrs here; the real
     * AdView reads them from the layout.
     */
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Requests an ad. Stand-in: nothing is requested and nothing ever loads. */
    public void loadAd(AdRequest request) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }
}
