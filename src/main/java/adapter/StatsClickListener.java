package adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belnebex.Match.Live.score.Activity.StatsDetailActivity;

/**
 * Opens the stats detail screen for one squad row. The position is fixed when the row is bound, so
 * a new listener is needed on every bind.
 */
public class StatsClickListener implements View.OnClickListener {

    public final SquadsAdapter squadsAdapter;
    public final int position;

    public StatsClickListener(SquadsAdapter adapter, int pos) {
        squadsAdapter = adapter;
        position = pos;
    }

    @Override
    public void onClick(View v) {

        Intent iDetail = new Intent(squadsAdapter.activity, StatsDetailActivity.class);
       // The receiving activity gets the list twice: through this static field, and as a
       // serialized copy in the bundle below.
       StatsDetailActivity.statTypes=squadsAdapter.squads;
        iDetail.putExtra("seriesNum", squadsAdapter.seriesNum);
        iDetail.putExtra("matchType", squadsAdapter.matchType);
        Bundle args = new Bundle();
        args.putSerializable("ARRAYLIST", squadsAdapter.squads);
        iDetail.putExtra("BUNDLE", args);
        // These extras come from the clicked row only.
        iDetail.putExtra("type", squadsAdapter.squads.get(position).header);
        iDetail.putExtra("valuetype", squadsAdapter.squads.get(position).value);

        squadsAdapter.activity.startActivity(iDetail);

    }
}
