/*
 * Handles a tap on a match row of SeriesMatchListAdapter. For states other than "nextlive" and
 * "upcomming" it opens LiveMatchActivity. It hands over the team lists through static fields of
 * that activity and the match details as intent extras. For those two states it only shows a
 * toast. The team lists are also left on the parent adapter.
 */
package adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.belnebex.Match.Live.score.Activity.LiveMatchActivity;

import app.model.match.FeaturedMatchData;
import app.util.UrlBuilder;

import java.util.ArrayList;

public class LiveMatchClickListener implements View.OnClickListener {
    public final SeriesMatchListAdapter parent;
    public final FeaturedMatchData match;

    public LiveMatchClickListener(final SeriesMatchListAdapter parent, final FeaturedMatchData match) {
        this.parent = parent;
        this.match = match;
    }

    @Override
    public void onClick(View v) {
        // The lists are replaced on every click, so each holds at most one team. It is added only
        // for "inprogress" or "Complete" in any case, and only when scores is non-null.
        parent.teamIds = new ArrayList<String>();
        parent.teamNames = new ArrayList<String>();
        // This test ignores case, while the test below matches the state strings exactly.
        if (match.header.state.equalsIgnoreCase("inprogress") || match.header.state.equalsIgnoreCase("Complete")) {
            if (match.scores != null) {
                parent.teamIds.add(match.team1.id);
                parent.teamNames.add(match.team1.name);
            }
        }
        if (!match.header.state.equals("nextlive") && !match.header.state.equals("upcomming")) {
            Intent intent = new Intent(parent.context, LiveMatchActivity.class);
            // The static fields are set before startActivity so the new activity can read them.
            // teamNames receives the list of ids and teamNameList the list of names.
            LiveMatchActivity.teamNames = parent.teamIds;
            LiveMatchActivity.teamNameList = parent.teamNames;
            // The "time" extra is built by UrlBuilder calls that also get the intent and the keys
            // team1Id, team2Id, team1 and team2, with the start time appended last.
            intent.putExtra("time", UrlBuilder.put(UrlBuilder.put(UrlBuilder.put(UrlBuilder.put(UrlBuilder.start(""), match.team1.id, intent, "team1Id", ""), match.team2.id, intent, "team2Id", ""), match.team1.shortName, intent, "team1", ""), match.team2.shortName, intent, "team2", "").append(match.header.startTime).toString());
            intent.putExtra("state", match.header.state);
            // The scores come from this row's match, not from the adapter's last-bound row.
            String score1 = match.scores != null ? match.scores.scoreOne + " (" + match.scores.oversOne + ")" : "";
            String score2 = match.scores != null ? match.scores.scoreTwo + " (" + match.scores.oversTwo + ")" : "";
            intent.putExtra("score2", UrlBuilder.put(new StringBuilder().append(""), score1, intent, "score1", "").append(score2).toString());
            // Concatenating with an empty string turns status into text.
            intent.putExtra("status", "" + match.header.status);
            intent.putExtra("id", match.matchId);
            intent.putExtra("seriesid", match.seriesId);
            intent.putExtra("datapath", match.dataPath);
            // The name reads matchDesc, then " . ", then seriesName.
            intent.putExtra("name", new StringBuilder().append(match.header.matchDesc).append(" . ").append(match.seriesName).toString());
            intent.putExtra("timeDiff", match.header.timeDiff);


            parent.context.startActivity(intent);
        } else
            Toast.makeText(parent.context, "Sorry, no more data found!", Toast.LENGTH_SHORT).show();


    }
}
