/*
 * Parses one commentary response body and builds over rows and scorecard tables in the fragment
 * reached through fetchRequest. It touches those views directly, so run() must execute on the main
 * thread. The request's mode picks the path. A nonzero mode reads the body as a bare array of
 * overs and appends over rows. Mode 0 reads an object, rebuilds the batting and bowling tables,
 * fills the header texts and then appends the overs from comm_lines. Both paths share the
 * fragment's parallel lists overNumbers and inningsIds with the over rows, whose view ids index
 * into those lists so the two nested click listeners can open the tapped over; any failure goes to
 * the fragment's error reporter instead of propagating.
 */
package app.commentary;

import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnebex.Match.Live.score.Activity.OverDetailActivity;
import com.belnebex.Match.Live.score.R;
import com.belnebex.Match.Live.score.utils.CircularTextView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import app.model.match.MatchItemData;

/**
 * Each instance handles one body and keeps no state beyond its two final fields. All results land
 * in the fragment's views, lists and current-over fields.
 */
public class MatchDataParser
  implements Runnable
{
  /**
   * Source of the target fragment and of mode. Mode 0 selects the full-response path in run(), and
   * any other value selects the overs-only path.
   */
  public final OverFragment.CommentaryTask fetchRequest;
  /**
   * Raw response body. An empty string is treated as "no data" before any parsing is attempted.
   */
  public final String json;

  public MatchDataParser(OverFragment.CommentaryTask param, String body)
  {
    this.fetchRequest = param;
    this.json = body;
  }

  /** Whether the over with this number in this innings is listed already. */
  private boolean isListed(String overNo, String inningsId)
  {
    // Linear scan in which index i of overNumbers and index i of inningsIds describe one over.
    // Both lists must therefore always be appended as a pair, as run() does, or this compares
    // against the wrong innings or reads past the shorter list. Both values must match, so over
    // "5" of two different innings counts as two separate rows.
    for (int i = 0; i < this.fetchRequest.fragment.overNumbers.size(); i++)
      if (this.fetchRequest.fragment.overNumbers.get(i).equals(overNo) && this.fetchRequest.fragment.inningsIds.get(i).equals(inningsId))
        return true;
    return false;
  }

  public void run()
  {
    // Shared loop counter, reused by the batting and the bowling innings loops below.
    int j;
    try
    {
      // Only mode 0 swaps the main layout for the no-data layout. Other modes return leaving any
      // rows already on screen as they are.
      if (this.json.length() <= 0)
      {
        if (this.fetchRequest.mode == 0)
        {
          this.fetchRequest.fragment.mainLayout.setVisibility(View.GONE);
          this.fetchRequest.fragment.noDataLayout.setVisibility(View.VISIBLE);
        }
        return;
      }

      // A body that is not a JSON array makes the constructor below throw, which ends in the outer
      // catch's report.
      if (this.fetchRequest.mode != 0) {
        // the body is only a list of overs
        JSONArray over = new JSONArray(this.json);

        // An empty array adds nothing and leaves the fragment's current-over fields unchanged.
        if(over.length()<=0) {
          return;
        }
        for(int over_item=0; over_item < over.length(); over_item++) {
          JSONObject ovItem = over.getJSONObject(over_item);
          // These three fields are set for every element, listed or not, so after the loop they
          // hold the last element's values; for example, a final o_no of "12" leaves overCount 12.
          // A non-integer o_no throws at parseInt and stops the loop, but rows added before it
          // stay.
          this.fetchRequest.fragment.currentOverNo = (ovItem.getString("o_no"));
          this.fetchRequest.fragment.currentInningsId = (ovItem.getString("i_id"));
          this.fetchRequest.fragment.overCount = Integer.parseInt(ovItem.getString("o_no"));
          // Overs already listed (same innings and number) are skipped, so refetching the same
          // overs adds no duplicate rows.
          if (!isListed(this.fetchRequest.fragment.currentOverNo, this.fetchRequest.fragment.currentInningsId))
          {
            // Appended together with the innings id below, before the row receives its view id, so
            // the same index in both lists always belongs to the same row.
            this.fetchRequest.fragment.overNumbers.add(this.fetchRequest.fragment.currentOverNo);
            // currentInningsKey receives the same value as currentInningsId.
            this.fetchRequest.fragment.currentInningsKey = (ovItem.getString("i_id"));
            this.fetchRequest.fragment.inningsIds.add(this.fetchRequest.fragment.currentInningsKey);
            View overView = LayoutInflater.from(this.fetchRequest.fragment.getActivity()).inflate(R.layout.list_item_overs, null);
            ((TextView)overView.findViewById(R.id.tvOver)).setText("Ov " + ovItem.getString("o_no"));
            ((TextView)overView.findViewById(R.id.tvruns)).setText(ovItem.getString("runs") + " runs");
            JSONArray bowler = ovItem.getJSONArray("bowler");
            // The description reads "Bowler to Batsman1 & Batsman2". For example, a bowler found
            // as A with batsmen B and C gives "A to B & C". An id not found in players adds
            // nothing.
            String message = "";
            // Each bowler id is matched against LiveCommentaryFragment.players using a probe item that holds
            // only that id. If several match, the last one found sets the "X to " prefix.
            if(bowler.length()>0) {
              for(int l = 0; l < bowler.length(); l++){
                MatchItemData matchItemData = new MatchItemData();
                matchItemData.setId(bowler.get(l).toString());
                if(LiveCommentaryFragment.players.contains(matchItemData)){
                  int index = LiveCommentaryFragment.players.indexOf(matchItemData);
                  if(index!=-1) {

                    message = LiveCommentaryFragment.players.get(index).getName()+" to ";

                  }

                }
              }
            }
            // The first batsman's name is appended straight after the bowler prefix, and each
            // later one found is joined with " & ".
            JSONArray batsman = ovItem.getJSONArray("batsman");
            if(batsman.length()>0) {
              for(int j1 = 0; j1 < batsman.length(); j1++) {
                MatchItemData matchItemData = new MatchItemData();
                matchItemData.setId(batsman.get(j1).toString());
                if(LiveCommentaryFragment.players.contains(matchItemData)){
                  int index = LiveCommentaryFragment.players.indexOf(matchItemData);
                  if(index!=-1) {
                    if(j1==0) {
                      message =message+LiveCommentaryFragment.players.get(index).getName();
                    } else{
                      message =message+" & "+LiveCommentaryFragment.players.get(index).getName();
                    }
                  }
                }
              }
            }
            ((TextView)overView.findViewById(R.id.tvdesc)).setText(message);
            LinearLayout over_layout = (LinearLayout) overView.findViewById(R.id.lout_over);
            // One params object is shared by every ball circle in this row. setMargins takes
            // pixels, so each circle gets 8 pixels on every side.
            LinearLayout.LayoutParams lay = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lay.setMargins(8, 8, 8, 8);
            over_layout.setOrientation(LinearLayout.HORIZONTAL);

            // One circle is drawn per o_summary entry, in order, showing the entry's text.
            JSONArray overSummary = ovItem.getJSONArray("o_summary");

            for (int k = 0; k <overSummary.length(); k++) {
              CircularTextView ballView = new CircularTextView(this.fetchRequest.fragment.getActivity());
              ballView.setText(""+overSummary.get(k).toString());
              ballView.setTextColor(this.fetchRequest.fragment.getActivity().getResources().getColor(R.color.white));
              ballView.setGravity(Gravity.CENTER);
              ballView.setPadding(6, 6, 6, 6);
              ballView.setStrokeWidth(1);
              ballView.setTextSize(12);
              // Colors are chosen by exact string match: "4", "6", "0" and "W" each get their own
              // color, "L1", "L4" and "Wd" share one, and any other text, such as "1" or "2",
              // falls through to the last branch.
              if(overSummary.get(k).toString().equals("4")){
                ballView.setStrokeColor("#4285F4");
                ballView.setSolidColor("#4285F4");
              }else if(overSummary.get(k).toString().equals("6")){
                ballView.setStrokeColor("#34A853");
                ballView.setSolidColor("#34A853");
              }else if(overSummary.get(k).toString().equals("0")){
                ballView.setStrokeColor("#909090");
                ballView.setSolidColor("#909090");
              }else if(overSummary.get(k).toString().equals("W")){
                ballView.setStrokeColor("#EA4335");
                ballView.setSolidColor("#EA4335");
              }else if(overSummary.get(k).toString().equals("L1") || overSummary.get(k).toString().equals("L4") || overSummary.get(k).toString().equals("Wd")){
                ballView.setStrokeColor("#FBBC05");
                ballView.setSolidColor("#FBBC05");
              }else {
                ballView.setStrokeColor("#00AF86");
                ballView.setSolidColor("#00AF86");
              }

              // Ball ids restart at 0 in every row, so they are unique only within one over.
              ballView.setId(k);
              ballView.setLayoutParams(lay);
              over_layout.addView(ballView);
            }
            // The click listener reads this id back as the index into overNumbers and inningsIds.
            // overIndex must therefore equal the position at which the pair above was appended,
            // and it advances only when a row is actually added.
            overView.setId(this.fetchRequest.fragment.overIndex);
            overView.setOnClickListener(new OverSummaryClickListener());

            this.fetchRequest.fragment.oversLayout.addView(overView);
            this.fetchRequest.fragment.overIndex += 1;
          }
        }
        // The overs-only path never reaches the scorecard code below.
        return;
      }

      // Mode 0 rebuilds the scorecard from scratch on each call, starting with the batting header
      // row. oversLayout is not cleared here, and isListed keeps repeated overs out of it.
      this.fetchRequest.fragment.scorecardLayout.removeAllViews();
      View headerView = LayoutInflater.from(this.fetchRequest.fragment.getActivity()).inflate(R.layout.list_item_bowler_over_table, null);
      ((TextView)headerView.findViewById(R.id.tvHeader)).setText("Batsman");
      ((TextView)headerView.findViewById(R.id.tvR)).setText("R");
      ((TextView)headerView.findViewById(R.id.tvB)).setText("B");
      ((TextView)headerView.findViewById(R.id.tv4S)).setText("4s");
      ((TextView)headerView.findViewById(R.id.tv6S)).setText("6s");
      ((TextView)headerView.findViewById(R.id.tvSR)).setText("SR");
      this.fetchRequest.fragment.scorecardLayout.addView(headerView);
      // Parsed outside the inner try, so a malformed body is reported by the outer catch after the
      // header row was already added.
      JSONObject response = new JSONObject(this.json);
      try
      {
        // status is shown only when header exists and is non-empty. prtshp and crr just below are
        // required, and a missing one throws into the inner catch, leaving only the rows added so
        // far.
        if (response.has("header"))
        {
          JSONObject header = response.getJSONObject("header");
          if (header.length() > 0)
            this.fetchRequest.fragment.statusText.setText(header.getString("status"));
        }

        this.fetchRequest.fragment.partnershipText.setText("P'SHIP " + response.getString("prtshp"));
        this.fetchRequest.fragment.runRateText.setText(response.getString("crr"));

        if (response.has("bat_team"))
        {
          JSONObject batTeam = response.getJSONObject("bat_team");
          // name is required whenever bat_team is present, and innings is optional.
          this.fetchRequest.fragment.battingTeamText.setText(batTeam.getString("name"));
          if (batTeam.has("innings"))
          {
            JSONArray batInnings = batTeam.getJSONArray("innings");
            if (batInnings.length() > 0)
            {
              String str = "";
              j = 0;
              while (j < batInnings.length())
              {
                JSONObject bat_Innings = batInnings.getJSONObject(j);
                // Each innings is written as "score/wkts (overs)" and they are joined with " & ";
                // for example, two innings give "250/10 (50) & 120/3 (20.4)".
                str = str.equals("") ? bat_Innings.getString("score") + "/" + bat_Innings.getString("wkts") + " (" + bat_Innings.getString("overs") + ")" : str + " & " + bat_Innings.getString("score") + "/" + bat_Innings.getString("wkts") + " (" + bat_Innings.getString("overs") + ")";
                j++;
              }
              this.fetchRequest.fragment.battingInningsText.setText(str);
            }
          }
        }

        //bowling team
        if (response.has("bow_team"))
        {
          JSONObject bowTeam = response.getJSONObject("bow_team");
          this.fetchRequest.fragment.bowlingTeamText.setText(bowTeam.getString("name"));
          if (bowTeam.has("innings"))
          {
            JSONArray bowInnings = bowTeam.getJSONArray("innings");
            if (bowInnings.length() > 0)
            {
              String str = "";
              j = 0;
              while (j < bowInnings.length())
              {
                JSONObject bow_Innings = bowInnings.getJSONObject(j);
                // Same joining as for the batting team; a single innings gives, for example,
                // "180/6 (20)".
                str = str.equals("") ? bow_Innings.getString("score") + "/" + bow_Innings.getString("wkts") + " (" + bow_Innings.getString("overs") + ")" : str + " & " + bow_Innings.getString("score") + "/" + bow_Innings.getString("wkts") + " (" + bow_Innings.getString("overs") + ")";
                j++;
              }
              this.fetchRequest.fragment.bowlingInningsText.setText(str);
            }
          }
        }

        if (response.has("batsman"))
        {
          JSONArray batsmans = response.getJSONArray("batsman");
          if (batsmans.length() > 0)
            for(int k = 0; k<batsmans.length(); k++) {

              JSONObject batsmanItem = batsmans.getJSONObject(k);
              View view = LayoutInflater.from(this.fetchRequest.fragment.getActivity()).inflate(R.layout.list_item_bowler_over_table, null);
              ((TextView)view.findViewById(R.id.tvHeader)).setText(batsmanItem.getString("name"));
              ((TextView)view.findViewById(R.id.tvHeader)).setTextColor(this.fetchRequest.fragment.getActivity().getResources().getColor(R.color.recent_status_color));
              ((TextView)view.findViewById(R.id.tvR)).setText(batsmanItem.getString("r"));
              ((TextView)view.findViewById(R.id.tvB)).setText(batsmanItem.getString("b"));
              ((TextView)view.findViewById(R.id.tv4S)).setText(batsmanItem.getString("4s"));
              ((TextView)view.findViewById(R.id.tv6S)).setText(batsmanItem.getString("6s"));
              ((TextView)view.findViewById(R.id.tvSR)).setText(batsmanItem.getString("strike"));
              // The row's view id is the player id parsed as an int, so a non-numeric id throws
              // into the inner catch before that row is added.
              view.setId(Integer.parseInt(batsmanItem.getString("id")));
              // playerIds and playerNames are appended in step, batsmen first and then bowlers, so
              // one index names one player in both lists.
              this.fetchRequest.fragment.playerIds.add(batsmanItem.getString("id"));
              this.fetchRequest.fragment.playerNames.add(batsmanItem.getString("name"));
              // The fragment itself handles clicks on player rows, unlike over rows, which use the
              // nested listeners.
              view.setOnClickListener(this.fetchRequest.fragment);
              this.fetchRequest.fragment.scorecardLayout.addView(view);
            }
        }

        //bowler table header
        View v = LayoutInflater.from(this.fetchRequest.fragment.getActivity()).inflate(R.layout.list_item_bowler_over_table, null);
        ((TextView)v.findViewById(R.id.tvHeader)).setText("Bowler");
        ((TextView)v.findViewById(R.id.tvR)).setText("O");
        ((TextView)v.findViewById(R.id.tvB)).setText("M");
        ((TextView)v.findViewById(R.id.tv4S)).setText("R");
        ((TextView)v.findViewById(R.id.tv6S)).setText("W");
        ((TextView)v.findViewById(R.id.tvSR)).setText("ER");
        // The bowler header reuses the batting row layout with relabelled columns. tvR holds
        // overs, tvB maidens, tv4S runs, tv6S wickets and tvSR economy, matching the bowler rows
        // below.
        this.fetchRequest.fragment.scorecardLayout.addView(v);

        if (response.has("bowler"))
        {

          ArrayList<MatchItemData> bowlerList = new ArrayList<MatchItemData>();
          JSONArray bowlers = response.getJSONArray("bowler");
          if (bowlers.length() > 0)
            for(int k = 0; k<bowlers.length(); k++) {
              JSONObject bowlerItem = bowlers.getJSONObject(k);
              View bowlerView = LayoutInflater.from(this.fetchRequest.fragment.getActivity()).inflate(R.layout.list_item_bowler_over_table, null);
              ((TextView)bowlerView.findViewById(R.id.tvHeader)).setText(bowlerItem.getString("name"));
              ((TextView)bowlerView.findViewById(R.id.tvHeader)).setTextColor(this.fetchRequest.fragment.getActivity().getResources().getColor(R.color.recent_status_color));
              ((TextView)bowlerView.findViewById(R.id.tvR)).setText(bowlerItem.getString("o"));
              ((TextView)bowlerView.findViewById(R.id.tvB)).setText(bowlerItem.getString("m"));
              ((TextView)bowlerView.findViewById(R.id.tv4S)).setText(bowlerItem.getString("r"));
              ((TextView)bowlerView.findViewById(R.id.tv6S)).setText(bowlerItem.getString("w"));
              float overs = Float.valueOf(bowlerItem.getString("o"));
              // Truncation toward zero, so "3.2" gives completedOvers 3 and "0.4" gives 0.
              int completedOvers = (int)overs;
              float partOver = overs - completedOvers;
              float partOverRounded = Float.valueOf(new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.US)).format(partOver));
              // Formatting a whole number with "#.##" returns the same value as a float, so "3.2"
              // gives 3.0. Under float arithmetic the ball count below is only approximate, and
              // the two-place rounding of the economy absorbs that small error. For "0" or "0.0"
              // balls is 0, and economy is shown as "0.0" instead of being divided by zero.
              float fullOvers = Float.valueOf(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(completedOvers));
              // the digit after the point counts balls of the current over
              float balls = fullOvers * 6.0F + (overs - fullOvers) * 10.0F;
              // Economy is runs per six balls, rounded to two places. For example, 3.2 overs is 18
              // + 2 = 20 balls, so 25 runs give 25 / 20 * 6 = 7.5. The formats use "." in every
              // locale, as Float.valueOf reads it.
              float economyRate = balls > 0 ? Float.valueOf(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(Float.parseFloat(bowlerItem.getString("r")) / balls * 6.0F)) : 0.0F;
              ((TextView)bowlerView.findViewById(R.id.tvSR)).setText(economyRate + "");
              // As for batsmen, the numeric player id becomes the row's view id, and the id and
              // name are appended in step.
              bowlerView.setId(Integer.parseInt(bowlerItem.getString("id")));
              this.fetchRequest.fragment.playerIds.add(bowlerItem.getString("id"));
              this.fetchRequest.fragment.playerNames.add(bowlerItem.getString("name"));
              bowlerView.setOnClickListener(this.fetchRequest.fragment);
              this.fetchRequest.fragment.scorecardLayout.addView(bowlerView);
            }
        }

        // getJSONArray throws when comm_lines is absent, so such a response ends in the inner
        // catch after the scorecard is complete.
        JSONArray over = response.getJSONArray("comm_lines");

        if(over==null || over.length()<=0) {
          return;
        }
        // Builds over rows exactly as the array-only path does, except for 12-pixel ball margins
        // and OverItemClickListener. The current-over fields again end holding the last element's
        // values.
        for(int over_item=0; over_item < over.length(); over_item++) {
          JSONObject ovItem = over.getJSONObject(over_item);
          this.fetchRequest.fragment.currentOverNo = (ovItem.getString("o_no"));
          this.fetchRequest.fragment.currentInningsId = (ovItem.getString("i_id"));
          this.fetchRequest.fragment.overCount = Integer.parseInt(ovItem.getString("o_no"));
          if (!isListed(this.fetchRequest.fragment.currentOverNo, this.fetchRequest.fragment.currentInningsId))
          {
            this.fetchRequest.fragment.overNumbers.add(this.fetchRequest.fragment.currentOverNo);
            this.fetchRequest.fragment.currentInningsKey = (ovItem.getString("i_id"));
            this.fetchRequest.fragment.inningsIds.add(this.fetchRequest.fragment.currentInningsKey);
            View overView = LayoutInflater.from(this.fetchRequest.fragment.getActivity()).inflate(R.layout.list_item_overs, null);
            ((TextView)overView.findViewById(R.id.tvOver)).setText("Ov " + ovItem.getString("o_no"));
            ((TextView)overView.findViewById(R.id.tvruns)).setText(ovItem.getString("runs") + " runs");
            // Logs the size of the shared players list at error level once for each new over.
            Log.e("player",""+LiveCommentaryFragment.players.size());
            JSONArray bowler = ovItem.getJSONArray("bowler");
            String message = "";
            if(bowler.length()>0) {
              for(int l = 0; l < bowler.length(); l++){
                MatchItemData matchItemData = new MatchItemData();
                matchItemData.setId(bowler.get(l).toString());
                if(LiveCommentaryFragment.players.contains(matchItemData)){
                  int index = LiveCommentaryFragment.players.indexOf(matchItemData);
                  if(index!=-1) {

                    message = LiveCommentaryFragment.players.get(index).getName()+" to ";

                  }

                }
              }
            }
            JSONArray batsman = ovItem.getJSONArray("batsman");
            if(batsman.length()>0) {
              for(int j1 = 0; j1 < batsman.length(); j1++) {
                MatchItemData matchItemData = new MatchItemData();
                matchItemData.setId(batsman.get(j1).toString());
                if(LiveCommentaryFragment.players.contains(matchItemData)){
                  int index = LiveCommentaryFragment.players.indexOf(matchItemData);
                  if(index!=-1) {
                    if(j1==0) {
                      message =message+LiveCommentaryFragment.players.get(index).getName();
                    } else{
                      message =message+" & "+LiveCommentaryFragment.players.get(index).getName();
                    }
                  }
                }
              }
            }
            ((TextView)overView.findViewById(R.id.tvdesc)).setText(message);
            LinearLayout over_layout = (LinearLayout) overView.findViewById(R.id.lout_over);
            LinearLayout.LayoutParams lay = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // 12-pixel margins on every side here, against 8 in the array-only path.
            lay.setMargins(12, 12, 12, 12);
            over_layout.setOrientation(LinearLayout.HORIZONTAL);

            JSONArray overSummary = ovItem.getJSONArray("o_summary");

            for (int k = 0; k <overSummary.length(); k++) {
              CircularTextView ballView = new CircularTextView(this.fetchRequest.fragment.getActivity());
              ballView.setText(""+overSummary.get(k).toString());
              ballView.setTextColor(this.fetchRequest.fragment.getActivity().getResources().getColor(R.color.white));
              ballView.setGravity(Gravity.CENTER);
              ballView.setPadding(6, 6, 6, 6);
              ballView.setStrokeWidth(1);
              ballView.setTextSize(12);
              if(overSummary.get(k).toString().equals("4")){
                ballView.setStrokeColor("#4285F4");
                ballView.setSolidColor("#4285F4");
              }else if(overSummary.get(k).toString().equals("6")){
                ballView.setStrokeColor("#34A853");
                ballView.setSolidColor("#34A853");
              }else if(overSummary.get(k).toString().equals("0")){
                ballView.setStrokeColor("#909090");
                ballView.setSolidColor("#909090");
              }else if(overSummary.get(k).toString().equals("W")){
                ballView.setStrokeColor("#EA4335");
                ballView.setSolidColor("#EA4335");
              }else if(overSummary.get(k).toString().equals("L1") || overSummary.get(k).toString().equals("L4") || overSummary.get(k).toString().equals("Wd")){
                ballView.setStrokeColor("#FBBC05");
                ballView.setSolidColor("#FBBC05");
              }else {
                ballView.setStrokeColor("#00AF86");
                ballView.setSolidColor("#00AF86");
              }

              ballView.setId(k);
              ballView.setLayoutParams(lay);
              over_layout.addView(ballView);
            }
            // Same index rule as the other path: the view id selects the pair in overNumbers and
            // inningsIds, and overIndex advances only for added rows.
            overView.setId(this.fetchRequest.fragment.overIndex);
            overView.setOnClickListener(new OverItemClickListener());

            this.fetchRequest.fragment.oversLayout.addView(overView);
            this.fetchRequest.fragment.overIndex += 1;
          }
        }

        return;
      }
      catch (Exception e)
      {
        // The report carries the application's IP address, the exception text, a fixed source tag
        // and the fragment's commentaryUrl. Views added before the failure stay on screen.
        this.fetchRequest.fragment.errorReporter.reportError(this.fetchRequest.fragment.application.getIpAddress(), e.toString(), "GetMatchData -> OverFragment", this.fetchRequest.fragment.commentaryUrl);
      }
    }
    catch (Exception ex)
    {
      // Sends the same report for failures outside the inner try, such as an unparseable body in
      // either mode or a bad element in the array-only path.
      this.fetchRequest.fragment.errorReporter.reportError(this.fetchRequest.fragment.application.getIpAddress(), ex.toString(), "GetMatchData -> OverFragment", this.fetchRequest.fragment.commentaryUrl);
    }
  }

  //running over click
  public class OverItemClickListener
	    implements View.OnClickListener
	  {
	    public OverItemClickListener()
	    {
	    }

	    /**
	     * Opens OverDetailActivity for a row from the mode-0 path, passing the fragment's matchId
	     * plus the innings id and over number stored at the index given by the row's view id. An
	     * id outside the lists throws here.
	     */
	    public void onClick(View view)
	    {
	      Intent intent = new Intent(MatchDataParser.this.fetchRequest.fragment.getActivity(), OverDetailActivity.class);
	      intent.putExtra("id", MatchDataParser.this.fetchRequest.fragment.matchId);
	      intent.putExtra("inid", MatchDataParser.this.fetchRequest.fragment.inningsIds.get(view.getId()));
	      intent.putExtra("over_no", "" + MatchDataParser.this.fetchRequest.fragment.overNumbers.get(view.getId()));
	      MatchDataParser.this.fetchRequest.fragment.startActivity(intent);
	    }
	  }

  //over list click
  
    public class OverSummaryClickListener
	    implements View.OnClickListener
	  {
	    public OverSummaryClickListener()
	    {
	    }

	    /**
	     * Same handler as OverItemClickListener, attached to rows built by the array-only path.
	     */
	    public void onClick(View view)
	    {
	      Intent intent = new Intent(MatchDataParser.this.fetchRequest.fragment.getActivity(), OverDetailActivity.class);
	      intent.putExtra("id", MatchDataParser.this.fetchRequest.fragment.matchId);
	      intent.putExtra("inid", MatchDataParser.this.fetchRequest.fragment.inningsIds.get(view.getId()));
	      intent.putExtra("over_no", "" + MatchDataParser.this.fetchRequest.fragment.overNumbers.get(view.getId()));
	      MatchDataParser.this.fetchRequest.fragment.startActivity(intent);
	    }
	  }

}
