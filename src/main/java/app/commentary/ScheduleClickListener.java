package app.commentary;

import android.content.Intent;
import android.view.View;

import com.belnebex.Match.Live.score.Activity.ScheduleMatchTypeActivity;

/**
 * Starts ScheduleMatchTypeActivity through the fragment. The intent carries no extras.
 */
public class ScheduleClickListener implements View.OnClickListener
{
    public final HomeFragment fragment;
    public ScheduleClickListener(HomeFragment fragment) { this.fragment = fragment; }

    @Override
    public void onClick(View v)
    {
        fragment.a(new Intent(fragment.e(), ScheduleMatchTypeActivity.class));
    }
}
