/*
 * Retry click handler that calls loadRankings again with the fragment's selectedType, read when
 * the click happens.
 */
package app.commentary;

import android.view.View;

public class RetryListener implements View.OnClickListener {
    public final RankingFragment fragment;
    public RetryListener(RankingFragment rankingFragment) {
        this.fragment = rankingFragment;
    }
    @Override
    public void onClick(View view) {
        fragment.loadRankings(fragment.selectedType);
    }
}
