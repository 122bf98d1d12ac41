/*
 * Reruns RecordFragment.loadStats() on a retry click, which resets the layouts and refetches when
 * the network is up.
 */
package app.commentary;

import android.view.View;

public class RecordRetryClickListener implements View.OnClickListener {
    public final RecordFragment target;

    public RecordRetryClickListener(RecordFragment target) {
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        target.loadStats();
    }
}
