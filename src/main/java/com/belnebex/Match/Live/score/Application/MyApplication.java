/*
 * At startup, registers a receiver for connectivity-change broadcasts and starts a lookup of the
 * device's IP address. getIpAddress returns the cached ipAddress; while that holds no address and
 * the network is up, it starts a background lookup, and fetchingIp keeps a second one from
 * starting until the first delivers its result.
 */
package com.belnebex.Match.Live.score.Application;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;

import app.support.report.NetworkChecker;

import app.receiver.ConnectivityReceiver;

import com.belnebex.Match.Live.score.MyAsyncTask.IpServiceCallTask;

public class MyApplication extends Application {

    public BroadcastReceiver connectivityReceiver;
    /**
     * "0", null and "" all mean no address yet, so getIpAddress tries again.
     */
    public String ipAddress = "0";
    public boolean fetchingIp = false;
    public NetworkChecker networkHelper;

    static {
        // Runs once when the class loads, before onCreate; if "glob-lib" cannot be loaded, class
        // loading fails and the app cannot start.
        System.loadLibrary("glob-lib");
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Created here so getIpAddress, called just below, can check the network.
        if (networkHelper == null) {
            networkHelper = new NetworkChecker(getApplicationContext());
        }

        connectivityReceiver = new ConnectivityReceiver(this);
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));


        getIpAddress();
    }


    public String getIpAddress() {
        if (ipAddress == null || ipAddress.equals("0") || ipAddress.equals("")) {
            // Offline, or a lookup already under way: the current value is returned unchanged.
            if (!networkHelper.isNetworkAvailable() || fetchingIp) {
            } else {
                fetchingIp = true;
                try {


                    // The lookup runs off the main thread; its result is handed over on the main
                    // thread when it arrives. Until then callers get the current value.
                    new IpServiceCallTask() {
                        @Override
                        public void onPostExecute(String result) {
                            ipAddress = result;
                            fetchingIp = false;
                        }
                    }.execute();
                } catch (Exception e) {
                    e.printStackTrace();
                    // If starting the task throws, the Wi-Fi interface address is used instead,
                    // formatted as dotted text.
                    ipAddress = Formatter.formatIpAddress(((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getIpAddress());
                    fetchingIp = false;
                }


            }
        }
        return ipAddress;
    }


}
