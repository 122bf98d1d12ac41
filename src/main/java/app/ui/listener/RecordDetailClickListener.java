/*
 * Click handler that calls loadSeries with the activity's valueType, read when the click happens,
 * not when the listener was built.
 */
package app.ui.listener;

import android.view.View;

import com.belnebex.Match.Live.score.Activity.RecordDetaillActivity;

public class RecordDetailClickListener implements View.OnClickListener {
    public final RecordDetaillActivity activity;

    public RecordDetailClickListener(RecordDetaillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadSeries(activity.valueType);
    }
}
