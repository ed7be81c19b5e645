/*
 * Click handler that collapses SearchActivity's app bar. When the search controller holds a
 * request, it also moves the map to that request's coordinates; without a request, only the
 * collapse happens.
 */
package com.garterix.garterix;

import android.view.View;

import com.garterix.android.signalr.model.SearchRequest;

class SearchMapClickListener implements View.OnClickListener {

    final SearchActivity activity;

    SearchMapClickListener(SearchActivity searchActivity) {
        activity = searchActivity;
    }

    @Override
    public void onClick(View v) {
        activity.setAppBarExpanded(false);
        SearchRequest request = activity.searchController.getRequest();
        if (request != null) {
            activity.searchMapFragment.animateToCoordinates(request.location.lat, request.location.lng);
        }
    }
}
