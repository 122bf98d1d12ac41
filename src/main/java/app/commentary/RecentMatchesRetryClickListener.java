/*
 * Ties a retry view to one RecentMatchesFragment, held for the listener's whole life, and calls
 * loadMatches on it at every click.
 */
package app.commentary;

import android.view.View;

/**
 * Reloads the owner's matches on every click.
 */
public class RecentMatchesRetryClickListener implements View.OnClickListener {
    public final RecentMatchesFragment owner;

    public RecentMatchesRetryClickListener(RecentMatchesFragment owner){
        this.owner = owner;
    }
    @Override
    public void onClick(View view) {
        owner.loadMatches();
    }
}
