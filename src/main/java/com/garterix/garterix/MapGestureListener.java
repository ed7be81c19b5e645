/*
 * Gesture listener for the map fragment. A double tap refreshes the info window's timestamp when
 * the window exists and is showing, and a scroll calls the window's hide with whether it is
 * currently showing. Both then return the default listener's value, false, so neither event is
 * consumed.
 */
package com.garterix.garterix;

import android.view.GestureDetector;
import android.view.MotionEvent;

class MapGestureListener extends GestureDetector.SimpleOnGestureListener {
    final SearchMapFragment fragment;

    MapGestureListener(SearchMapFragment mapFragment) {
        super();
        fragment = mapFragment;
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {
        if(fragment.infoWindow != null && fragment.infoWindow.isShowing()) {
            fragment.infoWindow.refreshTimestamp();
        }

        return super.onDoubleTap(event);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        fragment.infoWindow.hide(fragment.infoWindow.isShowing());
        return super.onScroll(e1, e2, distanceX, distanceY);
    }
}
