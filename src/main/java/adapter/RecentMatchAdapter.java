/*
 * Shows matches in a RecyclerView, with a native ad row for entries whose itemType is 2 and a
 * match card for every other entry. Each card shows the match number and series, both teams' short
 * names and flags, and a coloured format badge. A "preview" match shows its local start time; any
 * other state shows the status text and scores. Tapping a card fills LiveMatchActivity's static
 * team lists and starts that activity with the match details as extras, and formatDate turns the
 * epoch-second start time into the text shown for previews.
 */
package adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnebex.Match.Live.score.Activity.LiveMatchActivity;
import com.belnebex.Match.Live.score.R;
import com.belnebex.Match.Live.score.utils.Constant;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import app.model.match.ScheduleMatchData;
import app.util.UrlBuilder;

public class RecentMatchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Activity activity;
    public ArrayList<ScheduleMatchData> items = new ArrayList<>();
    /**
     * Rebuilt on every tap and handed to LiveMatchActivity's static fields; they hold nothing
     * between taps.
     */
    public ArrayList<String> teamCodes, teamNames;
    /**
     * Indexed by month minus one; these spellings are what the card shows, so September appears as
     * "Sept".
     */
    public String[] monthNames = new String[]{"Jan", "Feb", "March", "April", "May",
            "June", "July", "Aug", "Sept", "Oct", "Nov", "Dec"};

    public class RecentMatchViewHolder extends RecyclerView.ViewHolder {

        public ImageView flag1, flag2;
        public TextView matchNum, country1, score1, country2, score2, status, matchType;
        public LinearLayout mainLayout;

        public RecentMatchViewHolder(View view) {
            super(view);
            mainLayout = (LinearLayout) view.findViewById(R.id.lout_main);
            matchNum = (TextView) view.findViewById(R.id.tvMatchNum);
            country1 = (TextView) view.findViewById(R.id.tvCountry1);
            score1 = (TextView) view.findViewById(R.id.tvScore1);
            country2 = (TextView) view.findViewById(R.id.tvCountry2);
            score2 = (TextView) view.findViewById(R.id.tvScore2);
            status = (TextView) view.findViewById(R.id.tvStatus);
            flag1 = (ImageView) view.findViewById(R.id.ivCountryFlag1);
            flag2 = (ImageView) view.findViewById(R.id.ivCountryFlag2);
            matchType = (TextView) view.findViewById(R.id.tv_match_type);
        }
    }

    // 1: match row, 2: native ad
    @Override
    public int getItemViewType(int position) {
        // Every entry must be non-null, since itemType is read directly; itemType 2 gives 2 and
        // anything else gives 1.
        return items.get(position).itemType == 2 ? 2 : 1;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (viewType) {
            case 1:
                View view = UrlBuilder.inflate(viewGroup, R.layout.list_item_recentmatch, viewGroup, false);
                return new RecentMatchViewHolder(view);

            case 2:
                View adRow = View.inflate(viewGroup.getContext(), R.layout.flicker_native_adview, null);
                return new AdViewHolder(adRow);
        }

        // Reached only for a type other than 1 or 2, which getItemViewType never produces.
        throw new RuntimeException("There is no type that matches the type "
                + viewType + " + make sure your using types correctly in RecentMatchListAdapter");
    }

    public RecentMatchAdapter(Activity activity, ArrayList<ScheduleMatchData> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        switch (getItemViewType(position)) {
            case 1:
                try {
                    final RecentMatchViewHolder viewHolder = (RecentMatchViewHolder) holder;

                    // For example, match number "3rd" and series "Cup" give "3rd • Cup".
                    viewHolder.matchNum.setText(items.get(position).matchInfo.matchNumber + " \u2022 " + items.get(position).seriesName);
                    viewHolder.country1.setText(items.get(position).team1.shortName);
                    viewHolder.country2.setText(items.get(position).team2.shortName);

                    viewHolder.matchType.setText(items.get(position).matchInfo.format);

                    // The checks ignore case, so "test", "ODI" and "t20" all match; any other
                    // format keeps whatever background the view already had.
                    if (items.get(position).matchInfo.format.equalsIgnoreCase("Test")) {
                        viewHolder.matchType.setBackground(activity.getResources().getDrawable(R.drawable.background_test));
                    } else if (items.get(position).matchInfo.format.equalsIgnoreCase("Odi")) {
                        viewHolder.matchType.setBackground(activity.getResources().getDrawable(R.drawable.background_odi));

                    } else if (items.get(position).matchInfo.format.equalsIgnoreCase("T20")) {
                        viewHolder.matchType.setBackground(activity.getResources().getDrawable(R.drawable.background_tewnty));

                    }


                    // For state "preview" the start time is shown instead of a status. startTime
                    // must parse as a long; a NumberFormatException jumps to the catch with the
                    // flags, scores and click listener left unset.
                    if (items.get(position).matchInfo.state.equals("preview")) {
                        viewHolder.status.setText(formatDate(Long.parseLong(items.get(position).matchInfo.startTime)));
                        viewHolder.status.setTextColor(activity.getResources().getColor(R.color.date_color));
                    } else {
                        viewHolder.status.setText(items.get(position).matchInfo.status);
                        viewHolder.status.setTextColor(activity.getResources().getColor(R.color.color_red));
                    }

                    Glide.with(activity)
                            .load(Constant.flag + items.get(position).team1.id + ".png")
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(viewHolder.flag1);

                    Glide.with(activity)
                            .load(Constant.flag + items.get(position).team2.id + ".png")
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(viewHolder.flag2);

                    // Visibility is set in every branch because views are recycled: a row that hid
                    // its scores must show them again when it is reused.
                    if (items.get(position).matchInfo.state.equals("preview")) {
                        viewHolder.score1.setVisibility(View.GONE);
                        viewHolder.score2.setVisibility(View.GONE);
                    } else if (!items.get(position).score.teamId.equals("n")) {
                        viewHolder.score1.setVisibility(View.VISIBLE);
                        viewHolder.score2.setVisibility(View.VISIBLE);
                        // teamScore belongs to the team whose id equals score.teamId. For example,
                        // if score.teamId equals team2's id, score2 shows teamScore with its
                        // overs, such as "150/4 (20)", and score1 shows the other side.
                        if (items.get(position).score.teamId.equals(items.get(position).team1.id)) {
                            viewHolder.score1.setText(items.get(position).score.teamScore + " (" + items.get(position).score.teamOvers + ")");
                            viewHolder.score2.setText(items.get(position).score.otherScore + " (" + items.get(position).score.otherOvers + ")");
                        } else {
                            viewHolder.score2.setText(items.get(position).score.teamScore + " (" + items.get(position).score.teamOvers + ")");
                            viewHolder.score1.setText(items.get(position).score.otherScore + " (" + items.get(position).score.otherOvers + ")");
                        }
                    } else {
                        viewHolder.score1.setVisibility(View.GONE);
                        viewHolder.score2.setVisibility(View.GONE);
                    }
                    viewHolder.mainLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Both lists are new for each tap, so entries from an earlier match
                            // never carry over.
                            teamCodes = new ArrayList<>();
                            teamNames = new ArrayList<>();
                            // Only the states "inprogress" and "Complete", in any case, add
                            // team1's id and name; for other states both lists stay empty.
                            if (items.get(position).matchInfo.state.equalsIgnoreCase("inprogress")||items.get(position).matchInfo.state.equalsIgnoreCase("Complete")) {
                                teamCodes.add(items.get(position).team1.id);
                                teamNames.add(items.get(position).team1.name);
                            }
                            Log.d("TAG", "onClick: " + items.get(position).matchInfo.title);
                            Intent intent = new Intent(activity, LiveMatchActivity.class);
                            // These fields are static, so LiveMatchActivity sees them as shared
                            // state rather than intent extras, and the next tap on any card
                            // replaces them.
                            LiveMatchActivity.teamNames = teamCodes;
                            LiveMatchActivity.teamNameList = teamNames;
                            // The UrlBuilder calls are given the intent along with team1's id,
                            // team2's id and both short names under the keys "team1Id", "team2Id",
                            // "team1" and "team2"; the start time is appended to their result,
                            // which becomes the "time" extra.
                            intent.putExtra("time", "" + UrlBuilder.put(UrlBuilder.put(UrlBuilder.put(UrlBuilder.put(UrlBuilder.start(""), items.get(position).team1.id, intent, "team1Id", ""), items.get(position).team2.id, intent, "team2Id", ""), items.get(position).team1.shortName, intent, "team1", ""), items.get(position).team2.shortName, intent, "team2", "").append(items.get(position).matchInfo.startTime).toString());
                            intent.putExtra("state", items.get(position).matchInfo.state);
                            // The scores are read back from the row's text views, so they carry
                            // whatever text those views hold, even when the views are hidden.
                            intent.putExtra("score1", viewHolder.score1.getText().toString() + "");
                            intent.putExtra("score2", viewHolder.score2.getText().toString() + "");
                            intent.putExtra("status", items.get(position).matchInfo.status + "");
                            intent.putExtra("id", items.get(position).matchId);
                            intent.putExtra("seriesid", items.get(position).seriesId);
                            intent.putExtra("datapath", items.get(position).dataPath);
                            // Title and series are joined with " . ", so "A vs B" and "Cup" give
                            // "A vs B . Cup".
                            intent.putExtra("name", items.get(position).matchInfo.title + " . " + items.get(position).seriesName);
                            intent.putExtra("timeDiff", "123456");
                            activity.startActivity(intent);
                        }
                    });
                } catch (Exception e) {
                    // Binding errors are only logged, leaving the row partly filled.
                    e.printStackTrace();
                }
                break;
            case 2:
                AdViewHolder adViewHolder = (AdViewHolder) holder;
                AdViewHolder.bind();
                break;
        }
    }

    // date is in epoch seconds
    public final String formatDate(long date) {
        // The time is formatted and then parsed back in the device's default zone with a pattern
        // that stops at minutes. The Calendar therefore holds local time with the seconds dropped,
        // and the seconds part of the result is always "00".
        Calendar calendar = Calendar.getInstance();
        TimeZone tz = calendar.getTimeZone();
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm a");
        sdf.setTimeZone(tz);
        String localTime = sdf.format(new Date(date * 1000));
        Date currentTime = new Date();
        try {
            // The parse uses the same pattern and zone as the format, so it reads back text this
            // formatter made; if it throws ParseException, the catch returns an empty string.
            Date parsedDate = sdf.parse(localTime);
            calendar.setTime(parsedDate);
            int yy = calendar.get(Calendar.YEAR);
            // Calendar months start at 0, so one is added here and taken off again when indexing
            // monthNames; November gives MONTH 10, mm 11 and "Nov".
            int mm = calendar.get(Calendar.MONTH) + 1;
            int dd = calendar.get(Calendar.DAY_OF_MONTH);
            // HOUR runs from 0 to 11; noon and midnight give 0, which the 12-hour clock shows as 12.
            int hh = calendar.get(Calendar.HOUR) == 0 ? 12 : calendar.get(Calendar.HOUR);
            int mn = calendar.get(Calendar.MINUTE);
            int ss = calendar.get(Calendar.SECOND);
            int day = calendar.get(Calendar.DAY_OF_WEEK);
            int am_pm = calendar.get(Calendar.AM_PM);
            String hourText = "";
            // Hours and minutes are padded to two digits but the day is not. For example, 3661
            // epoch seconds in a UTC zone gives "1 Jan - 01:01:00 AM", with the one second lost in
            // the parse.
            if (hh < 10) {
                hourText = "0" + hh;
            } else {
                hourText = String.valueOf(hh);
            }
            String minuteText = "";
            if (mn < 10) {
                minuteText = "0" + mn;
            } else {
                minuteText = String.valueOf(mn);
            }
            String secondText = "";
            if (ss < 10) {
                secondText = "0" + ss;
            } else {
                secondText = String.valueOf(ss);
            }
            String AM_PM = "";
            if (am_pm == Calendar.AM) {
                AM_PM = "AM";
            } else {
                AM_PM = "PM";
            }
            // For example, 0 epoch seconds in a UTC zone gives "1 Jan - 12:00:00 AM".
            return "" + dd + " " + monthNames[mm - 1] + " - " + hourText + ":" + minuteText + ":" + secondText + " " + AM_PM;
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }
}
