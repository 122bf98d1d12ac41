/*
 * Builds a plain TextView from the context alone; the task argument is not stored, and header text
 * and styling are set by the caller.
 */
package app.ui.listener;

import android.content.Context;
import android.widget.TextView;

import com.belnebex.Match.Live.score.Activity.StatsDetailActivity;

/**
 * A plain TextView for the stats table of StatsDetailActivity, made by its SeriesStatsTask.
 */
public class HeaderTextView extends TextView {

    public HeaderTextView(StatsDetailActivity.SeriesStatsTask task, Context context) {
        super(context);
    }
}
