package com.garterix.android.signalr;

import com.garterix.android.signalr.util.DebugLog;

class ReconnectingRunnable implements Runnable {
    final SignalRClient owner;

    ReconnectingRunnable(SignalRClient owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        DebugLog.logVerbose(SignalRClient.TAG, "reconnecting");

        // Arms a 5000 ms timeout that ConnectionHandler handles if reconnecting is not done by
        // then.
        owner.handler.sendEmptyMessageDelayed(3, 5000);
    }
}
