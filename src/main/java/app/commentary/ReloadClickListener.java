/*
 * Handles view clicks by telling the fragment passed at construction to load its data again.
 */
package app.commentary;

import android.view.View;

public class ReloadClickListener implements View.OnClickListener {

    public final LiveMatchInfoFragment frag;

    public ReloadClickListener(LiveMatchInfoFragment fragment){

        frag = fragment;
    }

    @Override
    public void onClick(View v) {
        // The clicked view is ignored; every click triggers a reload.
        frag.loadData();
    }
}
