// Stand-in for Google Play services (a separate app on a device, absent here); see README.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}
