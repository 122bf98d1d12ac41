/*
 * On any click, opens a view Intent whose URI is the rate_us_link string with the app's package
 * name appended to it.
 */
package app.commentary;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.belnebex.Match.Live.score.R;

public class RateUsClickListener implements View.OnClickListener {

    public final SettingFragment host;

    public RateUsClickListener(SettingFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        Intent rateIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(host.getResources().getString(R.string.rate_us_link) + host.getActivity().getPackageName()));
        // NEW_TASK starts the target activity in a task of its own.
        rateIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        host.startActivity(rateIntent);
    }
}
