/*
 * Opens StatsDetailActivity for the stat type at a position fixed when the listener is made,
 * passing the series number, match type, the whole stat type list, and the chosen entry's header
 * and value.
 */
package adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belnebex.Match.Live.score.Activity.StatsDetailActivity;

public class StatsClickListener implements View.OnClickListener {

    public final StatsAdapter statsAdapter;
    public final int position;

    public StatsClickListener(StatsAdapter adapter, int pos) {
        statsAdapter = adapter;
        position = pos;
    }

    @Override
    public void onClick(View v) {

        Intent iDetail = new Intent(statsAdapter.activity, StatsDetailActivity.class);
       // The list is handed over twice: by reference through this static field, and in the bundle
       // below. putSerializable needs every element of the list to be serializable when the intent
       // is sent.
       StatsDetailActivity.statTypes=statsAdapter.statTypes;
        iDetail.putExtra("seriesNum", statsAdapter.seriesNum);
        iDetail.putExtra("matchType", statsAdapter.matchType);
        Bundle args = new Bundle();
        args.putSerializable("ARRAYLIST", statsAdapter.statTypes);
        iDetail.putExtra("BUNDLE", args);
        iDetail.putExtra("type", statsAdapter.statTypes.get(position).header);
        iDetail.putExtra("valuetype", statsAdapter.statTypes.get(position).value);

        statsAdapter.activity.startActivity(iDetail);

    }
}
