package app.commentary;

import android.content.Intent;
import android.view.View;

import com.belnebex.Match.Live.score.Activity.BrowseSeriesActivity;

/**
 * Starts BrowseSeriesActivity through the fragment. The intent carries no extras.
 */
public class BrowseSeriesClickListener implements View.OnClickListener
{
    public final HomeFragment fragment;
    public BrowseSeriesClickListener(HomeFragment fragment) { this.fragment = fragment; }

    @Override
    public void onClick(View v)
    {

        fragment.a(new Intent(fragment.e(), BrowseSeriesActivity.class));
    }
}
