/*
 * Camera-animation callback that, once the camera finishes, posts a task on the fragment's handler
 * to open the marker's info window 200 ms later; a cancelled animation opens nothing.
 */
package com.garterix.garterix;

class ShowMarkerInfoListener implements com.google.android.gms.maps.GoogleMap.CancelableCallback {
    final SearchMapFragment fragment;
    final com.google.android.gms.maps.model.Marker marker;

    ShowMarkerInfoListener(SearchMapFragment mapFragment, com.google.android.gms.maps.model.Marker mapMarker) {
        fragment = mapFragment;
        marker = mapMarker;
    }

    @Override
    public void onFinish() {
        fragment.handler.postDelayed(new ShowInfoRunnable(this), 200L);
    }

    @Override
    public void onCancel() {
    }
}
