/*
 * On any click, starts MoreappActivity through the SettingFragment held in host, using that
 * fragment's activity as the context for the Intent.
 */
package app.commentary;

import android.content.Intent;
import android.view.View;

import com.belnebex.Match.Live.score.Activity.MoreappActivity;

public class MoreAppClickListener implements View.OnClickListener {

    public final SettingFragment host;

    public MoreAppClickListener(SettingFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        Intent it = new Intent(host.getActivity(), MoreappActivity.class);
        host.startActivity(it);
    }
}
