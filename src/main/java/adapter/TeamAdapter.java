/*
 * Lists a squad as rows, each a section header or a player entry, depending on whether the item's
 * header text is empty. Player rows show the name, an optional role and a thumbnail loaded through
 * Glide from Constant.playerFace and the playerId. Taps go to TeamPlayerClickListener along with
 * this adapter and the row's position.
 */
package adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belnebex.Match.Live.score.R;
import com.belnebex.Match.Live.score.utils.Constant;

import app.model.match.SquadDetailData;

import java.util.ArrayList;

public class TeamAdapter extends RecyclerView.Adapter {

    public String seriesId;
    public ArrayList<SquadDetailData> players = new ArrayList<>();
    public Activity activity;

    public TeamAdapter(Activity activity, ArrayList<SquadDetailData> players,String seriesid) {
        this.activity = activity;
        this.players = players;
        this.seriesId=seriesid;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses one layout. Header and player rows differ only in which views are
        // visible.
        return 1;
    }

    @Override
    public int getItemCount() {
        return players.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TeamViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_match_team_one, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates TeamViewHolder.
        TeamViewHolder holder = (TeamViewHolder) viewHolder;

        try {
            String type = players.get(position).role;
            // An empty header makes a player row, and any other text makes a header row. A null
            // header or role throws, and the catch prints it, leaving the row partly set.
            if (players.get(position).header.equals("")) {
                holder.headerText.setVisibility(View.GONE);
                holder.childLayout.setVisibility(View.VISIBLE);
                holder.teamNameText.setText(players.get(position).name);
            } else {
                holder.childLayout.setVisibility(View.GONE);
                holder.headerText.setVisibility(View.VISIBLE);
                holder.headerText.setText(players.get(position).header);
            }


            // An empty role hides the role text; a non-empty role shows it again, since the holder
            // may have been hidden for an earlier row.
            if (players.get(position).role.length() > 0) {
                holder.roleText.setVisibility(View.VISIBLE);
                holder.roleText.setText(players.get(position).role);
            } else {
                holder.roleText.setVisibility(View.GONE);
            }

            // The placeholder shows until the face loads. The URL is playerFace plus playerId plus
            // ".jpg" with the query shown, cached on disk in every form.
            Glide.with(activity).load(Constant.playerFace + players.get(position).playerId + ".jpg?p=thumb&d=high").diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.iv_default_user).into(holder.playerImage);

            // A fresh listener on each bind carries the position this row was bound at.
            holder.layoutMain.setOnClickListener(new TeamPlayerClickListener(this,position));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the row's views once per holder, so binds only change text and visibility.
     */
    public class TeamViewHolder extends RecyclerView.ViewHolder {
        public TextView teamNameText, headerText, roleText;
        public LinearLayout layoutMain;
        public ImageView playerImage;

        public RelativeLayout childLayout;

        public TeamViewHolder(View itemView) {
            super(itemView);

            layoutMain = (LinearLayout) itemView.findViewById(R.id.lout_main);
            playerImage = (ImageView) itemView.findViewById(R.id.ivProfile);
            headerText = (TextView) itemView.findViewById(R.id.tvHeader);
            teamNameText = (TextView) itemView.findViewById(R.id.tvTeamName);
            childLayout = (RelativeLayout) itemView.findViewById(R.id.lout_child);
            roleText = (TextView) itemView.findViewById(R.id.tvRole);
        }
    }


}
