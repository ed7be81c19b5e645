/*
 * Orders results by price, cheapest first when ascending, treating a missing price as zero.
 */
package com.garterix.android.signalr.sort;

import com.garterix.android.signalr.model.SearchResultItem;

public class PriceComparator extends BaseResultComparator {

	public PriceComparator(boolean ascending) {
		super(ascending);
	}

	private int priceOrder(SearchResultItem lhs, SearchResultItem rhs) {
		int order = 1;
		if (ascending) {
			// Reached only for unequal prices: ascending, lhs 120 against rhs 80 returns 1, so lhs
			// sorts after; descending, the same pair returns -1.
			if (priceOf(rhs) < priceOf(lhs)) {
				order = 1;
			}
			else {
				order = -1;
			}
		}
		else {
			if (priceOf(rhs) > priceOf(lhs)) {
				order = 1;
			}
			else {
				order = -1;
			}
		}
		return order;
	}
	
	/**
	 * An item with no price sorts as a price of 0, as the price filter keeps the two alike.
	 */
	private static float priceOf(SearchResultItem item) {
		return item.getPrice() != null ? item.getPrice() : 0;
	}

	public int comparePrice(SearchResultItem lhs, SearchResultItem rhs) {
		int order = 0;
		// Equal prices, including two missing ones, compare as 0, so a stable sort keeps their
		// order.
		if (priceOf(lhs) == priceOf(rhs)) {
			order = 0;
		}
		else {
			order = priceOrder(lhs, rhs);
		}
		return order;
	}

	@Override
	public int compare(SearchResultItem lhs, SearchResultItem rhs) {
		return comparePrice(lhs, rhs);
	}
}
