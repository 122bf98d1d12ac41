/*
 * Feeds a list-style widget from a list of LabelOption, with one row per element. Each getView
 * call inflates a new row and fills it. The flag URL is built the same way as in the schedule
 * adapter, from Constant.flag, the flagId and ".png".
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnebex.Match.Live.score.R;
import com.belnebex.Match.Live.score.utils.Constant;

import java.util.ArrayList;

import app.model.match.LabelOption;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * List adapter that shows a team name, its captain and a flag for each LabelOption.
 */
public class SquadAdapter extends BaseAdapter {

    public Context context;
    public ArrayList<LabelOption> squads;

    public SquadAdapter(Context context, ArrayList<LabelOption> squads) {
        this.context = context;
        this.squads = squads;
    }

    @Override
    public int getCount() {
        return squads.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position as a boxed Integer, not the LabelOption, so callers must index
        // squads themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused, so each call inflates a new row. Passing false attaches the
        // row to parent only by its layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.single_raw_squads, parent, false);
        TextView tvHeader = view.findViewById(R.id.tvHeader);
        ImageView ivFlag = view.findViewById(R.id.iv_team_flag);
        TextView tvTeamName = view.findViewById(R.id.tvTeamName);
        tvHeader.setText(squads.get(position).name);
        tvTeamName.setText(squads.get(position).captain);
        Glide.with(context).load(Constant.flag + squads.get(position).flagId + ".png").diskCacheStrategy(DiskCacheStrategy.ALL).into(ivFlag);
        return view;
    }
}
