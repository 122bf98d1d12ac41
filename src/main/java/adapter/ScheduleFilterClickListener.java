/*
 * Opens ScheduleFilterActivity for one schedule-type row and passes the item's id, filters and
 * title as the "id", "filter" and "title" extras. The item is read from the adapter's list when
 * tapped, using the position fixed at bind time.
 */
package adapter;

import android.content.Intent;
import android.view.View;

import com.belnebex.Match.Live.score.Activity.ScheduleFilterActivity;

public class ScheduleFilterClickListener implements View.OnClickListener {
    public final int position;
    public final ScheduleTypeAdapter adapter;

    public ScheduleFilterClickListener(ScheduleTypeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, ScheduleFilterActivity.class);
        intent.putExtra("id", adapter.items.get(position).id);
        intent.putExtra("filter", adapter.items.get(position).filters);
        intent.putExtra("title", adapter.items.get(position).title);
        adapter.activity.startActivity(intent);
    }
}
