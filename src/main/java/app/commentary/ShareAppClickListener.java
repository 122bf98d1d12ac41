/*
 * Builds a plain-text ACTION_SEND intent from the host fragment's string resources at each click
 * and passes it to the system chooser, titled with share_app.
 */
package app.commentary;

import android.content.Intent;
import android.view.View;

import com.belnebex.Match.Live.score.R;

/**
 * Shares the app's store link (play_store_link with this app's package name) through a chooser.
 */
public class ShareAppClickListener implements View.OnClickListener {

    public final SettingFragment host;

    public ShareAppClickListener(SettingFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, host.getString(R.string.app_name));
        // Three pieces are joined with no separator: share_app_text, then play_store_link, then
        // the package name, so any spacing must already be in the resources.
        shareIntent.putExtra(Intent.EXTRA_TEXT, host.getString(R.string.share_app_text)
                + host.getString(R.string.play_store_link) + host.getActivity().getPackageName());
        host.startActivity(Intent.createChooser(shareIntent, host.getString(R.string.share_app)));
    }
}
