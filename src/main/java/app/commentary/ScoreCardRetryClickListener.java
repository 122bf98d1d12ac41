/*
 * Holds the ScoreCardFragment given at construction in a final field, so every click reloads that
 * same fragment's score card.
 */
package app.commentary;

import android.view.View;

/**
 * Retry button handler for a ScoreCardFragment.
 */
public class ScoreCardRetryClickListener implements View.OnClickListener {

    public final ScoreCardFragment frag;

    public ScoreCardRetryClickListener(ScoreCardFragment fragment){

        frag = fragment;
    }

    @Override
    public void onClick(View v) {
        // Runs the score card load again on each click.
        frag.loadScoreCard();
    }
}
