/*
 * Wires the no-internet retry button to the fragment, which resets its layouts and fetches again
 * on each tap.
 */
package app.commentary;

import android.view.View;

/**
 * Retry click calls loadMatches on the fragment passed to the constructor.
 */
public class LiveMatchesRetryClickListener implements View.OnClickListener {
    public final LiveMatchesFragment fragment;

    public LiveMatchesRetryClickListener(LiveMatchesFragment aThis) {
        this.fragment = aThis;
    }

    @Override
    public void onClick(View v) {
        fragment.loadMatches();
    }
}
