/*
 * Adapts a list of KeyValue entries to rows inflated from list_item_schedule_type. Each bind
 * writes the entry's value into the title and attaches a ScheduleClickListener that carries the
 * adapter and the bound entry. The list is kept by reference, so later changes to it show only
 * after the adapter is notified.
 */
package adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnebex.Match.Live.score.R;

import app.model.match.KeyValue;

import java.util.ArrayList;

/**
 * Lists KeyValue entries with value as the title. The description view is looked up but never
 * given text here.
 */
public class SeriesListAdapter extends RecyclerView.Adapter {
    public Context context;

    public ArrayList<KeyValue> items;

    /**
     * Finds the row's views once, when the row is inflated, so binding only writes to the cached
     * references.
     */
    public class ScheduleTypeViewHolder extends RecyclerView.ViewHolder {


        public TextView title, description;
        public View rowView;



        public ScheduleTypeViewHolder(View view) {
            super(view);

            this.rowView = view;

            title = (TextView) view.findViewById(R.id.tvTitle);
            description = (TextView) view.findViewById(R.id.tvDesc);

        }
    }


    public SeriesListAdapter(Context context, ArrayList<KeyValue> list) {

        this.context = context;
        // getItemCount reads this list directly, so a null list throws as soon as the RecyclerView
        // asks for the count.
        items = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the RecyclerView's layout params
        // without adding it to the parent twice.
        View itemView = LayoutInflater.from(context).inflate(R.layout.list_item_schedule_type, parent, false);

        return new ScheduleTypeViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ScheduleTypeViewHolder viewHolder = (ScheduleTypeViewHolder) holder;
        final KeyValue item = items.get(position);
        viewHolder.title.setText(item.value);
        // A new listener bound to this position's item is attached on every bind, so a recycled
        // row opens the entry it currently shows.
        viewHolder.rowView.setOnClickListener(new ScheduleClickListener(this, item));

    }

    @Override
    public int getItemCount() {
        return items.size();
    }


}
