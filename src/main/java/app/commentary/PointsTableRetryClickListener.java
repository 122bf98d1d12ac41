/*
 * Keeps the fragment given to its constructor and calls its loadPointsTable on every click,
 * keeping no state of its own between taps.
 */
package app.commentary;

import android.view.View;

/**
 * A tap reloads the points table; nothing here navigates back.
 */
public class PointsTableRetryClickListener implements View.OnClickListener
{
    public final PointsTableFragment owner;
    public PointsTableRetryClickListener(PointsTableFragment fragment)
    {
        this.owner = fragment;
    }

    public void onClick(View view)
    {
        this.owner.loadPointsTable( );
    }
}
