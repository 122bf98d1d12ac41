/*
 * Handles the reload click for a LiveCommentaryFragment. It shows the main layout, and when the
 * network checker reports a connection it discards the held lines, resets page to 0 and calls
 * fetchCommentary(0, 11, 12). When there is no connection it swaps to the no-internet layout.
 */
package app.commentary;

import android.view.View;

import java.util.ArrayList;

public class LoadClickListener implements View.OnClickListener {
    public final LiveCommentaryFragment fragment;

    public LoadClickListener(LiveCommentaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.mainLayout.setVisibility(View.VISIBLE);
        fragment.noInternetLayout.setVisibility(View.GONE);
        if (fragment.networkChecker.isNetworkAvailable()) {
            // restart from the first page
            fragment.commentaryLines = new ArrayList<>();
            fragment.page = 0;
            fragment.fetchCommentary(0, 11, 12);
        } else {
            fragment.mainLayout.setVisibility(View.GONE);
            fragment.noInternetLayout.setVisibility(View.VISIBLE);
        }
    }
}
