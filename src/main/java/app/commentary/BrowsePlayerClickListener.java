/*
 * Click handler that asks the given SettingFragment to start BrowsePlayerActivity, building the
 * Intent from the fragment's host activity on each tap.
 */
package app.commentary;

import android.content.Intent;
import android.view.View;

import com.belnebex.Match.Live.score.Activity.BrowsePlayerActivity;

public class BrowsePlayerClickListener implements View.OnClickListener
{
    public final SettingFragment fragment;
    public BrowsePlayerClickListener(SettingFragment fragment) { this.fragment = fragment; }

    @Override
    public void onClick(View v)
    {
        fragment.startActivity(new Intent(fragment.getActivity(), BrowsePlayerActivity.class));
    }
}
