/*
 * Click handler that forwards a click to the static ScheduleMatchTypeActivity.refreshSchedules,
 * passing the activity it was built with.
 */
package app.ui.listener;

import android.view.View;

import com.belnebex.Match.Live.score.Activity.ScheduleMatchTypeActivity;

public class ScheduleMatchTypeClickListener implements View.OnClickListener {
    public final ScheduleMatchTypeActivity activity;

    public ScheduleMatchTypeClickListener(ScheduleMatchTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ScheduleMatchTypeActivity.refreshSchedules(activity);
    }
}
