/*
 * Keeps the fragment it was built with. On click it starts a fresh first-page commentary load,
 * which also resets the error layouts.
 */
package app.commentary;

import android.view.View;

/**
 * Retry always calls the owner's loadCommentary with 0.
 */
public class OverRetryClickListener implements View.OnClickListener {

    public final OverFragment owner;

    public OverRetryClickListener(OverFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.loadCommentary(0);
    }
}
