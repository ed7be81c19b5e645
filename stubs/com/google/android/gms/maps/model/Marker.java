// Stand-in for Google Play services (a separate app on a device, absent here); see README.
package com.google.android.gms.maps.model;

/**
 * Made by GoogleMap.addMarker, which also says what remove and showInfoWindow do on the map.
 */
public class Marker {
    private LatLng position;
    private BitmapDescriptor icon;

    protected Marker(MarkerOptions options) {
        this.position = options.position;
        this.icon = options.icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public void remove() {
    }

    public void showInfoWindow() {
    }
}
