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

    public final SquadsAdapter squads;
    public final int position;

    public StatsClickListener(SquadsAdapter adapter, int pos) {
        squads = adapter;
        position = pos;
    }

    @Override
    public void onClick(View v) {

        Intent iDetail = new Intent(squads.activity, StatsDetailActivity.class);
       // The receiving activity gets the list twice: through this static field, and as a
       // serialized copy in the bundle below.
       StatsDetailActivity.statTypes=squads.squads;
        iDetail.putExtra("seriesNum", squads.seriesNum);
        iDetail.putExtra("matchType", squads.matchType);
        Bundle args = new Bundle();
        args.putSerializable("ARRAYLIST", squads.squads);
        iDetail.putExtra("BUNDLE", args);
        // These extras come from the clicked row only.
        iDetail.putExtra("type", squads.squads.get(position).header);
        iDetail.putExtra("valuetype", squads.squads.get(position).value);

        squads.activity.startActivity(iDetail);

    }
}
