package com.garterix.android.signalr;

import com.garterix.android.signalr.util.DebugLog;

import java.util.concurrent.TimeoutException;

class ReconnectingRunnable implements Runnable {
    final SignalRClient owner;

    ReconnectingRunnable(SignalRClient owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        DebugLog.logVerbose(SignalRClient.TAG, "reconnecting");

        // Arms a 5000 ms timeout that ConnectionHandler handles if reconnecting is not done by
        // then; the message carries the error that subscribers get.
        owner.handler.sendMessageDelayed(owner.handler.obtainMessage(3, new TimeoutException("Reconnecting timed out")), 5000);
    }
}
