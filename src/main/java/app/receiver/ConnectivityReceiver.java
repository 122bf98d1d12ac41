/*
 * Reacts to connectivity broadcasts by reading the NetworkInfo extra. When that extra reports
 * CONNECTED, it calls getIpAddress on the application it was built with.
 */
package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.belnebex.Match.Live.score.Application.MyApplication;

public class ConnectivityReceiver extends BroadcastReceiver {

    public final MyApplication application;

    public ConnectivityReceiver(MyApplication application) {
        this.application = application;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // getExtras returns null for an intent without extras, and this line would then throw.
        NetworkInfo activeNetwork = (NetworkInfo) intent.getExtras().get(ConnectivityManager.EXTRA_NETWORK_INFO);
        if (activeNetwork != null && activeNetwork.getState() == NetworkInfo.State.CONNECTED) {
            this.application.getIpAddress();
        } else {
            intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
        }
    }
}
