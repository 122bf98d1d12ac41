/*
 * Holds only the fragment, and playerId is read at each tap, so a changed id is used on the next
 * retry.
 */
package app.commentary;

import android.view.View;

import com.belnebex.Match.Live.score.utils.Constant;

/**
 * A tap reloads batting data from Constant.playerDetail joined with the owner's
 * playerId.
 */
public class BattingRetryClickListener implements View.OnClickListener
{
    public final BattingFragment owner;

    public BattingRetryClickListener(BattingFragment fragment)
    {
        this.owner = fragment;
    }

    public void onClick(View view)
    {
        this.owner.loadBatting( Constant.playerDetail +owner.playerId);
    }
}
