/*
 * Returns the map coordinate lying px screen pixels below latLng under the projection's current
 * camera, by converting to a screen point, shifting y and converting back.
 */
package com.garterix.garterix.logging;

import android.graphics.Point;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.Projection;

public class MapProjection {

    public static final LatLng offsetLatLng(Projection projection, LatLng latLng, int px) {
        Point point = projection.toScreenLocation(latLng);
        // Screen y grows downward, so positive px moves south on an unrotated map and negative px
        // moves north.
        point.offset(0, px);
        return projection.fromScreenLocation(point);
    }

}
