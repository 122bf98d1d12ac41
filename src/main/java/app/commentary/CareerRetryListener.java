/*
 * Retry click handler for the career screen: rebuilds the player URL from the fragment's current
 * playerId and calls loadCareer again.
 */
package app.commentary;

import android.view.View;

import com.belnebex.Match.Live.score.utils.Constant;

public class CareerRetryListener implements View.OnClickListener {
    public final CareerFragment fragment;
    public CareerRetryListener(CareerFragment careerFragment) {
        this.fragment = careerFragment;
    }
    @Override
    public void onClick(View view) {
        fragment.loadCareer(Constant.playerDetail + fragment.playerId);
    }
}
