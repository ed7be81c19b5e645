/*
 * Task that animates the map fragment to a stored LatLng, passing 500 and false to animateTo,
 * after refreshing the info window's timestamp if that window is showing.
 */
package com.garterix.garterix;

import com.google.android.gms.maps.model.LatLng;

class CenterMapRunnable implements Runnable {
    final SearchMapFragment fragment;
    final LatLng latLng;

    CenterMapRunnable(SearchMapFragment mapFragment, LatLng target) {
        fragment = mapFragment;
        latLng = target;
    }

    @Override
    public void run() {
        if(fragment.infoWindow.isShowing()) {
            fragment.infoWindow.refreshTimestamp();
        }

        fragment.animateTo(latLng, 500, false);
    }
}
