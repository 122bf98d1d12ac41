/*
 * Opens one app's link on tap. It joins the rate_us_link string and the entry's appPackage, stores
 * the result in the adapter's shared url field, then starts an ACTION_VIEW activity for that URI.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.belnebex.Match.Live.score.R;

public class RateUsClickListener implements View.OnClickListener {
    public final MoreAppsAdapter adapter;
    public final Context context;
    public final int position;

    public RateUsClickListener(MoreAppsAdapter adapter, Context context, int position) {
        this.adapter = adapter;
        this.context = context;
        this.position = position;
    }

    @Override
    public void onClick(View view) {


        adapter.url = "" + context.getString(R.string.rate_us_link) + adapter.apps.get(position).appPackage;
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(adapter.url)));


    }
}
