package app.commentary;

import android.view.View;

public class StatsRetryListener implements View.OnClickListener {
    public final HighlightsFragment fragment;
    public StatsRetryListener(HighlightsFragment highlightsFragment) {
        this.fragment=highlightsFragment;
    }

    @Override
    public void onClick(View view) {
        // Retry repeats the highlights fetch; no state is passed along.
        fragment.fetchHighlights();
    }
}
