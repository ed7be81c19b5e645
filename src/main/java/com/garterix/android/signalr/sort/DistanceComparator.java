/*
 * Orders results by straight-line distance from a fixed origin, nearest first when ascending.
 */
package com.garterix.android.signalr.sort;

import android.location.Location;

import com.garterix.android.signalr.model.SearchResultItem;

public class DistanceComparator extends BaseResultComparator {
	
	private Location origin;

	public DistanceComparator(boolean ascending, Location origin) {
		super(ascending);
		this.origin = origin;
	}

	/**
	 * Coordinates are reparsed from strings on every comparison; a null or non-numeric one throws
	 * out of the sort.
	 */
	public int compareByDistance(SearchResultItem lhs, SearchResultItem rhs) {
		Location lhsLoc = new Location("");
		lhsLoc.setLatitude(Double.parseDouble(lhs.getLat()));
		lhsLoc.setLongitude(Double.parseDouble(lhs.getLng()));
		
		Location rhsLoc = new Location("");
		rhsLoc.setLatitude(Double.parseDouble(rhs.getLat()));
		rhsLoc.setLongitude(Double.parseDouble(rhs.getLng()));
		
		int order = 0;
		if (origin.distanceTo(lhsLoc) == origin.distanceTo(rhsLoc)) {
			order = 0;
		}
		else if ((origin.distanceTo(lhsLoc) > origin.distanceTo(rhsLoc)) == ascending) {
			order = 1;
		}
		else{	
			order = -1;
		}
		
		return order;
	}

	@Override
	public int compare(SearchResultItem lhs, SearchResultItem rhs) {
		return compareByDistance(lhs, rhs);
	}
	
	
}
