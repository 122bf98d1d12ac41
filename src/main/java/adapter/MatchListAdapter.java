/*
 * Fills a RecyclerView with cricket match cards and ad rows from a list of MatchDetailData. Each
 * position's viewType picks the holder kind in onCreateViewHolder. For a match card,
 * onBindViewHolder sets the names, a colored match-type badge, a status or formatted start time,
 * Glide-loaded flags and per-team score text. Tapping a card starts LiveMatchActivity with the
 * match fields and the shown score text as intent extras, plus two static lists set just before
 * the start.
 */
package adapter;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belnebex.Match.Live.score.Activity.LiveMatchActivity;
import com.belnebex.Match.Live.score.R;
import com.belnebex.Match.Live.score.utils.Constant;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.model.match.MatchDetailData;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Shows match cards and ad rows in one list. Each item's viewType picks the row kind.
 */
public class MatchListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These values are returned by getItemViewType and matched in both onCreateViewHolder and
     * onBindViewHolder, so all three places must agree.
     */
    private static final int TYPE_MATCH = 1;
    private static final int TYPE_ADVERTISEMENT = 2;
    public Activity activity;
    public ArrayList<MatchDetailData> matches = new ArrayList<>();
    /**
     * formatTimestamp indexes this by Calendar month, with January at index 0. The twelve entries
     * must stay in calendar order.
     */
    public String[] monthNames = {"Jan", "Feb", "March", "April", "May", "June", "July", "Aug", "Sept", "Oct", "Nov", "Dec"};
    /**
     * Both lists are rebuilt on every card tap and handed to LiveMatchActivity's static fields, so
     * they hold only the last tapped match.
     */
    public ArrayList<String> teamIds, teamShortNames;
    /**
     * Gson uses this as the target type when it reads the pref_cricket_notification JSON into a
     * list.
     */
    public Type listType = new ObjectListTypeToken().getType();


    /**
     * The given list reference is kept as is, and every bind and count reads from it. The activity
     * is used for resources, Glide, preferences and starting activities.
     */
    public MatchListAdapter(Activity activity, ArrayList<MatchDetailData> matches) {
        this.activity = activity;
        this.matches = matches;
    }

    @Override
    public int getItemViewType(int position) {
        // A viewType of 2 gives an ad row. Any other value, including 0, gives a match card.
        return matches.get(position).viewType == 2 ? TYPE_ADVERTISEMENT : TYPE_MATCH;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Match cards are inflated against the parent without attaching, so they get its layout
        // params. Ad rows are inflated with no parent at all.
        if (viewType == TYPE_MATCH) {
            return new RecentMatchHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_recentmatch, parent, false));

        } else if (viewType == TYPE_ADVERTISEMENT) {
            return new AdViewHolder(View.inflate(parent.getContext(),
                    R.layout.flicker_native_adview, null));
        } else {
            // getItemViewType only returns TYPE_MATCH or TYPE_ADVERTISEMENT, so this branch is only
            // reached if the type mapping changes.
            throw new RuntimeException("there is no type that matches the type "
                    + viewType + " + make sure your using types correctly");
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        switch (getItemViewType(position)) {
            case TYPE_MATCH:
                // Any exception here is printed and swallowed, such as a null team, null header
                // or non-numeric startTime. The row keeps whatever was set before the failure.
                try {
                    final RecentMatchHolder matchHolder = (RecentMatchHolder) holder;

                    // The line reads "matchDesc • seriesName". A null header throws here and lands
                    // in the catch below.
                    matchHolder.matchNumber.setText(matches.get(position).header.matchDesc + " \u2022 " + matches.get(position).seriesName);
                    matchHolder.team1Name.setText(matches.get(position).team1.name);
                    matchHolder.team2Name.setText(matches.get(position).team2.shortName);
                    matchHolder.matchType.setText(matches.get(position).header.type);

                    // The badge background follows the type text, ignoring case. Any other type
                    // sets no background, so a recycled view keeps the drawable it already had.
                    if (matches.get(position).header.type.equalsIgnoreCase("Test")) {
                        matchHolder.matchType.setBackground(activity.getResources().getDrawable(R.drawable.background_test));
                    } else if (matches.get(position).header.type.equalsIgnoreCase("Odi")) {
                        matchHolder.matchType.setBackground(activity.getResources().getDrawable(R.drawable.background_odi));
                    } else if (matches.get(position).header.type.equalsIgnoreCase("T20")) {
                        matchHolder.matchType.setBackground(activity.getResources().getDrawable(R.drawable.background_tewnty));
                    }
                    // Match status in holder ui
                    if (matches.get(position).header.state.equals("preview") || matches.get(position).header.state.equals("upcomming")) {
                        // For the "preview" and "upcomming" states, startTime is parsed as a long
                        // and shown as a date. A non-numeric startTime throws
                        // NumberFormatException into the catch.
                        matchHolder.matchStatus.setText(formatTimestamp(Long.parseLong(matches.get(position).header.startTime)));
                        matchHolder.matchStatus.setTextColor(activity.getResources().getColor(R.color.date_color));

                    } else {
                        matchHolder.matchStatus.setText(matches.get(position).header.status);
                        matchHolder.matchStatus.setTextColor(activity.getResources().getColor(R.color.text_color4));
                    }
                    // Set image in holder ui

                    Glide.with(activity).load(Constant.flag + matches.get(position).team1.id + ".png").diskCacheStrategy(DiskCacheStrategy.ALL).into(matchHolder.team1Flag);
                    // Each flag URL is Constant.flag plus the team id plus ".png".
                    // DiskCacheStrategy.ALL keeps both the source and the resized image for later
                    // binds.
                    Glide.with(activity).load(Constant.flag + matches.get(position).team2.id + ".png").diskCacheStrategy(DiskCacheStrategy.ALL).into(matchHolder.team2Flag);

                    // Score text: "runs/wickets (overs)", later entries joined after the first runs with " & "
                    // Both are emptied first, so a recycled row keeps no score of its earlier match.
                    matchHolder.score1.setText("");
                    matchHolder.score2.setText("");
                    // The batting team's text goes to score1 when its id equals team1's id,
                    // otherwise to score2.
                    if (matches.get(position).batTeam != null) {
                        String score = "";
                        String ScoreNumber = "";

                        // Trace with innings 150/10 in 45.2 overs, then 200/5 in 60 overs. The
                        // first pass gives "150/10 (45.2)" and the second rebuilds from the first
                        // runs, giving "150 & 200/5 (60)". With three entries only the first runs
                        // and the third entry remain. An empty list leaves the text "".
                        for (int i = 0; i < matches.get(position).batTeam.inningsList.size(); i++) {
                            if (ScoreNumber.equals("")) {
                                score = matches.get(position).batTeam.inningsList.get(i).score;
                                ScoreNumber = matches.get(position).batTeam.inningsList.get(i).score + "/" + matches.get(position).batTeam.inningsList.get(i).wickets + " (" + matches.get(position).batTeam.inningsList.get(i).overs;
                            } else {
                                ScoreNumber = score + " & " + matches.get(position).batTeam.inningsList.get(i).score + "/" + matches.get(position).batTeam.inningsList.get(i).wickets + " (" + matches.get(position).batTeam.inningsList.get(i).overs;
                            }
                            ScoreNumber = ScoreNumber + ")";
                        }

                        // Ids are compared with equals, so a null team1.id throws into the catch.
                        if (matches.get(position).team1.id.equals(matches.get(position).batTeam.id)) {
                            matchHolder.score1.setText(ScoreNumber);
                        } else {
                            matchHolder.score2.setText(ScoreNumber);
                        }
                    }

                    // Same scheme as the batting block. This block runs later, so its text wins
                    // when both blocks resolve to the same score field.
                    if (matches.get(position).bowlTeam != null) {
                        String score = "";
                        String ScoreNumber = "";


                        for (int i = 0; i < matches.get(position).bowlTeam.inningsList.size(); i++) {
                            if (ScoreNumber.equals("")) {
                                score = matches.get(position).bowlTeam.inningsList.get(i).score;
                                ScoreNumber = matches.get(position).bowlTeam.inningsList.get(i).score + "/" + matches.get(position).bowlTeam.inningsList.get(i).wickets + " (" + matches.get(position).bowlTeam.inningsList.get(i).overs;
                            } else {
                                ScoreNumber = score + " & " + matches.get(position).bowlTeam.inningsList.get(i).score + "/" + matches.get(position).bowlTeam.inningsList.get(i).wickets + " (" + matches.get(position).bowlTeam.inningsList.get(i).overs;
                            }
                            ScoreNumber = ScoreNumber + ")";
                        }

                        if (matches.get(position).team1.id.equals(matches.get(position).bowlTeam.id)) {
                            matchHolder.score1.setText(ScoreNumber);
                        } else {
                            matchHolder.score2.setText(ScoreNumber);
                        }
                    }

                    // Only the "inprogress" state shows the notification icon. Every other state
                    // hides it, which also resets a recycled row.
                    if (matches.get(position).header.state.equals("inprogress")) {
                        ArrayList<String> arrayList;
                        // A missing or empty preference gives an empty list. Otherwise its JSON is
                        // parsed with listType.
                        if (PreferenceManager.getDefaultSharedPreferences(activity).getString("pref_cricket_notification", "").equals("")) {
                            arrayList = new ArrayList<>();
                        } else {

                            arrayList = new Gson().fromJson(PreferenceManager.getDefaultSharedPreferences(activity).getString("pref_cricket_notification", ""), listType);

                        }

                        matchHolder.notificationIcon.setVisibility(View.VISIBLE);

                        final String key = matches.get(position).matchId;
                        final String seriesKey = matches.get(position).seriesId;

                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(new Date(Long.parseLong(matches.get(position).header.startTime)));
                        final String timeDiff = matches.get(position).header.startTime;

                    } else {
                        matchHolder.notificationIcon.setVisibility(View.GONE);
                    }

                    // A new listener replaces the old one on each bind. It reads the match at the
                    // bound position when tapped.
                    matchHolder.layoutMain.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Fresh lists on each tap mean no ids from an earlier tap carry over.
                            teamIds = new ArrayList<>();
                            teamShortNames = new ArrayList<>();
                            // A "nextlive" match opens nothing and only shows a toast.
                            if (matches.get(position).header.state.equals("nextlive")) {
                                Toast.makeText(activity, "Sorry, no more data found!", Toast.LENGTH_SHORT).show();
                            } else {
                                // Only "inprogress" or "Complete" states, ignoring case, put
                                // team1's id and short name in the lists. Other states pass both
                                // lists empty.
                                if (matches.get(position).header.state.equalsIgnoreCase("inprogress") || matches.get(position).header.state.equalsIgnoreCase("Complete")) {
                                    teamIds.add(matches.get(position).team1.id);
                                    teamShortNames.add(matches.get(position).team1.shortName);
                                }


                                Log.d("TAG", "onClick: " + matches.get(position).header.matchDesc);
                                Intent intent = new Intent(activity, LiveMatchActivity.class);
                                // The static fields are assigned before startActivity. The intent
                                // extras carry every other value.
                                LiveMatchActivity.teamNames = teamIds;
                                LiveMatchActivity.teamNameList = teamShortNames;
                                intent.putExtra("team1Id", "" + matches.get(position).team1.id);
                                intent.putExtra("team2Id", "" + matches.get(position).team2.id);
                                intent.putExtra("team1", "" + matches.get(position).team1.name);
                                intent.putExtra("team2", "" + matches.get(position).team2.shortName);
                                intent.putExtra("time", "" + matches.get(position).header.startTime);
                                intent.putExtra("state", matches.get(position).header.state);
                                // Scores travel as the text shown on the card at tap time, not as
                                // values from the model.
                                intent.putExtra("score1", "" + matchHolder.score1.getText().toString());
                                intent.putExtra("score2", "" + matchHolder.score2.getText().toString());
                                intent.putExtra("status", "" + matches.get(position).header.status);
                                intent.putExtra("id", matches.get(position).matchId);
                                intent.putExtra("seriesid", matches.get(position).seriesId);
                                intent.putExtra("datapath", matches.get(position).dataPath);
                                intent.putExtra("name", "" + matches.get(position).header.matchDesc + " . " + matches.get(position).seriesName);
                                intent.putExtra("timeDiff", "123456");
                                activity.startActivity(intent);
                            }

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case TYPE_ADVERTISEMENT:
                AdViewHolder viewHolder = (AdViewHolder) holder;
                // Ad rows need no per-position data, since AdViewHolder requests its ad when it is
                // created.
                AdViewHolder.bind();
                break;
            default:
                break;
        }

    }

    /**
     * Scales seconds since the epoch to milliseconds and formats them in the device's default zone
     * as "day Month - hh:mm:ss AM/PM". For example, day 9 with Calendar.MONTH 3 at 3:05 PM gives
     * "9 April - 03:05:00 PM". Returns "" when parsing fails.
     */
    public final String formatTimestamp(long timestamp) {
        String SV_result = "";
        try {
            String format = "dd/MM/yyyy hh:mm a";

            // The input is read as seconds and multiplied into milliseconds for Date.
            long yourmilliseconds = timestamp * 1000;


            // Calendar.getInstance() uses the default time zone, so the text follows the device
            // setting.
            TimeZone timeZone = Calendar.getInstance().getTimeZone();
            SimpleDateFormat ConvertDate = new SimpleDateFormat(format);
            ConvertDate.setTimeZone(timeZone);
            // The text is parsed back with the same pattern, which stops at minutes, so the
            // seconds read below always come out 0.
            String resultTemp = ConvertDate.format(new Date(yourmilliseconds));


            Date resultDate = new Date();

            resultDate = ConvertDate.parse(resultTemp);

            Calendar cal = Calendar.getInstance();
            cal.setTime(resultDate);

            int SV_year = cal.get(Calendar.YEAR);
            // The +1 here and the -1 when indexing monthNames cancel out, so January reads
            // monthNames[0].
            int SV_month = cal.get(Calendar.MONTH) + 1;
            int SV_date = cal.get(Calendar.DAY_OF_MONTH);

            // Calendar.HOUR gives 0 for noon and midnight, which the 12-hour clock shows as 12.
            int SV_hour = cal.get(Calendar.HOUR) == 0 ? 12 : cal.get(Calendar.HOUR);
            int SV_minute = cal.get(Calendar.MINUTE);
            int SV_second = cal.get(Calendar.SECOND);
            int SV_day = cal.get(Calendar.DAY_OF_WEEK);
            int SV_AM_PM = cal.get(Calendar.AM_PM);
            String SV_s_AM_PM = (SV_AM_PM == Calendar.AM) ? "AM" : "PM";

            // Hour, minute and second are padded to two digits, so 9 becomes "09". The day of
            // month is not padded.
            String str_hour = (SV_hour < 10) ? ("0" + SV_hour) : (SV_hour + "");
            String str_minute = (SV_minute < 10) ? ("0" + SV_minute) : (SV_minute + "");
            String str_second = (SV_second < 10) ? ("0" + SV_second) : (SV_second + "");

            SV_result = SV_date + " " + monthNames[SV_month - 1] + " - " + str_hour + ":" + str_minute + ":" + str_second + " " + SV_s_AM_PM;

            return SV_result;

        } catch (ParseException e) {
            // On a ParseException the trace is printed and the method falls through to return "".
            e.printStackTrace();
        }

        return "";
    }

    @Override
    public int getItemCount() {
        // The count includes ad rows, since they sit in the same list as the matches.
        return matches.size();
    }

    /**
     * Looks up the card's views once per holder, so each bind only sets values.
     */
    public class RecentMatchHolder extends RecyclerView.ViewHolder {
        public TextView matchNumber, team1Name, team2Name, matchStatus, score1, score2, matchType;
        public ImageView team1Flag, team2Flag, notificationIcon;
        public LinearLayout layoutMain;


        public RecentMatchHolder(View itemView) {
            super(itemView);

            layoutMain = (LinearLayout) itemView.findViewById(R.id.lout_main);
            matchNumber = (TextView) itemView.findViewById(R.id.tvMatchNum);
            team1Name = (TextView) itemView.findViewById(R.id.tvCountry1);
            score1 = (TextView) itemView.findViewById(R.id.tvScore1);
            team2Name = (TextView) itemView.findViewById(R.id.tvCountry2);
            score2 = (TextView) itemView.findViewById(R.id.tvScore2);
            matchStatus = (TextView) itemView.findViewById(R.id.tvStatus);
            notificationIcon = (ImageView) itemView.findViewById(R.id.iv_notification);
            team1Flag = (ImageView) itemView.findViewById(R.id.ivCountryFlag1);
            team2Flag = (ImageView) itemView.findViewById(R.id.ivCountryFlag2);
            matchType = (TextView) itemView.findViewById(R.id.tv_match_type);
        }
    }

    /**
     * The named subclass lets Gson's TypeToken keep the List<Object> type at runtime. listType is
     * built from it.
     */
    public class ObjectListTypeToken extends TypeToken<List<Object>> {
    }
}
