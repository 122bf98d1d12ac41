/*
 * Click handler that calls loadStats on its StatsFragment, used as a retry button's listener.
 */
package app.commentary;

import android.view.View;

public class RetryClickListener implements View.OnClickListener {

    public final StatsFragment owner;

    public RetryClickListener(StatsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.loadStats();

    }
}
