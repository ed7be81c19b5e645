// Stand-in for Google Play services (a separate app on a device, absent here); see README.
package com.google.android.gms.maps.model;

/**
 * A marker image; the stand-in map draws every marker as a dot, so none is kept.
 */
public final class BitmapDescriptor {
    BitmapDescriptor() {
    }
}
