/*
 * Starts PlayerDetailActivity for a team player. The intent carries the adapter's seriesId and the
 * player's playerId as strings, plus the fixed seriesName "name".
 */
package adapter;

import android.content.Intent;
import android.view.View;

import com.belnebex.Match.Live.score.Activity.PlayerDetailActivity;

/**
 * Opens the player detail screen for the row at position. The player id and series id are read
 * from the adapter when the click happens.
 */
public class TeamPlayerClickListener implements View.OnClickListener {
    public final int position;
    public final TeamAdapter teamAdapter;


    public TeamPlayerClickListener(TeamAdapter teamAdapter, int position) {
        this.teamAdapter = teamAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(teamAdapter.activity, PlayerDetailActivity.class);
        // Concatenating with "" turns a null seriesId into the text "null" rather than putting a
        // null extra.
        intent.putExtra("seriesId", "" + teamAdapter.seriesId);
        intent.putExtra("playerId", "" + teamAdapter.players.get(position).playerId);
        intent.putExtra("seriesName", "name");
        teamAdapter.activity.startActivity(intent);
    }
}
