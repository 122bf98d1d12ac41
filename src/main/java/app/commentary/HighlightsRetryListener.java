/*
 * Gives the highlights screen a retry action: each tap calls fetchHighlights again through the
 * stored fragment reference.
 */
package app.commentary;

import android.view.View;

public class HighlightsRetryListener implements View.OnClickListener {
    public final HighlightsFragment fragment;
    public HighlightsRetryListener(HighlightsFragment highlightsFragment) {
        this.fragment=highlightsFragment;
    }

    @Override
    public void onClick(View view) {
        // Retry repeats the highlights fetch; no state is passed along.
        fragment.fetchHighlights();
    }
}
