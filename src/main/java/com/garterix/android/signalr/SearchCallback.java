/*
 * Runs once the hub connection has started, through done() in SignalRClient.search, and sends the
 * request to the hub's "search" method as JSON text built by Gson. The request is fixed at
 * construction, so a later setRequest does not change what is sent.
 */
package com.garterix.android.signalr;

import com.garterix.android.signalr.model.SearchRequest;
import com.garterix.android.signalr.util.DebugLog;
import com.github.signalr4j.client.Action;
import com.google.gson.Gson;

class SearchCallback implements Action<Void> {
    final SearchRequest request;
    final SignalRClient owner;

    SearchCallback(SignalRClient owner, SearchRequest request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void run(Void response) {
        DebugLog.logError(SignalRClient.TAG, new Gson().toJson(request));
        DebugLog.logVerbose(SignalRClient.TAG, new Gson().toJson(request));

        owner.hubProxy.invoke("search", new Gson().toJson(request));
    }
}
