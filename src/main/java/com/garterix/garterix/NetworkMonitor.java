/*
 * Process-wide singleton that tracks connectivity. On creation it caches the active network info
 * and registers a NetworkReceiver for connectivity broadcasts; the receiver overwrites that cache
 * and notifies the listener set. isConnected combines the cached active network with a scan of
 * every network the system reports.
 */
package com.garterix.garterix;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.net.ConnectivityManagerCompat;

import java.util.HashSet;
import java.util.Set;

public class NetworkMonitor {

    ConnectivityManager connectivityManager;

    //Saves the state of the network
    NetworkInfo networkInfo;
    final IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);

    ConnectivityManagerCompat connectivityHelper;

    //Receives broadcast notifications of network connectivity state changes.
    NetworkReceiver receiver = new NetworkReceiver(this);
    Set<NetworkListener> listeners = new HashSet<>();

    Context context;
    private static NetworkMonitor instance;


    /**
     * The first call builds the instance from the application context; later calls return that
     * instance and ignore their argument.
     */
    public static final NetworkMonitor getInstance(Context context) {
        if (instance == null) {
            instance = new NetworkMonitor(context.getApplicationContext());
        }

        return instance;
    }

    private NetworkMonitor(Context context) {
        this.context = context.getApplicationContext();
        init();
    }

    private void init() {
        connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Cache the current network state
        networkInfo = connectivityManager.getActiveNetworkInfo();
        // The receiver is registered once for the process, and nothing in this class unregisters
        // it, so the singleton keeps receiving broadcasts.
        context.registerReceiver(receiver, intentFilter);
    }

    public void addListener(NetworkListener listener) {
        listeners.add(listener);
    }

    public boolean isConnected() {
        // A null cache, for example when no network was active at start, is refreshed from the
        // system before the check.
        if(networkInfo == null){
            networkInfo = connectivityManager.getActiveNetworkInfo();
        }
         boolean isActiveNetServiceConnected = networkInfo != null && networkInfo.isConnectedOrConnecting();
        boolean isOnAtLeastOneNets = hasConnectedNetwork();

        // For example, with no active network but one network in the CONNECTED state, this still
        // returns true; a "connecting" state counts only for the active network.
        return isActiveNetServiceConnected || isOnAtLeastOneNets;
    }

    public void removeListener(NetworkListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    /**
     * Stops at the first CONNECTED network; a null manager or a null list gives false.
     */
    public boolean hasConnectedNetwork() {
        boolean hasConnectedNet = false;
        if (connectivityManager != null) {
            NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
            if (info != null) {
                for (NetworkInfo networkInfo : info) {
                    if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                        hasConnectedNet = true;
                        break;
                    }
                }
            }
        }
        return hasConnectedNet;
    }
}
