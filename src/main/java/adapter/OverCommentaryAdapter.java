/*
 * Fills a RecyclerView with commentary rows, using five layouts: a spinner for null entries, a
 * partnership table, context text, an over summary, and ball lines with a coloured badge.
 * getItemViewType turns each CommentaryLine's viewType into a layout number. onCreateViewHolder
 * inflates the holder for that number, and onBindViewHolder fills it according to the holder's
 * class. The partnership table is built from the separate partnerships list, not from the item,
 * and its player rows open PlayerDetailActivity through PlayerRowClickListener. Ball lines pass
 * their event text through classifyEvent, which picks the badge label and its colour.
 */
package adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.belnebex.Match.Live.score.Activity.PlayerDetailActivity;
import com.belnebex.Match.Live.score.R;
import com.belnebex.Match.Live.score.utils.CircularTextView;

import app.model.match.PlayerInfoData;
import app.model.match.CommentaryLine;

import java.util.ArrayList;

public class OverCommentaryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backs every position. The constructor replaces it with the caller's list, so the adapter and
     * caller share one list and a caller's change shows after a notify call.
     */
    public ArrayList<CommentaryLine> items = new ArrayList<>();
    /**
     * Iterated without a null check whenever a partnership row is bound, so it must be set before
     * any item with viewType 0 is shown. The same table is drawn into every such row.
     */
    public ArrayList<PlayerInfoData> partnerships;
    public Activity activity;
    /**
     * The constructor does not set this. It is sent as the "seriesId" extra on a row click, and
     * string concatenation turns an unset value into the text "null".
     */
    public String seriesId;


    public OverCommentaryAdapter(Activity activity, ArrayList<CommentaryLine> items,ArrayList<PlayerInfoData> partnership) {
        this.activity = activity;
        this.items = items;
        this.partnerships=partnership;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // These numbers must match the ones getItemViewType returns. Any other number reaches the
        // final branch and throws.
        if (viewType == 4) {
            return new ProgressViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_item, parent, false));
        } else if (viewType == 0) {
            return new PartnershipViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_partner_table, parent, false));
        } else if (viewType == 1) {
            return new ContextViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_comm_contex, parent, false));
        } else if (viewType == 2) {
            return new BallViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_over_seaprator, parent, false));
        } else if (viewType == 3) {
            return new OverViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_comm_overs, parent, false));
        } else {
            throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null item is the loading row. Any viewType other than 0, 1 or 2 falls through to
        // type 3.
        if (items.get(position) == null)
            return 4;
        else if (items.get(position).viewType == 0)
            return 0;
        else if (items.get(position).viewType == 1)
            return 1;
        else if (items.get(position).viewType == 2)
            return 2;
        else
            return 3;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Each layout number has its own holder class, so the holder's class alone decides how a
        // row is filled.
        if (viewHolder instanceof ProgressViewHolder) {
            ProgressViewHolder holder = (ProgressViewHolder) viewHolder;
            Log.e("progressbar", "true");
            holder.progressBar.setIndeterminate(true);
        } else if (viewHolder instanceof PartnershipViewHolder) {
            PartnershipViewHolder holder = (PartnershipViewHolder) viewHolder;
            holder.title.setText("P'SHIP");
            // A recycled holder still holds the table rows from its last bind. Without this clear,
            // rows would pile up every time the holder is reused.
            holder.table.removeAllViews();
            // The header row reuses the bowler table row layout. It is inflated without a parent
            // and only attached by addView below.
            TableRow row = (TableRow) LayoutInflater.from(activity).inflate(R.layout.list_item_bowler_over_table, null);

            ((TextView) row.findViewById(R.id.tvHeader)).setText("Batsman");
            ((TextView) row.findViewById(R.id.tvR)).setText("R");
            ((TextView) row.findViewById(R.id.tvB)).setText("B");
            ((TextView) row.findViewById(R.id.tv4S)).setText("4s");
            ((TextView) row.findViewById(R.id.tv6S)).setText("6s");
            ((TextView) row.findViewById(R.id.tvSR)).setText("SR");
            // A grey background is the only thing that sets the header apart from the data rows
            // that follow.
            row.setBackgroundColor(Color.LTGRAY);
            holder.table.addView(row);

            // Adds one row per partnership entry, in list order, below the header.
            for (int i = 0; i < partnerships.size(); i++) {

                // A new row is inflated for each entry, because a view can only be added to the
                // table once.
                row = (TableRow) LayoutInflater.from(activity).inflate(R.layout.list_item_bowler_over_table, null);
                ((TextView) row.findViewById(R.id.tvHeader)).setText(partnerships.get(i).name);
                // An id of "B" keeps the default colour and adds no click listener. Any other
                // value is coloured and linked.
                if (!partnerships.get(i).id.equals("B")) {
                    ((TextView) row.findViewById(R.id.tvHeader)).setTextColor(activity.getResources().getColor(R.color.recent_status_color));
                }
                ((TextView) row.findViewById(R.id.tvR)).setText(partnerships.get(i).runs);
                ((TextView) row.findViewById(R.id.tvB)).setText(partnerships.get(i).balls);
                ((TextView) row.findViewById(R.id.tv4S)).setText(partnerships.get(i).fours);
                ((TextView) row.findViewById(R.id.tv6S)).setText(partnerships.get(i).sixes);
                ((TextView) row.findViewById(R.id.tvSR)).setText(""+partnerships.get(i).strikeRate);

                // This branch has no try, so a null id fails the whole bind.
                if (!partnerships.get(i).id.equals("B")) {

                    // Any id other than "B" must parse as an int, or a NumberFormatException
                    // escapes the bind. The parsed value becomes the row id, which the click
                    // listener sends as playerId.
                    row.setId(Integer.parseInt(partnerships.get(i).id));
                    row.setOnClickListener(new PlayerRowClickListener());
                }
                holder.table.addView(row);


            }
        } else if (viewHolder instanceof ContextViewHolder) {
            // Any exception is printed and swallowed, so a failed bind leaves the recycled holder
            // showing its previous text.
            try {
                ContextViewHolder holder = (ContextViewHolder) viewHolder;
                // commentText is rendered as HTML markup, not plain text.
                holder.contextText.setText(Html.fromHtml(items.get(position).commentText));


            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (viewHolder instanceof BallViewHolder) {
            try {
                BallViewHolder holder = (BallViewHolder) viewHolder;
                // Inside this try, the first exception stops every later setText. The fields after
                // it keep the values from the holder's previous bind.
                holder.overHeader.setText(" RUNS - " + items.get(position).runs);
                // A single space means no summary, so the field is blanked. Any other text is
                // wrapped, so "1 4 W" becomes "(1 4 W)". A null overSummary throws here, and the
                // catch leaves the fields below unset.
                if (items.get(position).overSummary.equals(" ")) {
                    holder.runs.setText("");
                } else {
                    holder.runs.setText("("+items.get(position).overSummary+")");
                }
                // The teamRuns view shows the over number and the teamName view shows the score. A
                // score of 145 with 3 wickets reads "145/3".
                holder.teamRuns.setText("over no. "+items.get(position).overNumber);
                holder.teamName.setText(items.get(position).score+ "/" +items.get(position).wickets );

                holder.nonStriker.setText(items.get(position).nonStrikerName);
                holder.striker.setText(items.get(position).strikerName);
                holder.bowler.setText(items.get(position).bowlerName);
                // Runs are followed by balls in brackets, so 23 runs off 17 balls reads "23(17)".
                holder.nonStrikerRuns.setText(items.get(position).nonStrikerRuns+"("+items.get(position).nonStrikerBalls+")");
                holder.strikerRuns.setText(items.get(position).strikerRuns+"("+items.get(position).strikerBalls+")");
                // Bowler figures read overs-maidens-runs-wickets, for example "4-0-32-2".
                holder.bowlerRuns.setText(items.get(position).bowlerOvers+ "-"+items.get(position).bowlerMaidens+ "-"+ items.get(position).bowlerRuns+ "-"+items.get(position).bowlerWickets);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (viewHolder instanceof OverViewHolder) {
            try {
                OverViewHolder holder = (OverViewHolder) viewHolder;
                holder.description.setText(Html.fromHtml(items.get(position).commentText));
                holder.over.setText(items.get(position).ballNumber);
                // Visibility is set on every path because a recycled holder may still show an
                // older highlight. A line without an event (null) shows no badge, as an empty one.
                if (items.get(position).event != null && items.get(position).event.length() > 0) {
                    // The single label returned here decides whether a badge shows, what it says,
                    // and which colour it gets.
                    String event = classifyEvent(items.get(position).event);
                    Log.e("event", "" + event);
                    // "1" is the label for events that get no badge, so it hides the view instead
                    // of showing a number.
                    if (event.equals("1")) {
                        holder.highlight.setVisibility(View.GONE);
                    } else {
                        holder.highlight.setVisibility(View.VISIBLE);
                        holder.highlight.setText(event);
                        // classifyEvent only returns W, 4, 6, 50 or 1, so every label that reaches
                        // this else branch gets both a stroke and a fill colour.
                        if (event.equals("W")) {
                            holder.highlight.setStrokeWidth(1);
                            holder.highlight.setStrokeColor("#EA4335");
                            holder.highlight.setSolidColor("#EA4335");
                        } else if (event.equals("4")) {
                            holder.highlight.setStrokeWidth(1);
                            holder.highlight.setStrokeColor("#4285F4");
                            holder.highlight.setSolidColor("#4285F4");
                        } else if (event.equals("6")) {

                            holder.highlight.setStrokeWidth(1);
                            holder.highlight.setStrokeColor("#34A853");
                            holder.highlight.setSolidColor("#34A853");
                        } else if (event.equals("50")) {

                            holder.highlight.setStrokeWidth(1);
                            holder.highlight.setStrokeColor("#FBBC05");
                            holder.highlight.setSolidColor("#FBBC05");
                        }
                    }


                } else {
                    holder.highlight.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                e.printStackTrace();
                e.toString();
            }
        }
    }

    /**
     * Tests substrings in a fixed order and returns on the first match, so order decides ties.
     * Text holding both "wicket" and "four" gives "W", and "fifty" gives "50". Text matching none
     * of these gives "1", just like the explicit "1" cases. A null argument would throw, but the
     * only caller checks for null first.
     */
    public String classifyEvent(String eventstring) {
        Log.e("value", "" + eventstring);
        if (eventstring.contains("wicket"))
            return "W";
        else if (eventstring.contains("four"))
            return "4";
        else if (eventstring.contains("droped"))
            return "1";
        else if (eventstring.contains("six"))
            return "6";
        else if (eventstring.contains("fifty"))
            return "50";
        else if (eventstring.contains("runout_miss"))
            return "1";
        else if (eventstring.contains("partnership"))
            return "1";
        else if (eventstring.contains("udrs"))
            return "1";
        else if (eventstring.contains("milestone"))
            return "1";
        else return "1";
    }

    /**
     * Reads the player id from the clicked row's view id, which was set from id when the row
     * was built.
     */
    public class PlayerRowClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The seriesName extra is always the literal "name". The player id comes from the
            // clicked view's id, not from a list position.
            Intent intent = new Intent(activity, PlayerDetailActivity.class);
            intent.putExtra("seriesId", "" + seriesId);
            // the row id holds the player id
            intent.putExtra("playerId", "" + v.getId());
            intent.putExtra("seriesName", "name");
            activity.startActivity(intent);
        }
    }

    /**
     * Holds the single text view for a context row, looked up once when the holder is created.
     */
    public class ContextViewHolder extends RecyclerView.ViewHolder {
        public TextView contextText;

        public ContextViewHolder(View v) {
            super(v);
            contextText = v.findViewById(R.id.tvContext);
        }
    }

    /**
     * Holds the views for one ball line: its ball number, its HTML description and its highlight
     * badge.
     */
    public class OverViewHolder extends RecyclerView.ViewHolder {
        public TextView over;
        public TextView description;
        public CircularTextView highlight;

        public OverViewHolder(View v) {
            super(v);
            description = v.findViewById(R.id.tvdesc);
            over = v.findViewById(R.id.tvOver);
            highlight = v.findViewById(R.id.tvhighlights);
        }
    }

    /**
     * Looks up every view in the over summary layout once, so binding only sets text.
     */
    public class BallViewHolder extends RecyclerView.ViewHolder {
        public TextView over;
        public TextView description;
        public CircularTextView highlight;
        public TextView overHeader;
        public TextView runs;
        public TextView teamName;
        public TextView teamRuns, nonStriker, striker, bowler, nonStrikerRuns, strikerRuns, bowlerRuns;

        public BallViewHolder(View v) {
            super(v);
            description = v.findViewById(R.id.tvdesc);
            over = v.findViewById(R.id.tvOver);
            overHeader = v.findViewById(R.id.tvOverheader);
            runs = v.findViewById(R.id.tvruns);
            teamName = v.findViewById(R.id.tvteamname);
            teamRuns = v.findViewById(R.id.tvteamrun);
            nonStriker = v.findViewById(R.id.tvbatnonStriker);
            striker = v.findViewById(R.id.tvbatStricker);
            bowler = v.findViewById(R.id.tvbowler);
            nonStrikerRuns = v.findViewById(R.id.tvbatnonStrikerrun);
            strikerRuns = v.findViewById(R.id.tvbatStrickerrun);
            bowlerRuns = v.findViewById(R.id.tvbowlerrun);
            highlight = v.findViewById(R.id.tvhighlights);
        }
    }

    /**
     * Holds the spinner shown for a null entry. Binding only switches it to indeterminate mode.
     */
    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
        }
    }

    /**
     * Holds the title and the table that every bind clears and rebuilds from partnerships.
     */
    public class PartnershipViewHolder extends RecyclerView.ViewHolder {
        public TableLayout table;
        public TextView title;

        public PartnershipViewHolder(View v) {
            super(v);
            table = v.findViewById(R.id.tabInfo);
            title = v.findViewById(R.id.tvFirstTitle);
        }
    }
}
