/*
 * Receives the Places result for a chosen suggestion and hands the first place's coordinates and
 * name to the search form.
 */
package com.garterix.garterix;

import com.garterix.garterix.logging.Logger;

class PlaceQueryResultCallback implements com.google.android.gms.common.api.ResultCallback<com.google.android.gms.location.places.PlaceBuffer> {

    final SearchFormFragment fragment;

    PlaceQueryResultCallback(SearchFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(com.google.android.gms.location.places.PlaceBuffer places) {
        // On a failed status no place is set, but the buffer is still released before returning.
        if (!places.getStatus().isSuccess()) {
            Logger.info("SearchFormFragment", "Place query did not complete. Status: " + places.getStatus().toString());
            places.release();
            return;
        }

        // Only the first entry of the buffer is read.
        final com.google.android.gms.location.places.Place place = places.get(0);

        fragment.setPlace(place.getLatLng(), String.valueOf(place.getName()));
        // The buffer is released only after setPlace has read the place's data.
        places.release();
    }

}
