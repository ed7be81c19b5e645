/*
 * Runs on the hub connection's closed event, registered by SignalRClient.connect; it only logs and
 * leaves the client's state unchanged.
 */
package com.garterix.android.signalr;

import com.garterix.android.signalr.util.DebugLog;

class ClosedRunnable implements Runnable {
    final SignalRClient owner;

    ClosedRunnable(SignalRClient owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        DebugLog.logVerbose(SignalRClient.TAG, "closed");
    }
}
