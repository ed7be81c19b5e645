/*
 * Handles messages posted to SignalRClient's handler, on the looper that handler is bound to.
 * ReconnectingRunnable posts what 3 with a TimeoutException after 5000 ms, and ReconnectedRunnable
 * removes that message if reconnecting succeeds first.
 */
package com.garterix.android.signalr;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.garterix.android.signalr.util.DebugLog;

class ConnectionHandler extends Handler {
    final SignalRClient owner;

    ConnectionHandler(SignalRClient owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        // Every message is handled the same way whatever its what value, and obj is cast to
        // Throwable.
        DebugLog.logVerbose(SignalRClient.TAG, "Acme SignalR Error", (Throwable) msg.obj);

        // A search that finished, or that already holds results, ends as completed; otherwise the
        // client goes to error state 3 with the message's exception.
        if (owner.finished || !owner.isEmpty()) {
            owner.callback.checkFirstBatchReceived();
            owner.state = 2;
            owner.callback.notifyCompleted();
        } else {
            owner.hasError = true;
            owner.state = 3;
            owner.callback.notifyError((Throwable) msg.obj);
        }

    }
}
