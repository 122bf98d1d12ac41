/*
 * Checks how a connectivity broadcast drives MyApplication's address lookup, and that getIpAddress
 * returns at once while a lookup runs.
 */
package com.belnebex.Match.Live.score;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.belnebex.Match.Live.score.Application.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class ConnectivityReceiverTest {

    private void broadcast(NetworkInfo.State state) {
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        // A Wi-Fi NetworkInfo in the given state, under the networkInfo extra the receiver reads.
        change.putExtra("networkInfo", ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, state));
        RuntimeEnvironment.getApplication().sendBroadcast(change);
        // Gives the receiver's work a turn before the caller asserts.
        Screens.waitUntil(() -> true);
    }

    @Test
    public void aConnectionLooksTheAddressUpWhenTheDeviceHadNone() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // The lookup of the app's start has come back.
        Screens.waitUntil(() -> !app.fetchingIp);
        // Set by hand so the lookup's result shows as a change.
        app.ipAddress = "0";
        // A disconnect must leave the value alone.
        broadcast(NetworkInfo.State.DISCONNECTED);
        assertEquals("0", app.ipAddress);

        broadcast(NetworkInfo.State.CONNECTED);
        Screens.waitUntil(() -> "127.0.0.1".equals(app.ipAddress));

        // The main thread does not wait for the lookup: the caller gets the value held so far, the
        // address comes after.
        app.ipAddress = "0";
        assertEquals("0", app.getIpAddress());
        Screens.waitUntil(() -> "127.0.0.1".equals(app.ipAddress));
    }
}
