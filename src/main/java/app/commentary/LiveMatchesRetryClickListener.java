package app.commentary;

import android.view.View;

/**
 * Retry click calls loadMatches on the fragment passed to the constructor.
 */
public class LiveMatchesRetryClickListener implements View.OnClickListener {
    public final LiveMatchesFragment recordFragment;

    public LiveMatchesRetryClickListener(LiveMatchesFragment aThis) {
        this.recordFragment = aThis;
    }

    @Override
    public void onClick(View v) {
        recordFragment.loadMatches();
    }
}
