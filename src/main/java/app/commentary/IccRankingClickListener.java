/*
 * On any click, starts IccRankingActivity through the SettingFragment held in host, using that
 * fragment's activity as the Intent's context.
 */
package app.commentary;

import android.content.Intent;
import android.view.View;

import com.belnebex.Match.Live.score.Activity.IccRankingActivity;

public class IccRankingClickListener implements View.OnClickListener {

    public final SettingFragment host;

    public IccRankingClickListener(SettingFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.startActivity(new Intent(host.getActivity(), IccRankingActivity.class));
    }
}
