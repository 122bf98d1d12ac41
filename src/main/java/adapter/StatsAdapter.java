/*
 * Shows each StateData entry as one upper-cased header row in the list_item_squads layout. Each
 * row gets a StatsClickListener that carries the adapter and the row's position. The constructor
 * also keeps the series id as seriesNum and the series type as matchType, in public fields any
 * holder of the adapter can read.
 */
package adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnebex.Match.Live.score.R;

import app.model.match.StateData;

import java.util.ArrayList;

/**
 * Lists one header row per StateData item. Clicking a row opens its stats detail.
 */
public class StatsAdapter extends RecyclerView.Adapter {
    public Activity activity;
    public String seriesNum;
    /**
     * The empty default is replaced in the constructor, so a null argument leaves statTypes null
     * and getItemCount throws.
     */
    public ArrayList<StateData> statTypes = new ArrayList<>();
    public String matchType;

    public StatsAdapter(Activity activity, ArrayList<StateData> statTypes, String seriesId, String serType) {
        this.activity = activity;
        this.statTypes = statTypes;
        this.seriesNum = seriesId;
        this.matchType = serType;
    }

    @Override public int getItemCount() {
        return statTypes.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int layoutType) {
        // Every row uses this one holder type, matching the constant returned by getItemViewType.
        return new SquadViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_squads, parent, false));
    }

    @Override public int getItemViewType(int position) {
        // Uses one row layout, so the value returned here does not matter.
        return 1;
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder recyclerHolder, int position) {
        SquadViewHolder holder = (SquadViewHolder) recyclerHolder;
        try {
            // Every row hides teamName and shows the header, because a recycled holder may have
            // been shown differently before.
            holder.teamName.setVisibility(View.GONE);
            holder.header.setVisibility(View.VISIBLE);
            // A null header throws here. The catch logs it, and the row keeps the text and
            // listener of its recycled holder.
            holder.header.setText(statTypes.get(position).header.toUpperCase());

            // A new listener is set on each bind because the position changes when a holder is
            // reused.
            holder.layoutMain.setOnClickListener(new StatsClickListener(this, position));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reuses the squads row layout; this adapter fills only the header and always hides teamName.
     */
    public class SquadViewHolder extends RecyclerView.ViewHolder {
        public TextView header;
        public TextView teamName;
        public LinearLayout layoutMain;

        public SquadViewHolder(View v) {
            super(v);
            layoutMain = v.findViewById(R.id.lout_main);
            header = v.findViewById(R.id.tvHeader);
            teamName = v.findViewById(R.id.tvTeamName);
        }
    }
}
