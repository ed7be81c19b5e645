/*
 * Handles the outcome of an address lookup for the search form. A found address fills the form and
 * triggers the search button, while a failure re-runs input validation.
 */
package com.garterix.garterix;

import com.google.android.gms.maps.model.LatLng;
import com.garterix.garterix.googlesamples.FetchAddressListener;

class SearchFormLocationCallback implements FetchAddressListener {

    final SearchFormFragment fragment;

    SearchFormLocationCallback(SearchFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure() {
        if (fragment.isAdded()) {
            // fragment is attached to its activity
            fragment.validateInput();
        }
    }

    @Override
    public void onAddressFound(LatLng latLng, String address) {
        AnalyticsTracker.trackEvent(fragment.getActivity(), "activity", "action", "fetch-address");
        fragment.setPlace(latLng, address);
        KeyboardUtils.hideKeyboard(fragment.placesAutocomplete);
        // The keyboard is hidden before the search button click is simulated.
        fragment.notifyClick(fragment.searchButton);
    }
}
