/*
 * Applies a found device address to the search screen. It titles the collapsing toolbar unless a
 * place is already chosen, and it fills the search form only while the app bar is expanded and the
 * form is visible.
 */
package com.garterix.garterix;

import com.google.android.gms.maps.model.LatLng;
import com.garterix.garterix.googlesamples.FetchAddressListener;

class SearchActivityLocationCallback implements FetchAddressListener {

    final SearchActivity activity;

    SearchActivityLocationCallback(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAddressFound(LatLng latLng, String address) {
        if (!activity.searchFormFragment.hasSelectedPlace()) {
            activity.collapsingToolBarLayout.setTitle(activity.getString(R.string.searchInFormat, address));
        }
        if (activity.appBarLayout.isExpanded() && activity.searchFormFragment.isVisible()) {
            activity.searchFormFragment.setPlace(latLng, address);
        }

        AnalyticsTracker.trackEvent(activity, "activity", "location", "User location received: " + address);
    }

    /**
     * A failed lookup leaves the title and the form unchanged.
     */
    @Override
    public void onFailure() {

    }
}
