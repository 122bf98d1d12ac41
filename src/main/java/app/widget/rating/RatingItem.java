/*
 * Draws one rating star as a RelativeLayout holding two same-sized ImageViews. The empty image is
 * added second, so it sits on top of the filled one. Both hold horizontal ClipDrawables: the
 * filled one clips from the start and the empty one from the end. Setting their levels to sum to
 * 10000 shows a star filled left to right, and levels only take effect once the set...Drawable
 * methods have installed the clip drawables.
 */
package app.widget.rating;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class RatingItem extends RelativeLayout {
    public int width = 0;
    public int height = 0;
    public ImageView filledStar;
    public ImageView emptyStar;

    public RatingItem(Context context, int index, int width, int height, int padding) {
        super(context);
        this.width = width;
        this.height = height;
        // The tag stores the star's index so code holding only the view can tell which star it is.
        setTag(index);

        setPadding(padding, padding, padding, padding);

        // A size of 0 means wrap content. Both children share this one params object.
        RelativeLayout.LayoutParams starParams = new RelativeLayout.LayoutParams(
                this.width == 0 ? LayoutParams.WRAP_CONTENT : this.width,
                this.height == 0 ? LayoutParams.WRAP_CONTENT : this.height
        );

        this.filledStar = new ImageView(getContext());
        this.filledStar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(this.filledStar, starParams);

        this.emptyStar = new ImageView(getContext());
        this.emptyStar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(this.emptyStar, starParams);

        // Starts every star fully empty, with the filled part at level 0 and the empty part at
        // level 10000.
        reset();
    }

    public void reset() {
        this.filledStar.setImageLevel(0);
        this.emptyStar.setImageLevel(10000);
    }

    // clip levels run from 0 to 10000; the filled and empty parts together always cover the whole star
    public void setFraction(float fraction) {
        // Only the fractional part is kept, so 2.5 gives 5000 filled and 5000 empty. A whole value
        // such as 3.0 gives 0, which is turned into 10000 to show a full star.
        int level = (int) ((fraction % 1.0f) * 10000.0f);
        if (level == 0) {
            level = 10000;
        }
        this.filledStar.setImageLevel(level);
        this.emptyStar.setImageLevel(10000 - level);
    }

    public void setEmptyDrawable(Drawable drawable) {
        // A drawable with no constant state is ignored, and the previous image stays.
        if (drawable.getConstantState() != null) {
            // newDrawable gives each star its own drawable instance, so one star's level changes
            // leave the other stars' drawables alone.
            drawable = new ClipDrawable(drawable.getConstantState().newDrawable(), Gravity.END, ClipDrawable.HORIZONTAL);
            this.emptyStar.setImageDrawable(drawable);
        }
    }

    public void setFilledDrawable(Drawable drawable) {
        if (drawable.getConstantState() != null) {
            drawable = new ClipDrawable(drawable.getConstantState().newDrawable(), Gravity.START, ClipDrawable.HORIZONTAL);
            this.filledStar.setImageDrawable(drawable);
        }
    }
}
