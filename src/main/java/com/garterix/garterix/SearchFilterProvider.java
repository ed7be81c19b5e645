/*
 * Gives filter pages the shared search filter and a way to report changes to it.
 */
package com.garterix.garterix;

import com.garterix.android.signalr.filter.SearchFilter;

public interface SearchFilterProvider {

    SearchFilter getSearchFilter();

    void notifyFilterChanged();
}
