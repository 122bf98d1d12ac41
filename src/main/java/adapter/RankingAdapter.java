/*
 * Binds ranking entries to one RecyclerView row layout that shows name, country, rank, rating, a
 * trend icon and a player photo. Every position uses the same view type and holder. Each bind
 * attaches a RankingPlayerClickListener built from this adapter and the row's position.
 */
package adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnebex.Match.Live.score.R;
import com.belnebex.Match.Live.score.utils.Constant;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

import app.model.match.RankingData;
import app.util.UrlBuilder;

public class RankingAdapter extends RecyclerView.Adapter {

    public Activity activity;
    public ArrayList<RankingData> items = new ArrayList<>();

    public class RankingViewHolder extends RecyclerView.ViewHolder {

        public ImageView rankIcon, profileImage;
        public TextView rank, teamName, role, points;
        public LinearLayout mainLayout, childLayout;

        public RankingViewHolder(View view) {
            super(view);
            rankIcon = (ImageView) view.findViewById(R.id.ivRank);
            profileImage = (ImageView) view.findViewById(R.id.ivProfile);
            mainLayout = (LinearLayout) view.findViewById(R.id.lout_main);
            rank = (TextView) view.findViewById(R.id.tvRank);
            teamName = (TextView) view.findViewById(R.id.tvTeamName);
            childLayout = (LinearLayout) view.findViewById(R.id.lout_child);
            role = (TextView) view.findViewById(R.id.tvRole);
            points = (TextView) view.findViewById(R.id.tvPoints);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // One constant type, so onCreateViewHolder can ignore viewType.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = UrlBuilder.inflate(viewGroup, R.layout.list_item_ranking_setting, viewGroup, false);
        return new RankingViewHolder(view);
    }

    public RankingAdapter(Activity activity, ArrayList<RankingData> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // The list from the constructor must not be null.
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        RankingViewHolder rankingHolder = (RankingViewHolder) holder;
        try {
            rankingHolder.teamName.setText(items.get(position).name);
            rankingHolder.role.setText(items.get(position).country);
            rankingHolder.rank.setText(items.get(position).currentRank);
            rankingHolder.points.setText(items.get(position).currentRating);


            // Only the exact strings "Flat" and "Up" pick their own icons; any other trend, such
            // as "Down" or a lower-case "up", shows the down icon. A null trend throws inside the
            // try, so the photo and click listener are not set for that row.
            if (items.get(position).trend.equals("Flat")) {
                rankingHolder.rankIcon.setBackgroundResource(R.drawable.iv_flat_rank);
            } else if (items.get(position).trend.equals("Up")) {
                rankingHolder.rankIcon.setBackgroundResource(R.drawable.iv_up_rank);
            } else {
                rankingHolder.rankIcon.setBackgroundResource(R.drawable.iv_down_rank);
            }


            // The photo URL is Constant.playerFace followed by the entry's id and
            // ".jpg?p=thumb&d=high", so id 25 gives playerFace + "25.jpg?p=thumb&d=high". The
            // default user drawable is shown until the photo loads.
            Glide.with(activity)
                    .load(Constant.playerFace + items.get(position).id + ".jpg?p=thumb&d=high")
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.iv_default_user)
                    .into(rankingHolder.profileImage);


            // The listener gets the position as bound, so it points at the right entry only while
            // the list keeps the same order.
            rankingHolder.mainLayout.
                    setOnClickListener(new RankingPlayerClickListener(this, position));


        } catch (Exception e) {
            // Errors are only logged, leaving the row partly bound.
            e.printStackTrace();
        }
    }
}
