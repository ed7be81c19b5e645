package com.garterix.garterix;

import android.view.View;

import com.garterix.android.signalr.model.SearchRequest;

/**
 * Collapses the app bar and moves the map to the current search location, if there is one.
 */
class SearchMapClickListener implements View.OnClickListener {

    final SearchActivity activity;

    SearchMapClickListener(SearchActivity sGridActivity) {
        activity = sGridActivity;
    }

    @Override
    public void onClick(View v) {
        activity.setAppBarExpanded(false);
        // There is no request before the first search, so the camera stays where it is.
        SearchRequest region = activity.searchController.getRequest();
        if (region != null) {
            activity.searchMapFragment.animateToCoordinates(region.location.lat, region.location.lng);
        }
    }
}
