package com.garterix.garterix;

import com.garterix.garterix.logging.Logger;

/**
 * Takes the first place of a place lookup and sets it on the search form.
 */
class PlaceQueryResultCallback implements com.google.android.gms.common.api.x<com.google.android.gms.location.places.f> {

    final SearchFormFragment fragment;

    PlaceQueryResultCallback(SearchFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(com.google.android.gms.location.places.f places) {
        // On a failed status the result is logged and released without touching the form.
        if (!places.a().e()) {
            if (fragment.l() != null) {
            }
            Logger.info("SearchFormFragment", "Place query did not complete. Status: " + places.a().toString());
            places.d_();
            return;
        }

        // Only the first place of the result is used.
        final com.google.android.gms.location.places.e place = places.b(0);

        fragment.setPlace(place.c(), String.valueOf(place.b()));
        // The result is released on both paths once the place has been read.
        places.d_();
    }

}
