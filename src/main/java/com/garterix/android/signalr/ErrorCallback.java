/*
 * Receives errors from the hub connection and settles the search outcome. hasError is set in both
 * branches; a search that finished or already holds results then reports completion, and otherwise
 * reports the error. SignalRClient.search unregisters this callback from the old connection before
 * replacing it.
 */
package com.garterix.android.signalr;

import com.garterix.android.signalr.util.DebugLog;

class ErrorCallback implements com.github.signalr4j.client.ErrorCallback {
    final SignalRClient owner;

    ErrorCallback(SignalRClient owner) {
        this.owner = owner;
    }

    @Override
    public void onError(Throwable error) {
        DebugLog.logVerbose(SignalRClient.TAG, "Acme SignalR Error", error);
        owner.hasError = true;

        if (owner.finished || !owner.isEmpty()) {
            owner.callback.checkFirstBatchReceived();
            owner.state = 2;
            owner.callback.notifyCompleted();
        } else {
            owner.state = 3;
            owner.callback.notifyError(error);
        }
    }
}
