/*
 * Starts the next page load of a MatchListFragment when a downward scroll reaches the end of its
 * list. It shares the fragment's position counters, isLoading flag and loadCount as state, and
 * calls loadMatches only when online.
 */
package app.commentary;

import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

public class EndlessScrollListener extends RecyclerView.OnScrollListener
{
    public final MatchListFragment fragment;

    public EndlessScrollListener(MatchListFragment fragment) { this.fragment = fragment; }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Only a downward scroll (positive dy) can reach the end of the list, so upward or purely
        // horizontal scrolls do nothing.
        if(dy > 0)
        {
            // getting all current view position
            fragment.visibleItemCount   = fragment.layoutManager.getChildCount();
            fragment.totalItemCount  = fragment.layoutManager.getItemCount();
            fragment.firstVisibleItem = fragment.layoutManager.findFirstVisibleItemPosition();

            // Stops while a load is running or while the last item is not yet on screen; e.g. 5
            // visible items starting at position 10 of 20 give 15 < 20, so nothing loads.
            if(fragment.isLoading || (fragment.visibleItemCount + fragment.firstVisibleItem) < fragment.totalItemCount)
                return;

            fragment.isLoading = true;

            // A loadCount of -1 returns with isLoading still true, so this listener starts no
            // further load until something clears the flag.
            if(fragment.loadCount == -1)
                return;

            // loading; offline nothing loads, so the flag is cleared and a later scroll tries again
            if(fragment.connectionChecker.isConnected())
                fragment.loadMatches();
            else {
                fragment.isLoading = false;
                Toast.makeText(fragment.getActivity(),"No internet", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
