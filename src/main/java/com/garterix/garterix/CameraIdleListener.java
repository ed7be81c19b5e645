/*
 * Map camera-animation callback that asks the shared info window to update when an animation
 * finishes and the window is hidden; a cancelled animation does nothing.
 */
package com.garterix.garterix;

class CameraIdleListener implements com.google.android.gms.maps.GoogleMap.CancelableCallback {
    final SearchMapFragment fragment;

    CameraIdleListener(SearchMapFragment mapFragment) {
        fragment = mapFragment;
    }

    @Override
    public void onFinish() {
        if(fragment.infoWindow.isHidden()) {
            fragment.infoWindow.updateInfoWindow();
        }

    }

    @Override
    public void onCancel() {
    }
}
