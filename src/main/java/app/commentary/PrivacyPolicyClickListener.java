/*
 * On click, the privacy_policy_link string resource is parsed into a Uri and started as an
 * ACTION_VIEW intent from the host fragment. startActivity throws ActivityNotFoundException if no
 * app can handle it.
 */
package app.commentary;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.belnebex.Match.Live.score.R;

/**
 * Opens the privacy_policy_link string in a browser.
 */
public class PrivacyPolicyClickListener implements View.OnClickListener {

    public final SettingFragment host;

    public PrivacyPolicyClickListener(SettingFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(host.getString(R.string.privacy_policy_link))));
    }
}
