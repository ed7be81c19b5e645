package com.garterix.android.signalr;

import com.garterix.android.signalr.model.SearchRequest;
import com.garterix.android.signalr.util.DebugLog;

/**
 * Registered on the connection call in search(). It invokes the hub method "search" with the
 * request.
 */
class SearchCallback implements b.a.a.a.a_2<Void> {
    final SearchRequest request;
    final SignalRClient outer;

    SearchCallback(SignalRClient outer, SearchRequest request) {
        this.outer = outer;
        this.request = request;
    }

    @Override
    public void a(Void response) {
        DebugLog.logError(SignalRClient.TAG, new com.google.a.k().b(request));
        DebugLog.logVerbose(SignalRClient.TAG, new com.google.a.k().b(request));

        // Uses hubProxy, so connect() must have run first.
        outer.hubProxy.a("search", new com.google.a.k().b(request));
    }
}
