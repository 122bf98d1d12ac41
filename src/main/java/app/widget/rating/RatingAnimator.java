/*
 * Updates one star of a ScaleRatingBar when run. The star whose index equals starValue gets a
 * partial fill from the rating, and any other star is filled completely. The star whose index
 * equals the rating also gets scale animations.
 */
package app.widget.rating;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.belnebex.Match.Live.score.CustomClass.ScaleRateBar.ScaleRatingBar;
import com.belnebex.Match.Live.score.R;

public class RatingAnimator implements Runnable {
    public final ScaleRatingBar ratingBar;
    public final int index;
    public final double starValue;
    public final RatingItem star;
    public final float rating;

    public RatingAnimator(ScaleRatingBar ratingBar, int index, double starValue, RatingItem star, float rating) {
        this.ratingBar = ratingBar;
        this.index = index;
        this.starValue = starValue;
        this.star = star;
        this.rating = rating;
    }

    @Override
    public void run() {
        // The int index is widened to double for this comparison. With index 3, starValue 3.0 and
        // rating 2.5, setFraction gives levels of 5000 filled and 5000 empty.
        if (this.index == this.starValue) {
            this.star.setFraction(this.rating);
        } else {
            this.star.filledStar.setImageLevel(10000);
            this.star.emptyStar.setImageLevel(0);
        }
        // This only matches when the rating is a whole number equal to index, such as 3.0 at index
        // 3. A rating of 2.5 never matches any star.
        if (this.index == this.rating) {
            Animation animScaleUp = AnimationUtils.loadAnimation(this.ratingBar.getContext(), R.anim.scale_up);
            Animation animScaleDown = AnimationUtils.loadAnimation(this.ratingBar.getContext(), R.anim.scale_down);
            this.star.startAnimation(animScaleUp);
            this.star.startAnimation(animScaleDown);
        }
    }
}
