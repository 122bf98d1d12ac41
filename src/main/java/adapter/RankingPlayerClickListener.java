/*
 * Handles a tap on a ranking row by building an intent for PlayerDetailActivity from the adapter's
 * item at the stored position. It starts the intent from the adapter's activity. Only the adapter
 * and the position are kept, so the tap sees whatever list the adapter holds at that moment.
 */
package adapter;

import android.content.Intent;
import android.view.View;

import com.belnebex.Match.Live.score.Activity.PlayerDetailActivity;

import app.util.UrlBuilder;

/**
 * Opens player details for the row at position. The item is read at click time, not at bind time.
 */
public class RankingPlayerClickListener implements View.OnClickListener {
    public final int position;
    public final RankingAdapter adapter;

    public RankingPlayerClickListener(RankingAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, PlayerDetailActivity.class);
        // The playerId text is whatever the UrlBuilder.put chain yields, with the item's id
        // appended at the end. That call also receives this intent and the key seriesId.
        intent.putExtra("playerId", "" + UrlBuilder.put(UrlBuilder.start(""), adapter.items.get(position).matchTypeId, intent, "seriesId", "").append(adapter.items.get(position).id).toString());
        // The item's country travels under the key "seriesName".
        intent.putExtra("seriesName", adapter.items.get(position).country);
        adapter.activity.startActivity(intent);
    }
}
