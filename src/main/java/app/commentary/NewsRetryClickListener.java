/*
 * Retries loading news at the owner's current page, which is the one after the last page that had
 * entries.
 */
package app.commentary;

import android.view.View;

public class NewsRetryClickListener implements View.OnClickListener {

    public final NewsFragment owner;

    public NewsRetryClickListener(NewsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.loadNews(owner.page);
    }
}
