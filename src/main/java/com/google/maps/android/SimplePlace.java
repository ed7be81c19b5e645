package com.google.maps.android;

import com.google.android.gms.maps.model.LatLng;

/**
 * A place whose point is set from outside.
 */
public class SimplePlace extends Place {

    public void setLatLng(LatLng latLng) {
        mLatLng = latLng;
    }
}
