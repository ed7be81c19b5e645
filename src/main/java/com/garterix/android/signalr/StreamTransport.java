package com.garterix.android.signalr;

import com.github.signalr4j.client.ConnectionBase;
import com.github.signalr4j.client.Logger;
import com.github.signalr4j.client.SignalRFuture;
import com.github.signalr4j.client.http.HttpConnection;
import com.github.signalr4j.client.http.HttpConnectionFuture;
import com.github.signalr4j.client.http.Request;
import com.github.signalr4j.client.http.Response;
import com.github.signalr4j.client.transport.ConnectionType;
import com.github.signalr4j.client.transport.DataResultCallback;
import com.github.signalr4j.client.transport.ServerSentEventsTransport;

/**
 * signalr4j's ServerSentEventsTransport stores the future of its event stream only once execute()
 * has returned, while the network thread may already read the response and fail on the future not
 * yet stored; the connection then ends in an error before the search is sent. Here a response is
 * handled only after start() has returned.
 */
class StreamTransport extends ServerSentEventsTransport {

    StreamTransport(Logger logger) {
        super(logger);
        final HttpConnection connection = mHttpConnection;
        mHttpConnection = new HttpConnection() {
            @Override
            public HttpConnectionFuture execute(Request request, final HttpConnectionFuture.ResponseCallback callback) {
                return connection.execute(request, new HttpConnectionFuture.ResponseCallback() {
                    @Override
                    public void onResponse(Response response) throws Exception {
                        synchronized (StreamTransport.this) {
                            // start() has returned
                        }
                        callback.onResponse(response);
                    }
                });
            }
        };
    }

    @Override
    public synchronized SignalRFuture<Void> start(ConnectionBase connection, ConnectionType connectionType, DataResultCallback callback) {
        return super.start(connection, connectionType, callback);
    }
}
