package adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.belnebex.Match.Live.score.Activity.LiveMatchActivity;

import app.model.match.FeaturedMatchData;
import app.util.UrlBuilder;

import java.util.ArrayList;

/**
 * Opens LiveMatchActivity for a featured match. If the status is exactly "nextlive" or
 * "upcomming", a toast is shown instead.
 */
public class LiveMatchClickListener implements View.OnClickListener {
    public final MatchListAdapter2 parent;
    public final FeaturedMatchData match;

    public LiveMatchClickListener(final MatchListAdapter2 parent, final FeaturedMatchData match) {
        this.parent = parent;
        this.match = match;
    }

    @Override
    public void onClick(View v) {
        // The lists are replaced on every click, so each holds at most one team. It is added only
        // for "inprogress" or "Complete" in any case, and only when venue is non-null.
        parent.teamNames = new ArrayList<String>();
        parent.teamNameList = new ArrayList<String>();
        if (match.series.status.equalsIgnoreCase("inprogress") || match.series.status.equalsIgnoreCase("Complete")) {
            if (match.venue != null) {
                parent.teamNames.add(match.teamInfo.id);
                parent.teamNameList.add(match.teamInfo.name);
            }
        }
        // This comparison is case-sensitive, unlike the status check above.
        if (!match.series.status.equals("nextlive") && !match.series.status.equals("upcomming")) {
            Intent intent = new Intent(parent.activity, LiveMatchActivity.class);
            // The team lists reach LiveMatchActivity through static fields rather than the intent,
            // so they must be assigned before startActivity.
            LiveMatchActivity.teamNames = parent.teamNames;
            LiveMatchActivity.teamNameList = parent.teamNameList;
            intent.putExtra("time", UrlBuilder.put(UrlBuilder.put(UrlBuilder.put(UrlBuilder.put(UrlBuilder.start(""), match.teamInfo.id, intent, "team1Id", ""), match.umpire.id, intent, "team2Id", ""), match.teamInfo.shortName, intent, "team1", ""), match.umpire.shortName, intent, "team2", "").append(match.series.time).toString());
            intent.putExtra("state", match.series.status);
            intent.putExtra("score2", UrlBuilder.put(new StringBuilder().append(""), parent.score1, intent, "score1", "").append(parent.score2).toString());
            intent.putExtra("status", "null");
            intent.putExtra("id", match.dateTime);
            intent.putExtra("seriesid", match.status);
            intent.putExtra("datapath", match.commentary);
            intent.putExtra("name", new StringBuilder().append((String) null).append(" . ").append(match.summary).toString());
            intent.putExtra("timeDiff", match.series.timeDiff);


            parent.activity.startActivity(intent);
        } else
            Toast.makeText(parent.activity, "Sorry, no more data found!", Toast.LENGTH_SHORT).show();


    }
}
