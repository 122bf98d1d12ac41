/*
 * Handles a swipe refresh on a LiveCommentaryFragment: it restarts the commentary from scratch
 * when online, or shows the no-internet layout when offline.
 */
package app.commentary;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import java.util.ArrayList;

public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final LiveCommentaryFragment fragment;

    public RefreshListener(LiveCommentaryFragment aThis) {
        this.fragment = aThis;
    }

    @Override
    public void onRefresh() {
        fragment.mainLayout.setVisibility(View.VISIBLE);
        fragment.noInternetLayout.setVisibility(View.GONE);
        if(fragment.networkChecker.isNetworkAvailable()) {

            // The list and page are reset before the fetch, so the reload starts from an empty
            // list.
            fragment.commentaryLines = new ArrayList<>();
            fragment.page = 0;
            fragment.fetchCommentary(0, 11, 12);
        }else{
            // No fetch runs here, so the spinner started by the swipe has to be stopped by hand.
            fragment.swipeRefresh.setRefreshing(false);
            fragment.mainLayout.setVisibility(View.GONE);
            fragment.noInternetLayout.setVisibility(View.VISIBLE);
        }
    }
}
