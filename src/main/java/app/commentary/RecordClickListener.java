/*
 * On any click, starts RecordActivity through the SettingFragment held in host, using that
 * fragment's activity as the context for the Intent.
 */
package app.commentary;

import android.content.Intent;
import android.view.View;

import com.belnebex.Match.Live.score.Activity.RecordActivity;

public class RecordClickListener implements View.OnClickListener {

    public final SettingFragment host;

    public RecordClickListener(SettingFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        Intent it = new Intent(host.getActivity(), RecordActivity.class);
        host.startActivity(it);
    }
}
