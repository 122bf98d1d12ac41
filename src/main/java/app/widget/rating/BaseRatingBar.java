/*
 * Adds three fields to RatingBarBase: a random id per instance, a Handler, and a slot for a
 * pending update Runnable.
 */
package app.widget.rating;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import java.util.UUID;

public class BaseRatingBar extends RatingBarBase {
    public String uniqueId = UUID.randomUUID().toString();
    /**
     * new Handler() binds to the constructing thread's Looper, so the bar must be built on a
     * thread that has one.
     */
    public Handler handler = new Handler();
    public Runnable updateRunnable;
    public BaseRatingBar(Context context, AttributeSet set) {
        super(context, set);
    }
}
