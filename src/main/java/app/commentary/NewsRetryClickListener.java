package app.commentary;

import android.view.View;

/**
 * Retry always calls the owner's loadCommentary with 0.
 */
public class NewsRetryClickListener implements View.OnClickListener {

    public final OverFragment owner;

    public NewsRetryClickListener(OverFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View arg0) {
        owner.loadCommentary(0);
    }
}
