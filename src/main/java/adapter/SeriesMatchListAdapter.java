/*
 * Renders a series' matches as cards. onBindViewHolder picks one of three shapes from header.state
 * and from whether scores is present, and formats the second-based start time through
 * UrlBuilder.formatDate. It then loads both team flags with Glide and attaches a
 * LiveMatchClickListener for the item. The view holder finds every view once at creation, and
 * binding only writes to those views. teamOneScore and teamTwoScore are shared by all rows and
 * rewritten on each bind.
 */
package adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnebex.Match.Live.score.R;
import com.belnebex.Match.Live.score.utils.Constant;

import java.util.ArrayList;

import app.model.match.FeaturedMatchData;
import app.util.UrlBuilder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Binds each FeaturedMatchData to a card with date, series header, both teams, flags and a status
 * line. The row takes one of three shapes: preview, with scores (scores present), or without
 * scores.
 */
public class SeriesMatchListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to inflate rows, to load flags with Glide and to read colour resources.
     */
    public Context context;
    public ArrayList<FeaturedMatchData> items;

    public ArrayList<String> teamIds;
    public ArrayList<String> teamNames;
    public String teamOneScore;
    public String teamTwoScore;

    /**
     * The list is kept by reference, so a caller that changes it must notify the adapter before
     * the rows reflect the change.
     */
    public SeriesMatchListAdapter(Context context, ArrayList<FeaturedMatchData> itemsArray) {
        this.context = context;
        this.items = itemsArray;
    }

    /**
     * Every row uses the same layout, so viewType is ignored.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.list_item_series_adapter, parent, false);
        return new SeriesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a SeriesViewHolder.
        SeriesViewHolder seriesHolder = (SeriesViewHolder) holder;
        // Any exception while binding, such as a null nested field on the item, is printed. Views
        // not yet set in this call keep the values from the row's previous bind.
        try {
            // position comes from the RecyclerView and stays below getItemCount, so this get stays
            // in range.
            FeaturedMatchData item = this.items.get(position);
            // the timestamp is in seconds; appending "000" turns it into milliseconds
            seriesHolder.dateText.setText(UrlBuilder.formatDate("EEE, dd MMM yyyy", String.format("%s000", new Object[]{item.header.startTime})));
            // For example, match desc "1st ODI" and location "Dubai" give "1st ODI • Dubai".
            String headerText = (item.header.matchDesc + " \u2022 ") + item.location;
            seriesHolder.headerLine.setText(headerText);

            // This check is case-sensitive, while the "abandon" check below ignores case.
            if (item.header.state.equals("preview")) {
                // Preview rows show full team names and no scores.
                seriesHolder.teamOneName.setText(item.team1.name);
                seriesHolder.teamTwoName.setText(item.team2.name);

                // The same millisecond value is formatted again as hh:mm a, a 12-hour time of day
                // with an AM/PM marker, in place of a status text.
                seriesHolder.statusText.setText(UrlBuilder.formatDate("hh:mm a", String.format("%s000", new Object[]{item.header.startTime})));
                // Preview uses date_color so that upcoming rows stand apart from the green used by
                // the other two shapes.
                seriesHolder.statusText.setTextColor(context.getResources().getColor(R.color.date_color));

                // These are adapter-wide fields, overwritten on every bind, so they only ever hold
                // the last bound row's values.
                teamOneScore = "";
                teamTwoScore = "";

                // Each branch sets score visibility explicitly, so a recycled row never keeps the
                // previous row's state.
                seriesHolder.teamOneScoreText.setVisibility(View.GONE);
                seriesHolder.teamTwoScoreText.setVisibility(View.GONE);


            } else {

                // For any state other than preview, the presence of scores alone picks the shape;
                // a row without scores falls to the next branch.
                if (item.scores != null) {
                    // For example, scoreOne "145/3" and oversOne "18.2" give "145/3 (18.2)".
                    teamOneScore = item.scores.scoreOne + " (" + item.scores.oversOne + ")";
                    teamTwoScore = item.scores.scoreTwo + " (" + item.scores.oversTwo + ")";

                    // Rows with scores show short team names; the other branches show full names.
                    seriesHolder.teamOneName.setText(item.team1.shortName);
                    seriesHolder.teamTwoName.setText(item.team2.shortName);

                    seriesHolder.teamOneScoreText.setText(teamOneScore);
                    seriesHolder.teamTwoScoreText.setText(teamTwoScore);
                    seriesHolder.teamOneScoreText.setVisibility(View.VISIBLE);
                    seriesHolder.teamTwoScoreText.setVisibility(View.VISIBLE);

                    // A row with scores shows the status text and no formatted time.
                    seriesHolder.statusText.setText(item.header.status);

                } else {
                    // Rows that are neither preview nor scored show full names and hide both score
                    // views.
                    seriesHolder.teamOneName.setText(item.team1.name);
                    seriesHolder.teamTwoName.setText(item.team2.name);

                    seriesHolder.teamOneScoreText.setVisibility(View.GONE);
                    seriesHolder.teamTwoScoreText.setVisibility(View.GONE);

                    // An abandoned match shows status as it is, instead of a formatted time.
                    if (!item.header.state.equalsIgnoreCase("abandon")) {
                        // A row without scores that is not abandoned shows its start time like a
                        // preview, but in green.
                        seriesHolder.statusText.setText(UrlBuilder.formatDate("hh:mm a", String.format("%s000", new Object[]{item.header.startTime})));
                    } else {
                        seriesHolder.statusText.setText(item.header.status);
                    }
                }

                // Both non-preview shapes use the green colour, and preview uses date_color. The
                // colour is set on every bind because rows are recycled.
                seriesHolder.statusText.setTextColor(context.getResources().getColor(R.color.color_green));

            }

            // The flag path is Constant.flag + flagId + ".png"; for example, flagId 12 gives
            // Constant.flag followed by "12.png".
            Glide.with(context).load(Constant.flag + item.team1.flagId + ".png").diskCacheStrategy(DiskCacheStrategy.ALL).into(seriesHolder.flagTeamOne);
            Glide.with(context).load(Constant.flag + item.team2.flagId + ".png").diskCacheStrategy(DiskCacheStrategy.ALL).into(seriesHolder.flagTeamTwo);

            // A fresh listener is attached on each bind, so a click refers to the item currently
            // shown in this row.
            seriesHolder.cardView.setOnClickListener(new LiveMatchClickListener(this, item));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // items must be non-null; a null list given to the constructor throws here.
        return this.items.size();
    }


    /**
     * Holds the card's views, found once when the row is inflated; onBindViewHolder only writes
     * through these references.
     */
    public class SeriesViewHolder extends RecyclerView.ViewHolder {
        public CardView cardView;
        public TextView dateText;
        public TextView headerLine;
        public ImageView flagTeamOne;
        public ImageView flagTeamTwo;
        public TextView teamOneName;
        public TextView teamTwoName;
        public TextView teamOneScoreText;
        public TextView teamTwoScoreText;
        public TextView statusText;

        public SeriesViewHolder(View itemView) {
            super(itemView);
            // The generic findViewById lets these assign without casts. Each id must exist in
            // list_item_series_adapter; otherwise the field is null and the bind throws into its
            // catch.
            this.cardView = itemView.findViewById(R.id.cv_main);
            this.headerLine = itemView.findViewById(R.id.tv_header_line);
            this.teamOneName = itemView.findViewById(R.id.tv_team_one);
            this.teamTwoName = itemView.findViewById(R.id.tv_team_two);
            this.statusText = itemView.findViewById(R.id.tv_status);
            this.dateText = itemView.findViewById(R.id.tv_match_date);
            this.flagTeamOne = itemView.findViewById(R.id.iv_flag_team_one);
            this.flagTeamTwo = itemView.findViewById(R.id.iv_flag_team_two);
            this.teamOneScoreText = itemView.findViewById(R.id.tv_team_one_score);
            this.teamTwoScoreText = itemView.findViewById(R.id.tv_team_two_score);
        }
    }
}
