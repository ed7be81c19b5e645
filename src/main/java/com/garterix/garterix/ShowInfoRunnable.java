/*
 * Task that opens the info window of the marker held by its ShowMarkerInfoListener.
 */
package com.garterix.garterix;

class ShowInfoRunnable implements Runnable {
    final ShowMarkerInfoListener listener;

    ShowInfoRunnable(ShowMarkerInfoListener markerInfoListener) {
        listener = markerInfoListener;
    }

    @Override
    public void run() {
        listener.marker.showInfoWindow();
    }
}
