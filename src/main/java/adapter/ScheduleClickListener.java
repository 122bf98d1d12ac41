/*
 * Opens ScheduleActivity for the tapped series, passing its key as seriesId and its value as
 * seriesName, with type "0" and tournament "false".
 */
package adapter;

import android.content.Intent;
import android.view.View;

import com.belnebex.Match.Live.score.Activity.ScheduleActivity;

import app.model.match.KeyValue;

public class ScheduleClickListener implements View.OnClickListener {
    public final SeriesListAdapter adapter;
    public final KeyValue item;

    public ScheduleClickListener(final SeriesListAdapter adapter, final KeyValue item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, ScheduleActivity.class);
        intent.putExtra("type","0");
        // Joining with an empty string turns the key into text, so a null key arrives as "null".
        intent.putExtra("seriesId",""+item.key);
        intent.putExtra("tournament","false");
        intent.putExtra("seriesName","" + item.value);
        adapter.context.startActivity(intent);
    }
}
