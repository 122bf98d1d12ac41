/*
 * Retries the player detail request. Each click builds the URL from Constant.playerDetail and the
 * parent's current playerId and passes it to loadPlayer. A null playerId becomes the text null in
 * that URL.
 */
package app.commentary;

import android.view.View;

import com.belnebex.Match.Live.score.utils.Constant;

public class PlayerInfoRetryClickListener implements View.OnClickListener {

    public final PlayerInfoFragment parent;

    public PlayerInfoRetryClickListener(PlayerInfoFragment playerInfoFragment) {
        this.parent = playerInfoFragment;
    }


    @Override
    public void onClick(View v) {
        // playerId is read on each click, so later changes to it are picked up.
        String url = Constant.playerDetail + parent.playerId;
        parent.loadPlayer(url);
    }
}
