/*
 * Bridges connectivity broadcasts to NetworkMonitor by storing each broadcast's network info as
 * the monitor's cached state, then passing it to every registered listener.
 */
package com.garterix.garterix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.net.ConnectivityManagerCompat;

//Receives broadcast notifications of network connectivity state changes.
class NetworkReceiver extends BroadcastReceiver  {
    final NetworkMonitor monitor;

    NetworkReceiver(NetworkMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The cache is written before the listeners run, so a listener that calls isConnected sees
        // the new state.
        monitor.networkInfo =  ConnectivityManagerCompat.getNetworkInfoFromBroadcast(monitor.connectivityManager, intent);

        for (NetworkListener listener : monitor.listeners) {
            listener.onNetworkChanged(monitor.networkInfo);
        }
    }
}
