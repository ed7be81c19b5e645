package com.garterix.garterix.logging;

import android.graphics.Point;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.s;

public class MapProjection {

    /**
     * Shifts a coordinate vertically by px screen pixels; positive px moves it down the screen.
     */
    public static final LatLng offsetLatLng(s projection, LatLng latLng, int px) {
        Point point = projection.a(latLng);
        point.offset(0, px);
        return projection.a(point);
    }

}
