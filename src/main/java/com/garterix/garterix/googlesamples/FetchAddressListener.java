/*
 * Callbacks for address lookups, giving either a position with its name or a failure.
 */
package com.garterix.garterix.googlesamples;

import com.google.android.gms.maps.model.LatLng;

public interface FetchAddressListener {
    void onAddressFound(LatLng latLng, String name);
    void onFailure();
}
