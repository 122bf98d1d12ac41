/*
 * Opens RecordDetaillActivity for one record row and sends the item's header as "type", its value
 * as "valuetype" and the adapter's recordType. The item is looked up in the adapter's list at tap
 * time, so the stored position must still be in range then.
 */
package adapter;

import android.content.Intent;
import android.view.View;

import com.belnebex.Match.Live.score.Activity.RecordDetaillActivity;

public class RecordClickListener implements View.OnClickListener {
    public final int position;
    public final RecordAdapter adapter;

    public RecordClickListener(RecordAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, RecordDetaillActivity.class);
        intent.putExtra("type", adapter.items.get(position).header);
        intent.putExtra("valuetype", adapter.items.get(position).value);
        intent.putExtra("recordType", adapter.recordType);
        adapter.activity.startActivity(intent);
    }
}
