package com.garterix.android.signalr;

import com.garterix.android.signalr.model.SearchResultItem;

import java.util.List;

/**
 * Subscriber that receives search results and errors.
 */
public interface SearchSubscriber extends rx.Observer<SearchResultItem> {

    /**
     * SignalRClient gives each item in a batch the same vendor URL handling as a single item.
     */
    void onResults(List<SearchResultItem> items);
}
