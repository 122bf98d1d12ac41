/*
 * Reloads the owning SquadFragment's squad each time the view it is attached to is clicked.
 */
package app.commentary;

import android.view.View;

public class RefreshClickListener implements View.OnClickListener
{
    public final SquadFragment owner;

    public RefreshClickListener(SquadFragment fragment)
    {
        this.owner = fragment;
    }

    public void onClick(View view)
    {
        this.owner.loadSquad( );
    }
}
