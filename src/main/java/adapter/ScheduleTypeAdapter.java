/*
 * Shows schedule types as rows with a title and a description, and each row opens a filtered
 * schedule through ScheduleFilterClickListener. No view type is overridden, so every row uses the
 * default type and the one layout inflated in onCreateViewHolder.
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

import app.model.match.ScheduleData;
import app.util.UrlBuilder;

public class ScheduleTypeAdapter extends RecyclerView.Adapter {

    public Activity activity;
    public ArrayList<ScheduleData> items = new ArrayList<>();


    public class ScheduleTypeViewHolder extends RecyclerView.ViewHolder {

        public TextView title, desc;
        public LinearLayout mainLayout;

        public ScheduleTypeViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.tvTitle);
            desc = (TextView) view.findViewById(R.id.tvDesc);
            mainLayout = (LinearLayout) view.findViewById(R.id.lout_main);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // viewType is ignored because there is only one kind of row.
        View view = UrlBuilder.inflate(viewGroup, R.layout.list_item_schedule_type, viewGroup, false);
        return new ScheduleTypeViewHolder(view);
    }

    public ScheduleTypeAdapter(Activity activity, ArrayList<ScheduleData> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // The list comes from the constructor and must not be null.
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ScheduleTypeViewHolder typeHolder = (ScheduleTypeViewHolder) holder;
        try {
            typeHolder.title.setText(items.get(position).title);
            typeHolder.desc.setText(items.get(position).description);

            // A new listener is made on each bind, so a recycled row always points at its current
            // position.
            typeHolder.mainLayout.setOnClickListener(new ScheduleFilterClickListener(this, position));
        } catch (Exception e) {
            // Errors are logged and the row is left partly bound.
            e.printStackTrace();
        }
    }
}
