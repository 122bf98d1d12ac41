/*
 * Holds one ad row for a list. The constructor finds the AdView in the inflated row and requests
 * an ad right away, so each new holder loads an ad once and rebinding requests none.
 */
package adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belnebex.Match.Live.score.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public  class AdViewHolder extends RecyclerView.ViewHolder {

    public AdView adView;

    public AdViewHolder(View itemView) {
        super(itemView);

        adView = (AdView) itemView.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);


    }

    // Nothing to bind; the ad is requested in the constructor
    public static void bind() {
    }
}
