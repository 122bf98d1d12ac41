/*
 * Binds each InningsScorecard to a row that holds an ExpandableLayout. onBindViewHolder empties
 * the row's layout, installs a renderer that builds the scorecard tables when a child is drawn,
 * and adds one collapsed section holding that entry's details. The tables are plain TableRows
 * inflated per player, wicket and powerplay. Player and wicket rows carry the parsed id as their
 * view id, which the three click listeners read back to open PlayerDetailActivity with seriesId.
 * expandedKeys is shared by the bind step and the expand and collapse listeners.
 */
package adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.belnebex.Match.Live.score.Activity.PlayerDetailActivity;
import com.belnebex.Match.Live.score.R;

import app.model.match.InningsScorecard;
import app.util.UrlBuilder;
import iammert.com.expandablelib.ExpandableLayout;
import ui.expandable.section.OnCollapseListener;
import ui.expandable.section.OnExpandListener;
import ui.expandable.section.Section;

import java.util.ArrayList;

/**
 * Shows one expandable scorecard row per InningsScorecard entry. Each group's children are that
 * entry's InningsDetails, and each child is drawn as batting, bowling, fall-of-wickets and powerplay
 * tables.
 */
public class ScorecardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Activity activity;
    /**
     * seriesId is put into every player-detail intent built by the click listeners.
     */
    public String seriesId,seriesName;
    /**
     * Starts as an empty list, but the constructor replaces it with the caller's list.
     */
    public ArrayList<InningsScorecard> matches =new ArrayList<>();
    /**
     * Keys are positions and group indexes as decimal strings, e.g. position 3 is stored as "3".
     * Entries are appended on bind and on expand, and each bind starts from an empty list.
     */
    public ArrayList<String> expandedKeys = new ArrayList<>();

    public ScorecardAdapter(Activity activity,ArrayList<InningsScorecard> matches, String seriesId, String seriesName) {
        this.activity = activity;
        // The caller's list is kept as is, not copied, so getItemCount and the renderer see later
        // changes to it.
        this.matches =matches;
        this.seriesId = seriesId;
        this.seriesName = seriesName;
    }

    @Override
    public int getItemCount() {

        return matches.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports type 1, so onCreateViewHolder builds an ExpandableViewHolder for
        // each row.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new ExpandableViewHolder(UrlBuilder.inflate(parent, R.layout.list_item_scorecard, parent, false));
        }
        if (viewType == 0) {
            return new HeaderViewHolder(UrlBuilder.inflate(parent, R.layout.header_featured_match, parent, false));
        }
        // Any type other than 0 or 1 stops with a RuntimeException.
        throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Only ExpandableViewHolder rows are filled; a HeaderViewHolder is left as created.
        if (!(holder instanceof HeaderViewHolder) && holder instanceof ExpandableViewHolder) {
            // Failures while setting up the row are printed and dropped by the catch below, so the
            // row keeps whatever was added before the failure.
            try {
                final ExpandableViewHolder expandableViewHolder = (ExpandableViewHolder) holder;
                // A recycled holder still holds the sections of the row it showed before, so they
                // are removed before this entry's section is added.
                expandableViewHolder.expandableLayout.removeAllViews();
                // Clearing here means keys from earlier binds and from expand or collapse events
                // never carry over into this row's check below.
                expandedKeys.clear();
                expandableViewHolder.expandableLayout.setRenderer(new ExpandableLayout.Renderer<InningsScorecard, InningsScorecard.InningsDetails>() {
                    @Override
                    public void renderParent(View view, InningsScorecard parent, boolean isExpanded, int groupPosition) {
                        // The innings header shows the batting team held in the parent's battingTeam.
                        ((TextView) view.findViewById(R.id.tvInningsTeam)).setText(parent.battingTeam);
                    }

                    @Override
                    public void renderChild(View view, InningsScorecard.InningsDetails item, int groupPosition, int childPosition) {
                        TextView tvextras = (TextView) view.findViewById(R.id.tvextrasValue);
                        TextView tvTotal = (TextView) view.findViewById(R.id.tvTotal);
                        // The total and extras come from the bound entry at position, which the
                        // renderer captures, not from the child item passed in.
                        tvTotal.setText(matches.get(position).score);
                        // Extras read as the total, then each part. For example, total 12 with
                        // byes 1, leg byes 2, wides 5, no balls 3 and penalties 1 gives "12 b 1,
                        // lb 2, w 5, nb 3, p 1".
                        tvextras.setText(matches.get(position).extras.total + " b "+matches.get(position).extras.byes+", lb "+matches.get(position).extras.legByes+", w "+matches.get(position).extras.wides+", nb "+matches.get(position).extras.noBalls+", p "+matches.get(position).extras.penalties);
                        TableLayout tabLayout = (TableLayout)view.findViewById(R.id.tabbatsman);
                        // Each table is emptied before its header is added, so drawing a child
                        // view again does not pile up repeated rows.
                        tabLayout.removeAllViews();

                        TableRow tableRow = (TableRow) LayoutInflater.from(activity).inflate(R.layout.list_item_over_table, null);
                        // The header row gets the live_match_header background, while data rows
                        // below keep the layout's background and only tint the name.
                        tableRow.setBackgroundColor(activity.getResources().getColor(R.color.live_match_header));
                        TextView tvheader = (TextView) tableRow.findViewById(R.id.tvHeader);
                        tvheader.setText("Batsman");


                        TextView tvr = (TextView) tableRow.findViewById(R.id.tvR);
                        tvr.setText("R");

                        TextView tvb = (TextView) tableRow.findViewById(R.id.tvB);
                        tvb.setText("B");

                        TextView tv4s = (TextView) tableRow.findViewById(R.id.tv4S);
                        tv4s.setText("4s");

                        TextView tv6s = (TextView) tableRow.findViewById(R.id.tv6S);
                        tv6s.setText("6s");
                        TextView tvsr = (TextView) tableRow.findViewById(R.id.tvSR);
                        tvsr.setText("SR");
                        // The header row uses the same layout as the data rows, so its six labels
                        // line up with the values under them.
                        tabLayout.addView(tableRow);


                        // Each batsman gets a data row, then a comment row and a separator, so a
                        // table of n batsmen holds 3n+1 rows.
                        for (int i=0;i<item.batsmen.size();i++) {
                             tableRow = (TableRow) LayoutInflater.from(activity).inflate(R.layout.list_item_over_table, null);

                             tvheader = (TextView) tableRow.findViewById(R.id.tvHeader);
                            tvheader.setText(item.batsmen.get(i).name);
                        tvheader.setTextColor(activity.getResources().getColor(R.color.recent_status_color));


                        tvr = (TextView) tableRow.findViewById(R.id.tvR);
                        tvr.setText(item.batsmen.get(i).runs);

                        tvb = (TextView) tableRow.findViewById(R.id.tvB);
                        tvb.setText(item.batsmen.get(i).balls);

                        tv4s = (TextView) tableRow.findViewById(R.id.tv4S);
                        tv4s.setText(item.batsmen.get(i).fours);

                        tv6s = (TextView) tableRow.findViewById(R.id.tv6S);
                        tv6s.setText(item.batsmen.get(i).sixes);
                        tvsr = (TextView) tableRow.findViewById(R.id.tvSR);
                        tvsr.setText(item.batsmen.get(i).strikeRate);

                            // The batsman id must be a decimal integer, since Integer.parseInt
                            // throws otherwise. The view id it becomes is what
                            // BatsmanClickListener reads.
                            tableRow.setId(Integer.parseInt(item.batsmen.get(i).id));
                            tableRow.setOnClickListener(new BatsmanClickListener());

                        tabLayout.addView(tableRow);


                            TableRow rowComment = (TableRow) LayoutInflater.from(activity).inflate(R.layout.list_item_score, null);
                            TableRow.LayoutParams tvParams = (TableRow.LayoutParams) rowComment.findViewById(R.id.tvHeader).getLayoutParams();
                            // A span of 6 lets the dismissal comment stretch across all six
                            // columns of the row above.
                            tvParams.span=6;
                            rowComment.findViewById(R.id.tvHeader).setLayoutParams(tvParams);
                            ((TextView) rowComment.findViewById(R.id.tvHeader)).setText(item.batsmen.get(i).comment.trim().replace("       "," "));

                            // The comment text is trimmed, and a long run of spaces in it becomes
                            // one space, before the row is added.
                            tabLayout.addView(rowComment);

                            // A full-width separator row follows each batsman's comment.
                            TableRow rowSeparator = (TableRow) LayoutInflater.from(activity).inflate(R.layout.list_item_seaprator, null);
                            TableRow.LayoutParams tvSeparatorParams = (TableRow.LayoutParams) rowSeparator.findViewById(R.id.separator).getLayoutParams();
                            tvSeparatorParams.span=6;
                            rowSeparator.findViewById(R.id.separator).setLayoutParams(tvSeparatorParams);

                            tabLayout.addView(rowSeparator);
                    }


                        // The bowler table follows the same steps as the batsman table: clear it,
                        // add the header, then add one row per bowler.
                        TableLayout tabBowler = (TableLayout)view.findViewById(R.id.tabbowlerman);
                        tabBowler.removeAllViews();

                        TableRow tableRowBowler = (TableRow) LayoutInflater.from(activity).inflate(R.layout.list_item_bowler_over_table, null);
                        tableRowBowler.setBackgroundColor(activity.getResources().getColor(R.color.live_match_header));
                        TextView tvheaderBowler = (TextView) tableRowBowler.findViewById(R.id.tvHeader);
                        tvheaderBowler.setText("Bowler");


                        TextView tvrBowler = (TextView) tableRowBowler.findViewById(R.id.tvR);
                        // The bowler layout reuses the ids tvR, tvB, tv4S, tv6S and tvSR for
                        // overs, maidens, runs, wickets and economy, so the ids do not match the
                        // labels shown.
                        tvrBowler.setText("O");

                        TextView tbBowler = (TextView) tableRowBowler.findViewById(R.id.tvB);
                        tbBowler.setText("M");

                        TextView tv4sBowler = (TextView) tableRowBowler.findViewById(R.id.tv4S);
                        tv4sBowler.setText("R");

                        TextView tv6sBowler = (TextView) tableRowBowler.findViewById(R.id.tv6S);
                        tv6sBowler.setText("W");
                        TextView tvsrBowler = (TextView) tableRowBowler.findViewById(R.id.tvSR);
                        tvsrBowler.setText("ER");
                        tabBowler.addView(tableRowBowler);

                        // Bowlers get one row each with no comment or separator, so n bowlers give
                        // n+1 rows.
                        for (int i=0;i<item.bowlers.size();i++) {

                             tableRowBowler = (TableRow) LayoutInflater.from(activity).inflate(R.layout.list_item_bowler_over_table, null);

                             tvheaderBowler = (TextView) tableRowBowler.findViewById(R.id.tvHeader);
                            tvheaderBowler.setText(item.bowlers.get(i).name);
                        tvheaderBowler.setTextColor(activity.getResources().getColor(R.color.recent_status_color));


                        tvrBowler = (TextView) tableRowBowler.findViewById(R.id.tvR);
                        tvrBowler.setText(item.bowlers.get(i).overs);

                        tbBowler = (TextView) tableRowBowler.findViewById(R.id.tvB);
                        tbBowler.setText(item.bowlers.get(i).maidens);

                        tv4sBowler = (TextView) tableRowBowler.findViewById(R.id.tv4S);
                        tv4sBowler.setText(item.bowlers.get(i).runs);

                        tv6sBowler = (TextView) tableRowBowler.findViewById(R.id.tv6S);
                        tv6sBowler.setText(item.bowlers.get(i).wickets);
                        tvsrBowler = (TextView) tableRowBowler.findViewById(R.id.tvSR);
                        tvsrBowler.setText(item.bowlers.get(i).economy);
                            // As with batsmen, the bowler id must parse as an integer to become
                            // the row's view id for BowlerClickListener.
                            tableRowBowler.setId(Integer.parseInt(item.bowlers.get(i).id));
                            tableRowBowler.setOnClickListener(new BowlerClickListener());

                            tabBowler.addView(tableRowBowler);
                    }


                        // Fall of wickets uses its own three-column layout with tvHeader, tvScore
                        // and tvOver.
                        TableLayout tabWicket = (TableLayout)view.findViewById(R.id.tableWicket);
                        tabWicket.removeAllViews();

                        TableRow tableRowWicket = (TableRow) LayoutInflater.from(activity).inflate(R.layout.list_item_wicket_table, null);
                        tableRowWicket.setBackgroundColor(activity.getResources().getColor(R.color.live_match_header));
                        TextView tvheaderWicket = (TextView) tableRowWicket.findViewById(R.id.tvHeader);
                        tvheaderWicket.setText("Fall of Wickets");


                        TextView tvRWicket = (TextView) tableRowWicket.findViewById(R.id.tvScore);
                        tvRWicket.setText("Score");

                        TextView tbWicket = (TextView) tableRowWicket.findViewById(R.id.tvOver);
                        tbWicket.setText("Over");


                        tabWicket.addView(tableRowWicket);

                        // Fall-of-wickets rows come from fallOfWickets. The score column joins score
                        // and wickets, e.g. 120 and 4 give "120-4".
                        for (int i=0;i<item.fallOfWickets.size();i++) {

                             tableRowWicket = (TableRow) LayoutInflater.from(activity).inflate(R.layout.list_item_wicket_table, null);

                             tvheaderWicket = (TextView) tableRowWicket.findViewById(R.id.tvHeader);
                            tvheaderWicket.setText(item.fallOfWickets.get(i).playerName);
                        tvheaderWicket.setTextColor(activity.getResources().getColor(R.color.recent_status_color));


                        tvRWicket = (TextView) tableRowWicket.findViewById(R.id.tvScore);
                        tvRWicket.setText(item.fallOfWickets.get(i).score+"-"+item.fallOfWickets.get(i).wickets);

                        tbWicket = (TextView) tableRowWicket.findViewById(R.id.tvOver);
                        tbWicket.setText(item.fallOfWickets.get(i).over);
                            // The wicket's id becomes the view id that WicketClickListener reads.
                            tableRowWicket.setId(Integer.parseInt(item.fallOfWickets.get(i).id));
                            tableRowWicket.setOnClickListener(new WicketClickListener());

                            tabWicket.addView(tableRowWicket);
                    }
                        // The powerplay table is rebuilt only when there is at least one
                        // powerplay.
                        if(item.powerPlays!=null && item.powerPlays.size()>0) {
                            TableLayout tabPower = (TableLayout) view.findViewById(R.id.tablePowerPlay);
                            tabPower.removeAllViews();

                            // Powerplay rows reuse the fall-of-wickets layout: tvScore holds the
                            // over range and tvOver holds the runs.
                            tableRowWicket = (TableRow) LayoutInflater.from(activity).inflate(R.layout.list_item_wicket_table, null);
                            tableRowWicket.setBackgroundColor(activity.getResources().getColor(R.color.live_match_header));
                            tvheaderWicket = (TextView) tableRowWicket.findViewById(R.id.tvHeader);
                            tvheaderWicket.setText("Powerplay");


                            tvRWicket = (TextView) tableRowWicket.findViewById(R.id.tvScore);
                            tvRWicket.setText("Over");

                            tbWicket = (TextView) tableRowWicket.findViewById(R.id.tvOver);
                            tbWicket.setText("Runs");


                            tabPower.addView(tableRowWicket);

                            // Each powerplay gets one row, with its name tinted like the player
                            // rows.
                            for (int i = 0; i < item.powerPlays.size(); i++) {

                                tableRowWicket = (TableRow) LayoutInflater.from(activity).inflate(R.layout.list_item_wicket_table, null);

                                tvheaderWicket = (TextView) tableRowWicket.findViewById(R.id.tvHeader);
                                tvheaderWicket.setText(item.powerPlays.get(i).name);
                                tvheaderWicket.setTextColor(activity.getResources().getColor(R.color.recent_status_color));


                                tvRWicket = (TextView) tableRowWicket.findViewById(R.id.tvScore);
                                // The range joins the two ends, so overFrom 1 and overTo 6 give
                                // "1-6".
                                tvRWicket.setText(item.powerPlays.get(i).overFrom + "-" + item.powerPlays.get(i).overTo);

                                tbWicket = (TextView) tableRowWicket.findViewById(R.id.tvOver);
                                tbWicket.setText(item.powerPlays.get(i).runs);

                                tabPower.addView(tableRowWicket);
                            }
                        }



                    }
                });
                // The loop body reads position, not i, and expandedKeys starts empty. So the first
                // pass adds the section and the key, and every later pass finds that key last and
                // adds nothing. For example, at position 2 with three entries, pass 0 adds the
                // section and "2", and passes 1 and 2 see "2" and skip.
                for (int i = 0; i < matches.size(); i++) {
                    boolean isExpanded=false;
                    // The key checked is the bound position, the same on every pass.
                    String keyexpanded = "" + position;
                    {
                        // only the last stored key is compared
                        for (int j = 0; j < expandedKeys.size(); j++) {



                            isExpanded = (expandedKeys.get(j).equals(keyexpanded));
                        }

                        if (!isExpanded) {
                            ExpandableLayout expandableLayout = expandableViewHolder.expandableLayout;
                            // Only battingTeam and detailsList of the bound entry are used to
                            // build the section.
                            String squadId = matches.get(position).battingTeam;
                            ArrayList<InningsScorecard.InningsDetails> array = matches.get(position).detailsList;

                            // The group's parent is a new InningsScorecard that holds only battingTeam.
                            // Its children are this entry's detailsList, and the group is added
                            // collapsed.
                            Section group = new Section();

                            for (int j = 0; j < array.size(); j++) {
                                group.children.add(array.get(j));
                            }
                            InningsScorecard parent = new InningsScorecard();
                            parent.battingTeam = squadId;
                            group.parent=(parent);
                            group.expanded=(false);

                            expandableLayout.addSection(group);

                            // The key is stored as the position in decimal, such as "2", so the
                            // next pass of the outer loop sees the section as already added.
                            expandedKeys.add("" + position);


                        }
                    }
                }
                // Each bind gives the layout new listener objects, and both record the group index
                // in expandedKeys.
                expandableViewHolder.expandableLayout.setExpandListener(new ExpandListener());
                expandableViewHolder.expandableLayout.setCollapseListener(new CollapseListener());
            }catch(Exception e){e.printStackTrace();e.toString();}
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds no views of its own; it only wraps the inflated header layout.
         */
        public HeaderViewHolder(View itemView) {
            super(itemView);


        }
    }

    public class ExpandableViewHolder extends RecyclerView.ViewHolder {
        public ExpandableLayout expandableLayout;

        public ExpandableViewHolder(View itemView) {
            super(itemView);
            // The layout is looked up once per holder and reused on every bind.
            expandableLayout = (ExpandableLayout) itemView.findViewById(R.id.expandableLayout);

        }
    }

    public class ExpandListener implements OnExpandListener<InningsScorecard> {

        @Override
        public void onExpanded(int group) {
            // The group index is stored in decimal, for example group 0 as "0", in the same list
            // the bind step checks.
            expandedKeys.add("" + String.valueOf(group));



        }
    }

    public class CollapseListener implements OnCollapseListener<InningsScorecard> {
        @Override
        public void onCollapsed(int group) {
            // Collapsing also appends the index rather than removing it, so the list grows on both
            // events until the next bind clears it.
            expandedKeys.add("" + String.valueOf(group));


        }
    }


    public class BatsmanClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {


            Intent intent = new Intent(activity, PlayerDetailActivity.class);
            // playerId is built by UrlBuilder, which also gets the intent and the key "seriesId".
            // It ends with the row's view id, which is the player id parsed during rendering.
            intent.putExtra("playerId",UrlBuilder.put(UrlBuilder.start(""),seriesId,intent,"seriesId","").append(v.getId()).toString());
            // seriesName is the fixed text "name", not the adapter's seriesName field.
            intent.putExtra("seriesName","name");
            activity.startActivity(intent);

        }
    }
    public class BowlerClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {


            Intent intent = new Intent(activity, PlayerDetailActivity.class);
            // Builds the same intent as BatsmanClickListener, with the bowler's id taken from the
            // tapped row.
            intent.putExtra("playerId",UrlBuilder.put(UrlBuilder.start(""),seriesId,intent,"seriesId","").append(v.getId()).toString());
            intent.putExtra("seriesName","name");
            activity.startActivity(intent);

        }
    }

    public class WicketClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {


            Intent intent = new Intent(activity, PlayerDetailActivity.class);
            // Builds the same intent as the other listeners; the tapped row's id is the wicket
            // entry's parsed id.
            intent.putExtra("playerId",UrlBuilder.put(UrlBuilder.start(""),seriesId,intent,"seriesId","").append(v.getId()).toString());
            intent.putExtra("seriesName","name");
            activity.startActivity(intent);

        }
    }
}
