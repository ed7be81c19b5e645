/*
 * Shared base for result comparators, holding the sort direction that subclasses read, fixed at
 * construction.
 */
package com.garterix.android.signalr.sort;

import com.garterix.android.signalr.model.SearchResultItem;

import java.util.Comparator;

public abstract class BaseResultComparator implements Comparator<SearchResultItem> {
	
	protected boolean ascending = true;

	public BaseResultComparator(boolean ascending) {
		this.ascending = ascending;
	}

}
