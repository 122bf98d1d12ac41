/*
 * Animates rating items toward a new rating: items whose tag is above the rating rounded up are
 * reset, and every other item gets a RatingAnimator posted 15 ms later. For rating 2.5, ceil gives
 * 3, so items tagged 1 to 3 animate and higher ones reset.
 */
package com.belnebex.Match.Live.score.CustomClass.ScaleRateBar;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;

import app.widget.rating.BaseRatingBar;
import app.widget.rating.RatingAnimator;
import app.widget.rating.RatingItem;

public class ScaleRatingBar extends BaseRatingBar {

    public ScaleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void updateRating(float rating) {
        if (updateRunnable != null) {
            // All animators share uniqueId, so this drops those still pending from the previous call.
            handler.removeCallbacksAndMessages(uniqueId);
        }
        for (RatingItem item : ratingItems) {
            int tag = (Integer) item.getTag();
            if (tag > Math.ceil(rating)) {
                item.reset();
            } else {
                updateRunnable = new RatingAnimator(this, tag, Math.ceil(rating), item, rating);
                // Created on first use; a no-argument Handler binds to the calling thread's
                // looper.
                if (handler == null) {
                    handler = new Handler();
                }
                handler.postAtTime(updateRunnable, uniqueId, SystemClock.uptimeMillis() + 15L);
            }
        }
    }
}
