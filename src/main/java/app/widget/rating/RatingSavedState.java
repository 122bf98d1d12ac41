/*
 * Carries a rating bar's rating through view state saving and restoring. writeToParcel writes the
 * superclass state and then the rating. The parcel constructor reads them back in that same order,
 * so the two must be changed together.
 */
package app.widget.rating;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public class RatingSavedState extends View.BaseSavedState {
    public static final Parcelable.Creator<RatingSavedState> CREATOR = new Parcelable.Creator<RatingSavedState>() {
        @Override
        public RatingSavedState createFromParcel(Parcel in) {
            // The framework rebuilds saved state through CREATOR. The null argument selects the
            // parcel-reading constructor.
            return new RatingSavedState(in, null);
        }

        @Override
        public RatingSavedState[] newArray(int size) {
            return new RatingSavedState[size];
        }
    };
    public float rating;

    public RatingSavedState(Parcel source, Object ignored) {
        super(source);
        this.rating = source.readFloat();
    }

    /**
     * The rating stays 0 here until the saving view assigns it.
     */
    public RatingSavedState(Parcelable superState) {
        super(superState);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeFloat(this.rating);
    }
}
