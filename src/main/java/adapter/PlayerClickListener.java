package adapter;

import android.content.Intent;
import android.view.View;

import com.belnebex.Match.Live.score.Activity.PlayerDetailActivity;

/**
 * Opens the player detail screen for the row at the position captured at bind time.
 */
public class PlayerClickListener implements View.OnClickListener {

    public final PlayersAdapter players;
    public final int position;

    public PlayerClickListener(PlayersAdapter adapter, int pos) {
        players = adapter;
        position = pos;
    }

    @Override
    public void onClick(View v) {

        Intent iDetail = new Intent(players.activity, PlayerDetailActivity.class);
        // Both ids are sent as strings. The "seriesId" extra carries the player's teamId.
        iDetail.putExtra("seriesId", "" + players.players.get(position).teamId);
        iDetail.putExtra("playerId", "" + players.players.get(position).id);
        iDetail.putExtra("seriesName", players.players.get(position).team);
        players.activity.startActivity(iDetail);

    }
}
