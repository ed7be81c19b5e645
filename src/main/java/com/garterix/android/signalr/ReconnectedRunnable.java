/*
 * Runs when the hub connection has reconnected: it logs and cancels the pending reconnect timeout.
 */
package com.garterix.android.signalr;

import com.garterix.android.signalr.util.DebugLog;

class ReconnectedRunnable implements Runnable {
    final SignalRClient owner;

    ReconnectedRunnable(SignalRClient owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        DebugLog.logVerbose(SignalRClient.TAG, "reconnected");

        // Removing what 3 stops ConnectionHandler from reporting the timeout that
        // ReconnectingRunnable armed.
        owner.handler.removeMessages(3);

    }
}
