package app.commentary;

import android.view.View;

/**
 * Retry always calls the owner's loadCommentary with 0.
 */
public class NewsRetryClickListener implements View.OnClickListener {

    public final NewsListFragment owner;

    public NewsRetryClickListener(NewsListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View arg0) {
        owner.loadCommentary(0);
    }
}
