/*
 * Shows a one-layout list of players, each with a name, a team and a photo loaded by Glide. Each
 * bind attaches a PlayerClickListener that carries the row's position, and the listener opens that
 * player's detail screen.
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

import app.model.match.BrowsePlayerData;

import java.util.ArrayList;

public class PlayersAdapter extends RecyclerView.Adapter {
    public ArrayList<BrowsePlayerData> players = new ArrayList<>();
    public Activity activity;

    public PlayersAdapter(Activity activity, ArrayList<BrowsePlayerData> players) {
        this.activity = activity;
        // The list is shared with the caller rather than copied, so changes made by the caller
        // appear after a notify call.
        this.players = players;
    }

    @Override
    public int getItemCount() {
        return players.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int layoutType) {
        return new PlayerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_browse_player, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        // Only one view type exists, so onCreateViewHolder ignores its layoutType argument.
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder recyclerHolder, int position) {
        PlayerViewHolder holder = (PlayerViewHolder) recyclerHolder;
        // A failure is printed and swallowed, so a recycled holder can keep the previous player's
        // text or listener.
        try {

            holder.teamName.setText(players.get(position).fullName);
            holder.role.setText(players.get(position).team);
            // The image URL is Constant.playerFace followed by the id, ".jpg" and fixed query
            // options. For id 1234 it ends "1234.jpg?p=thumb&d=high". The placeholder shows until
            // the load finishes, and DiskCacheStrategy.ALL keeps both the fetched and the resized
            // images on disk.
            Glide.with(activity).load(Constant.playerFace+players.get(position).id+".jpg"+"?p=thumb&d=high").diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.iv_default_user).into(holder.profileImage);
            // A fresh listener is set on each bind, replacing the recycled holder's old one, so a
            // click always uses the position bound most recently.
            holder.layoutMain.setOnClickListener(new PlayerClickListener(this, position));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class PlayerViewHolder extends RecyclerView.ViewHolder {
        public TextView teamName;
        public TextView role;
        public LinearLayout layoutMain;
        public ImageView profileImage;
        public RelativeLayout childLayout;

        public PlayerViewHolder(View v) {
            super(v);
            layoutMain = (LinearLayout) v.findViewById(R.id.lout_main);
            role = (TextView) v.findViewById(R.id.tvRole);
            profileImage = v.findViewById(R.id.ivProfile);
            teamName = v.findViewById(R.id.tvTeamName);
            childLayout = (RelativeLayout) v.findViewById(R.id.lout_child);

        }
    }
}
