/*
 * Renders the stars and maps touches to a rating. setRating clamps, rounds and stores a value,
 * tells the listener, then refills the stars through updateRating; setNumStars rebuilds the stars
 * with initRatingView and reapplies the stored value. onTouchEvent records the down point and the
 * rating at that moment, then sends moves to handleMoveEvent and short taps to handleClickEvent,
 * both of which turn an x position into a rating through calculateRating. Only the rating is kept
 * across recreation, through RatingSavedState.
 */
package app.widget.rating;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.belnebex.Match.Live.score.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of RatingItems, one per star, tagged 1 to numStars. A tap sets the rating to the star
 * touched, a drag (when scrollable) follows the finger, and a tap on the current rating clears it
 * when clearRatingEnabled is set.
 */
public class RatingBarBase extends LinearLayout {

    public interface OnRatingChangeListener {
        void onRatingChange(RatingBarBase ratingBar, float rating);
    }

    /**
     * A gesture counts as a tap only if it lasts at most 200 ms and ends within 5 px of its start
     * on each axis; see isClickEvent.
     */
    public static final int MAX_CLICK_DISTANCE = 5;
    public static final int MAX_CLICK_DURATION = 200;

    /**
     * numStars, padding, starWidth and starHeight are read only by initRatingView, so setting them
     * directly shows nothing until the stars are rebuilt.
     */
    public int numStars = 5;
    public int padding = 0;
    public int starWidth = 0;
    public int starHeight = 0;
    /**
     * Floor applied by setRating, and the value that a clear or a drag left of the first star
     * sets.
     */
    public float minimumStars = 0;
    public float rating = 0;
    public float stepSize = 1f;
    /**
     * Rating at ACTION_DOWN; the clear-on-tap test compares with this, since moves in the same
     * gesture may already have changed rating.
     */
    public float previousRating = 0;
    public boolean isIndicator = false;
    public boolean isScrollable = true;
    public boolean isClickable = true;
    public boolean clearRatingEnabled = true;
    public float startX, startY;
    public Drawable emptyDrawable, filledDrawable;
    public OnRatingChangeListener onRatingChangeListener;
    public List<RatingItem> ratingItems = new ArrayList<>();

