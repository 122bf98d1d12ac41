package app.commentary;

import android.view.View;

import com.belnebex.Match.Live.score.utils.Constant;

/**
 * Despite its name, a tap reloads batting data from Constant.playerDetail joined with the owner's
 * playerId.
 */
public class ShareClickListener implements View.OnClickListener
{
    public final BattingFragment owner;

    public ShareClickListener(BattingFragment fragment)
    {
        this.owner = fragment;
    }

    public void onClick(View view)
    {
        this.owner.loadBatting( Constant.playerDetail +owner.playerId);
    }
}
