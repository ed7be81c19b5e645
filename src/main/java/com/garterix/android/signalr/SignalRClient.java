/*
 * Runs searches over a SignalR hub connection and tracks their outcome for the UI. search() resets
 * the flags, sets state 1 and replaces the connection: disconnect, then connect, which registers
 * the hub callback and lifecycle handlers, then start with a StreamTransport. Once started,
 * SearchCallback invokes the hub's search. Results collect in GarterixHubCallbackImpl's lists,
 * which this class exposes and filters. Completion and errors arrive through onSearchComplete,
 * onCompleted, onError, ErrorCallback and ConnectionHandler, and all of them write the shared
 * state, finished and hasError fields.
 */
package com.garterix.android.signalr;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.github.signalr4j.client.Logger;
import com.github.signalr4j.client.Platform;
import com.github.signalr4j.client.http.android.AndroidPlatformComponent;
import com.github.signalr4j.client.hubs.HubConnection;
import com.github.signalr4j.client.hubs.HubProxy;

import com.garterix.android.signalr.callback.GarterixHubCallbackImpl;
import com.garterix.android.signalr.filter.SearchFilter;
import com.garterix.android.signalr.filter.SearchResultFilterer;
import com.garterix.android.signalr.model.Amenities;
import com.garterix.android.signalr.model.SearchRequest;
import com.garterix.android.signalr.model.SearchResultItem;
import com.garterix.android.signalr.util.DebugLog;
import com.garterix.android.signalr.util.VendorUrlBuilder;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SignalRClient implements SearchSubscriber {
    static final String TAG = SignalRClient.class.getSimpleName();

    /**
     * Static, so every client shares it; it is passed to each HubConnection and StreamTransport.
     */
    private static Logger logger = new NoOpLogger();
    private Set<rx.Observer<SearchResultItem>> listeners = new HashSet<>();
    /**
     * Copy of the filter last used for filtering, or null before the first filtering and after
     * reset.
     */
    private SearchFilter appliedFilter;

    private HubConnection hubConnection;
    /**
     * Package-private so SearchCallback can invoke search on it; it is replaced on every connect.
     */
    HubProxy hubProxy;
    /**
     * Holds the results, amenities and subscribers; applyFilterIfChanged locks on this object.
     */
    final GarterixHubCallbackImpl callback;

    private SearchFilter filter = new SearchFilter();
    private SearchRequest currentRequest;
    /**
     * Set only by onSearchComplete; ErrorCallback and ConnectionHandler read it to report a late
     * error as completion.
     */
    boolean finished;
    boolean hasError;
    // 0 idle, 1 searching, 2 completed, 3 error
    int state = 0;
    /**
     * Bound to the looper of the thread that constructs the client, so the reconnect timeout is
     * handled on that thread.
     */
    Handler handler = new ConnectionHandler(this, Looper.myLooper());

    public SignalRClient() {
        // The Android platform component is loaded here, before connect builds any HubConnection.
        Platform.loadPlatformComponent(new AndroidPlatformComponent());
        callback = new GarterixHubCallbackImpl(this);
    }


    private void connect() {
        // A new connection is built for each search, with the URL taken from the garterix.hub.url
        // system property or the default.
        hubConnection = new HubConnection(System.getProperty("garterix.hub.url", "http://hub.example"), "", true, logger);
        hubProxy = this.hubConnection.createHubProxy("garterix");
        // The callback is subscribed before start, so hub messages that arrive right after
        // connecting reach it.
        hubProxy.subscribe(this.callback);

        hubConnection.connected(new ConnectedRunnable(this));
        hubConnection.closed(new ClosedRunnable(this));
        hubConnection.reconnecting(new ReconnectingRunnable(this));
        hubConnection.reconnected(new ReconnectedRunnable(this));
        hubConnection.error(new ErrorCallback(this));

    }

    private void disconnect() {

        // hubConnection is null until the first search, so a disconnect before then does nothing.
        if (this.hubConnection != null) {
            this.hubConnection.stop();
        }
    }

    public void reset() {
        // Clears the results and the filter, and nulls appliedFilter so the next
        // applyFilterIfChanged filters again; state and the connection are left as they are.
        callback.searchResultItems.clear();
        callback.filteredResultItems.clear();
        filter = new SearchFilter();
        appliedFilter = null;
    }

    public void saveState(Bundle outState) {
        // A null bundle is ignored, and restoreState mirrors the same keys.
        if (outState != null) {
            outState.putParcelable("filter", filter);
            outState.putParcelable("request", currentRequest);
            outState.putInt("state", state);
            callback.save(outState);
        }
    }

    public void search(SearchRequest request) {
        hasError = false;
        finished = false;
        currentRequest = request;
        state = 1;
        // A search still running on the old connection is stopped before the new one starts, and
        // what that connection reports once stopped no longer reaches this client.
        if (hubConnection != null) {
            hubConnection.error(null);
        }
        // The old connection is stopped before connect overwrites hubConnection and hubProxy.
        disconnect();
        connect();
        // The request is sent only after start succeeds, through SearchCallback.
        hubConnection.start(new StreamTransport(logger)).done(new SearchCallback(this, request));
    }

    @Override
    public void onNext(SearchResultItem value) {
        // Only fills in the item's vendor URL from the current request; it does not store the
        // item.
        VendorUrlBuilder.buildVendorUrl(currentRequest, value);
    }

    public void subscribe(SearchSubscriber listener) {
        callback.subscribe(listener);
    }

    @Override
    public void onError(Throwable e) {
        // Unlike ErrorCallback, this sets error state 3 without checking finished or existing
        // results.
        hasError =  true;
        state = 3;
        // stop() waits for the connection's start lock, which signalr4j may hold while it reports
        // this error, so the connection is stopped on a thread of its own.
        new Thread(new Runnable() {
            @Override
            public void run() {
                disconnect();
            }
        }).start();
    }

    @Override
    public void onResults(List<SearchResultItem> items) {
        // Each item gets its vendor URL from currentRequest, and an empty list does nothing.
        for (SearchResultItem item : items) {
            VendorUrlBuilder.buildVendorUrl(currentRequest, item);
        }
    }

    public void onSearchComplete() {
        // The results held for the first batch are kept, then the connection is closed.
        callback.keepFirstBatch();
        // Once finished is set, later connection errors are reported as completion rather than
        // error.
        finished = true;
        state = 2;
        disconnect();
    }

    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Keys missing from the bundle leave filter and request null and state 0.
            filter = savedInstanceState.getParcelable("filter");
            currentRequest = savedInstanceState.getParcelable("request");
            state = savedInstanceState.getInt("state");
            callback.restore(savedInstanceState);
        }
    }

    public void setRequest(SearchRequest request) {
        // Changes the request used for vendor URLs without starting a search.
        currentRequest = request;
    }

    public void unsubscribeAll() {
        callback.unsubscribeAll();
    }

    public boolean isSearching() {
        return state == 1;
    }

    public boolean isCompleted() {
        return state == 2;
    }

    public Amenities getAmenities() {
        return callback.amenities;
    }

    public List<SearchResultItem> getResultItems() {
        // Returns the callback's own list, so callers see what reset clears and filtering reads.
        return callback.searchResultItems;
    }

    public List<SearchResultItem> getFilteredItems() {
        return callback.filteredResultItems;
    }


    @Override
    public void onCompleted() {
        // Unlike onSearchComplete, this neither sets finished nor keeps the first batch.
        state = 2;
        disconnect();
    }

    public SearchFilter getFilter() {
        return filter;
    }

    public boolean applyFilterIfChanged() {
        // The lock keeps concurrent calls from interleaving. For example, the first call after
        // reset compares against a null appliedFilter, filters, and stores a copy; a second call
        // with no edits then finds the filters equal, skips filtering and returns false.
        synchronized (callback) {
            DebugLog.logVerbose(TAG, "Previous: " + appliedFilter);
            DebugLog.logVerbose(TAG, "Current: " + filter);

            boolean filterChanged = !filter.equals(appliedFilter);
            if (filterChanged) {
                DebugLog.logVerbose(TAG, "Filter has been changed. Filtering...");
                // Rebuilds filteredResultItems from searchResultItems using the filter and
                // amenities.
                SearchResultFilterer
                        .create(filter, callback.amenities)
                        .setResults(callback.searchResultItems, callback.filteredResultItems);
                // A copy is stored because getFilter hands out the live filter, and later edits to
                // it must still count as a change.
                appliedFilter = new SearchFilter(filter);
            } else {
                DebugLog.logVerbose(TAG, "Skip Filtering... Filter has not been changed.");
            }

            return filterChanged;
        }
    }

    public boolean isEmpty() {
        // Checks the unfiltered results, which ErrorCallback and ConnectionHandler use to choose
        // completion over error.
        return callback.searchResultItems.isEmpty();
    }

    public SearchRequest getRequest() {
        return currentRequest;
    }

    public boolean hasError() {
        return hasError;
    }

    public void clearState() {
        // Leaves the results and finished as they are, and resets only the error flag and state.
        hasError = false;
        state = 0;
    }

    public void markCompleted() {
        hasError = false;
        state = 2;
    }

    public boolean hasReceivedFirstBatch() {
        // True once the callback no longer waits for its first batch of results.
        return !this.callback.awaitFirstBatch;
    }


}