    public RatingBarBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        emptyDrawable = ContextCompat.getDrawable(context, R.drawable.ic_rating_star_empty);
        filledDrawable = ContextCompat.getDrawable(context, R.drawable.ic_rating_star_filled);
        initRatingView();
    }

    /**
     * Builds one RatingItem per star. Every item starts empty.
     */
    public void initRatingView() {
        removeAllViews();
        ratingItems = new ArrayList<>();
        for (int i = 1; i <= numStars; i++) {
            // updateRating and calculateRating cast each item's tag to Integer and use it as the
            // star's position, given here as i starting at 1.
            RatingItem item = new RatingItem(getContext(), i, starWidth, starHeight, padding);
            item.setFilledDrawable(filledDrawable);
            item.setEmptyDrawable(emptyDrawable);
            addView(item);
            ratingItems.add(item);
        }
    }

    public void setNumStars(int numStars) {
        if (numStars <= 0) {
            return;
        }
        ratingItems.clear();
        removeAllViews();
        this.numStars = numStars;
        initRatingView();
        // The new stars start empty, so the stored rating is drawn again on them; it is not
        // reclamped, and with rating 4 on 3 stars all three stay full.
        updateRating(rating);
    }

    public int getNumStars() {
        return numStars;
    }

    public void setRating(float rating) {
        // Clamped to minimumStars..numStars before the equality test, and that test runs before
        // rounding.
        if (rating > numStars) {
            rating = numStars;
        }
        if (rating < minimumStars) {
            rating = minimumStars;
        }
        if (this.rating == rating) {
            return;
        }
        // Rounded to a whole number of steps.
        rating = Math.round(rating / stepSize) * stepSize;
        // With stepSize 0.5, 3.3 divides to 6.6, rounds to 7 steps and is stored as 3.5.
        this.rating = rating;
        if (onRatingChangeListener != null) {
            // The listener hears the new value before the stars are redrawn.
            onRatingChangeListener.onRatingChange(this, rating);
        }
        updateRating(rating);
    }

    public float getRating() {
        return rating;
    }

    /**
     * Fills the stars up to rating: stars above ceil(rating) are empty, the star at ceil(rating)
     * shows the fraction and the ones below are full.
     */
    public void updateRating(float rating) {
        for (RatingItem item : ratingItems) {
            int tag = ((Integer) item.getTag()).intValue();
            // For rating 3.5 the ceiling is 4: star 5 resets, star 4 gets setFraction(3.5) and
            // stars 1 to 3 get their own tag; rating 0 resets every star.
            double maxIntOfRating = Math.ceil(rating);
            if (tag > maxIntOfRating) {
                item.reset();
            } else if (tag == maxIntOfRating) {
                item.setFraction(rating);
            } else {
                item.setFraction(tag);
            }
        }
    }

    public void setStepSize(float stepSize) {
        // Zero and negative steps are ignored, which keeps the divisions by stepSize in setRating
        // and calculateRating defined.
        if (stepSize <= 0) {
            return;
        }
        this.stepSize = stepSize;
    }

    public float getStepSize() {
        return stepSize;
    }

    public void setIsIndicator(boolean indicator) {
        isIndicator = indicator;
    }

    public boolean isIndicator() {
        return isIndicator;
    }

    public void setScrollable(boolean scrollable) {
        isScrollable = scrollable;
    }

    public boolean isScrollable() {
        return isScrollable;
    }

    @Override
    public void setClickable(boolean clickable) {
        // Kept in a field because isClickable is overridden to return it, and onTouchEvent checks
        // that on each ACTION_UP.
        this.isClickable = clickable;
        super.setClickable(clickable);
    }

    @Override
    public boolean isClickable() {
        return isClickable;
    }

    public void setClearRatingEnabled(boolean enabled) {
        this.clearRatingEnabled = enabled;
    }

    public boolean isClearRatingEnabled() {
        return clearRatingEnabled;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        onRatingChangeListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isIndicator) {
            // Returning false to the down event means no later event of the gesture reaches this
            // view.
            return false;
        }
        float eventX = event.getX();
        float eventY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = eventX;
                startY = eventY;
                previousRating = rating;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isScrollable) {
                    break;
                }
                handleMoveEvent(eventX);
                break;
            case MotionEvent.ACTION_UP:
                if (!isClickEvent(startX, startY, event) || !isClickable()) {
                    // A long press, a drag or a disabled click sets nothing here; rating may still
                    // hold what the moves set.
                    return false;
                }
                handleClickEvent(eventX);
                break;
        }
        // Keeps ancestors such as scrolling containers from intercepting the rest of the gesture,
        // so drags stay on the bar.
        getParent().requestDisallowInterceptTouchEvent(true);
        return true;
    }

    public void handleMoveEvent(float eventX) {
        for (RatingItem item : ratingItems) {
            // Checked against each star's width in turn; with 100 px stars and minimumStars 1, any
            // x below 110 sets minimumStars and ends the scan.
            if (eventX < item.getWidth() / 10f + (minimumStars * item.getWidth())) {
                setRating(minimumStars);
                return;
            }
            if (!isPositionInRatingView(eventX, item)) {
                continue;
            }
            float newRating = calculateRating(item, eventX);
            if (rating != newRating) {
                setRating(newRating);
            }
        }
    }

    public void handleClickEvent(float eventX) {
        for (RatingItem item : ratingItems) {
            if (!isPositionInRatingView(eventX, item)) {
                continue;
            }
            // With whole steps a tap gives the touched star's full number; otherwise its place
            // within the star picks the fraction.
            float newRating = stepSize == 1 ? ((Integer) item.getTag()).intValue() : calculateRating(item, eventX);
            // A tap on the rating already shown clears it.
            if (previousRating == newRating && clearRatingEnabled) {
                setRating(minimumStars);
            } else {
                setRating(newRating);
            }
            // Only the first star holding x counts; an x on no star changes nothing.
            break;
        }
    }

    /**
     * Turns x into the share of the star lying left of it, clamped to 0..1 and rounded to
     * stepSize, then counts back from the star's tag. Star 3 from 200 to 300 px, stepSize 0.5, x
     * 240: share 0.4, 0.8 rounds to 1 step of 0.5, result 3 - 0.5 = 2.5.
     */
    public float calculateRating(RatingItem item, float eventX) {
        float ratioOfView = (eventX - item.getLeft()) / item.getWidth();
        ratioOfView = Math.max(0f, Math.min(1f, ratioOfView));
        float steps = Math.round(ratioOfView / stepSize) * stepSize;
        return ((Integer) item.getTag()).intValue() - (1 - steps);
    }

    public boolean isPositionInRatingView(float eventX, View ratingView) {
        // Both bounds are exclusive, so an x exactly on a star's edge falls in no star.
        return eventX > ratingView.getLeft() && eventX < ratingView.getRight();
    }

    public boolean isClickEvent(float startX, float startY, MotionEvent event) {
        float duration = event.getEventTime() - event.getDownTime();
        if (duration > MAX_CLICK_DURATION) {
            return false;
        }
        float differenceX = Math.abs(startX - event.getX());
        float differenceY = Math.abs(startY - event.getY());
        // Distance is tested per axis, so 4 px right and 4 px down still counts as a tap.
        return !(differenceX > MAX_CLICK_DISTANCE || differenceY > MAX_CLICK_DISTANCE);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        RatingSavedState savedState = new RatingSavedState(superState);
        savedState.rating = getRating();
        return savedState;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof RatingSavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        RatingSavedState savedState = (RatingSavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        // setRating clamps the value to the current bounds and tells the listener unless it
        // matches the rating already held.
        setRating(savedState.rating);
    }
}
