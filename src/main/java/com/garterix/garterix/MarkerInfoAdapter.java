package com.garterix.garterix;

import android.view.View;

import com.garterix.android.signalr.model.SearchResultItem;

/**
 * Info window adapter that always returns null, so the map's default window is used;
 * getInfoContents reacts to a marker tap.
 */
class MarkerInfoAdapter implements com.google.android.gms.maps.GoogleMap.InfoWindowAdapter {
    final SearchMapFragment fragment;

    MarkerInfoAdapter(SearchMapFragment mapFragment) {
        fragment = mapFragment;
    }

    @Override
    public View getInfoWindow(com.google.android.gms.maps.model.Marker marker) {
        return null;
    }

    @Override
    public View getInfoContents(com.google.android.gms.maps.model.Marker marker) {
        // Markers not among the managed set only refresh the timestamp.
        if(!fragment.clusterManager.getMarkerCollection().getMarkers().contains(marker)) {
            fragment.infoWindow.refreshTimestamp();
        } else {
            SearchResultItem item = fragment.selectedItem;
            // Tapping the item already shown shakes the window instead of rebinding it.
            if(fragment.infoWindow.item != null && item.equals(fragment.infoWindow.item)) {
                ViewUtils.animateShowOrHide(true, fragment.infoWindow.view, R.anim.shake_rotate);
            } else {
                fragment.infoWindow.showItem(item);
            }

            // Depending on isHidden(), the window is marked hidden or updated in place.
            if(fragment.isHidden()) {
                fragment.infoWindow.setHidden(true);
            } else {
                fragment.infoWindow.updateInfoWindow();
            }
        }

        return null;
    }
}
