package app.commentary;

import android.view.View;

/**
 * Retry click reruns loadSchedule, which rechecks the network and resets all three layouts.
 */
public class ScheduleRetryClickListener implements View.OnClickListener {
    public final ScheduleFragment homeFragment;

    public ScheduleRetryClickListener(ScheduleFragment aThis) {
        this.homeFragment = aThis;
    }

    @Override
    public void onClick(View v) {
            homeFragment.loadSchedule();
    }
}
