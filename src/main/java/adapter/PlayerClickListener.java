/*
 * Opens PlayerDetailActivity for the player at a position fixed when the listener is made, reading
 * that entry from PlayersAdapter.players only at click time, so the list must still hold that
 * index then.
 */
package adapter;

import android.content.Intent;
import android.view.View;

import com.belnebex.Match.Live.score.Activity.PlayerDetailActivity;

public class PlayerClickListener implements View.OnClickListener {

    public final PlayersAdapter playersAdapter;
    public final int position;

    public PlayerClickListener(PlayersAdapter adapter, int pos) {
        playersAdapter = adapter;
        position = pos;
    }

    @Override
    public void onClick(View v) {

        Intent iDetail = new Intent(playersAdapter.activity, PlayerDetailActivity.class);
        // The player's teamId is sent under the "seriesId" key, and the player's team is sent as
        // "seriesName".
        iDetail.putExtra("seriesId", "" + playersAdapter.players.get(position).teamId);
        iDetail.putExtra("playerId", "" + playersAdapter.players.get(position).id);
        iDetail.putExtra("seriesName", playersAdapter.players.get(position).team);
        playersAdapter.activity.startActivity(iDetail);

    }
}
