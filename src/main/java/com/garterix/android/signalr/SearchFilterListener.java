/*
 * Declares one callback through which a SearchFilter is handed over to be applied.
 */
package com.garterix.android.signalr;

import com.garterix.android.signalr.filter.SearchFilter;

public interface SearchFilterListener {

    void applyFilter(SearchFilter filter);

}
