/*
 * Lists record categories as single-line rows that each show the entry's header text. Tapping a
 * row opens a detail screen through RecordClickListener. The recordType given to the constructor
 * is kept so that listener can send it with every tap.
 */
package adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnebex.Match.Live.score.R;

import java.util.ArrayList;

import app.model.match.StateData;
import app.util.UrlBuilder;

public class RecordAdapter extends RecyclerView.Adapter {

    public Activity activity;
    public ArrayList<StateData> items = new ArrayList<>();

    public class RecordViewHolder extends RecyclerView.ViewHolder {

        public TextView header, teamName;
        public LinearLayout mainLayout;

        public RecordViewHolder(View view) {
            super(view);
            mainLayout = (LinearLayout) view.findViewById(R.id.lout_main);
            header = (TextView) view.findViewById(R.id.tvHeader);
            teamName = (TextView) view.findViewById(R.id.tvTeamName);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // All rows share one layout and one holder, so the type is a constant.
        return 1;
    }

    /**
     * Read by RecordClickListener, not by this adapter.
     */
    public String recordType;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = UrlBuilder.inflate(viewGroup, R.layout.list_item_squads, viewGroup, false);
        return new RecordViewHolder(view);
    }

    public RecordAdapter(Activity activity, ArrayList<StateData> items, String recordType) {
        this.activity = activity;
        this.items = items;
        this.recordType = recordType;
    }

    @Override
    public int getItemCount() {
        // The list belongs to the caller and must not be null.
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        RecordViewHolder recordHolder = (RecordViewHolder) holder;
        try {
            // The header view is always hidden here; only the item's header text is shown.
            recordHolder.header.setVisibility(View.GONE);

            recordHolder.teamName.setText(items.get(position).header);

            // The listener is given this adapter and the bound position, and it reads the item
            // again when tapped.
            recordHolder.mainLayout.setOnClickListener(new RecordClickListener(this, position));
        } catch (Exception e) {
            // Errors are logged and the row keeps what it had.
            e.printStackTrace();
        }
    }
}
