/*
 * Keeps the fragment passed at construction and forwards every click to its loadMatches, so each
 * tap repeats the whole list load.
 */
package app.commentary;

import android.view.View;

/**
 * Retry button: asks the fragment to load its match list again.
 */
public class MatchListRetryClickListener implements View.OnClickListener
{
    public final MatchListFragment fragment;
    @Override
    public void onClick(View v) {
        fragment.loadMatches();
    }
    public MatchListRetryClickListener(MatchListFragment fragment) { this.fragment = fragment; }
}
