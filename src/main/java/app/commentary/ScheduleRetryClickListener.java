/*
 * Holds one ScheduleFragment, fixed at construction, and calls its loadSchedule at every click;
 * the listener itself keeps no state between clicks.
 */
package app.commentary;

import android.view.View;

/**
 * Retry click reruns loadSchedule, which rechecks the network and resets all three layouts.
 */
public class ScheduleRetryClickListener implements View.OnClickListener {
    public final ScheduleFragment scheduleFragment;

    public ScheduleRetryClickListener(ScheduleFragment fragment) {
        this.scheduleFragment = fragment;
    }

    @Override
    public void onClick(View v) {
            scheduleFragment.loadSchedule();
    }
}
