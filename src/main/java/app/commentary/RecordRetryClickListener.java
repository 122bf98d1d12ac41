package app.commentary;

import android.view.View;

/**
 * Retry click calls loadMatches on the fragment passed to the constructor.
 */
public class RecordRetryClickListener implements View.OnClickListener {
    public final LiveMatchFragment2 recordFragment;

    public RecordRetryClickListener(LiveMatchFragment2 aThis) {
        this.recordFragment = aThis;
    }

    @Override
    public void onClick(View v) {
        recordFragment.loadMatches();
    }
}
