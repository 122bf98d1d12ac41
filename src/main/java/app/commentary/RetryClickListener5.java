package app.commentary;

import android.view.View;

/**
 * Retry reloads the news using the fragment's current page value.
 */
public class RetryClickListener5 implements View.OnClickListener {

    public final NewsFragment owner;

    public RetryClickListener5(NewsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View arg0) {
        owner.loadNews(owner.page);
    }
}
