/*
 * Turns a tap on an autocomplete suggestion into a Places lookup. The tapped row gives a place ID,
 * and the place details arrive later in the fragment's placeResultCallback rather than here.
 */
package com.garterix.garterix;

import android.view.View;
import android.widget.AdapterView;

import com.garterix.garterix.logging.Logger;

class AutocompleteItemClickListener implements AdapterView.OnItemClickListener {

    final SearchFormFragment fragment;

    AutocompleteItemClickListener(SearchFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        // The position indexes the fragment's placesAdapter, so it has to match the list the user
        // saw when tapping.
        com.google.android.gms.location.places.AutocompletePrediction item = fragment.placesAdapter.getPrediction(position);
        String placeId = item.getPlaceId();
        Logger.debug("SearchFormFragment", "Autocomplete item selected: " + item.getPrimaryText(null));

        com.google.android.gms.location.places.Places.GeoDataApi.getPlaceById(fragment.apiClient, placeId).setResultCallback(fragment.placeResultCallback);
        Logger.debug("SearchFormFragment", "Called getPlaceById to get Place details for " + placeId);
    }

}
