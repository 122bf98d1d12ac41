/*
 * Click handler that asks the given SettingFragment to start BrowseSeriesActivity, building the
 * Intent from the fragment's host activity on each tap.
 */
package app.commentary;

import android.content.Intent;
import android.view.View;

import com.belnebex.Match.Live.score.Activity.BrowseSeriesActivity;

public class BrowseSeriesClickListener implements View.OnClickListener
{
    public final SettingFragment fragment;
    public BrowseSeriesClickListener(SettingFragment fragment) { this.fragment = fragment; }

    @Override
    public void onClick(View v)
    {

        fragment.startActivity(new Intent(fragment.getActivity(), BrowseSeriesActivity.class));
    }
}
