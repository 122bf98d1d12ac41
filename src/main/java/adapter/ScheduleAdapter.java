/*
 * Shows a list of MatchScheduleData in a RecyclerView, using one row layout and one ViewHolder
 * type. onCreateViewHolder inflates a row and finds its views once. onBindViewHolder copies text
 * fields into those views, hides or shows the status, and loads two flag images through Glide.
 * Each flag URL is Constant.flag followed by a team field and ".png".
 */
package adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnebex.Match.Live.score.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.reflect.TypeToken;
import com.belnebex.Match.Live.score.utils.Constant;

import java.util.ArrayList;
import java.util.List;

import app.model.match.MatchScheduleData;

public class ScheduleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Activity activity;
    /**
     * The constructor replaces this with the caller's list, so the caller's later edits show only
     * after a notify call on the adapter.
     */
    public ArrayList<MatchScheduleData> schedules = new ArrayList<>();

    public ScheduleAdapter(Activity activity, ArrayList<MatchScheduleData> schedules) {
        new ScheduleListType();
        this.activity = activity;
        this.schedules = schedules;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_schedual_detail, parent, false);
        return new ScheduleAdapter.ScheduleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because getItemViewType is not overridden and onCreateViewHolder only
        // ever returns ScheduleViewHolder.
        ScheduleAdapter.ScheduleViewHolder scheduleViewHolder = (ScheduleAdapter.ScheduleViewHolder) holder;
        // Rows are recycled, so if any step below throws, the later views keep what an earlier
        // binding put there.
        try {

            scheduleViewHolder.matchNum.setText(this.schedules.get(position).ddt);
            scheduleViewHolder.countryOne.setText(this.schedules.get(position).description);
            scheduleViewHolder.seriesName.setText(this.schedules.get(position).seriesName);
            // Only a single space hides the status. An empty string or other whitespace still
            // shows the view, and a null result throws into the catch.
            if (schedules.get(position).result.equals(" ")) {
                scheduleViewHolder.status.setVisibility(View.GONE);
            } else {
                scheduleViewHolder.status.setVisibility(View.VISIBLE);
                scheduleViewHolder.status.setText(this.schedules.get(position).result);
            }

            scheduleViewHolder.venue.setText(this.schedules.get(position).monthYear);
            // If team1 is "12", this loads Constant.flag + "12.png". Glide.with(activity) ties the
            // request to the activity's lifecycle, and DiskCacheStrategy.ALL keeps both the source
            // and the resized image on disk.
            Glide.with(this.activity).load(Constant.flag + this.schedules.get(position).team1 + ".png").diskCacheStrategy(DiskCacheStrategy.ALL).into(scheduleViewHolder.flagOne);
            Glide.with(this.activity).load(Constant.flag + this.schedules.get(position).team2 + ".png").diskCacheStrategy(DiskCacheStrategy.ALL).into(scheduleViewHolder.flagTwo);



        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list would throw here, because the count is taken straight from it.
        return this.schedules.size();
    }

    public class ScheduleViewHolder extends RecyclerView.ViewHolder {
        public TextView countryOne, matchNum, status, seriesName,venue;
        public LinearLayout layoutMain;
        public ImageView flagOne, flagTwo;

        public ScheduleViewHolder(View itemView) {
            super(itemView);

            matchNum = itemView.findViewById(R.id.tvMatchNum);
            countryOne = itemView.findViewById(R.id.tvCountry1);
            venue = itemView.findViewById(R.id.tvvanu);
            status = itemView.findViewById(R.id.tvStatus);
            seriesName = itemView.findViewById(R.id.tvSeriesname);
            flagOne = itemView.findViewById(R.id.ivCountryFlag1);
            flagTwo = itemView.findViewById(R.id.ivCountryFlag2);



            layoutMain = itemView.findViewById(R.id.lout_main);
        }
    }

    /**
     * Subclassing TypeToken keeps the generic type List<Object> readable at runtime, so Gson can
     * use it for parsing.
     */
    public class ScheduleListType extends TypeToken<List<Object>> {
    }
}
