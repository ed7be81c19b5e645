package com.garterix.garterix;

import android.annotation.SuppressLint;

import com.google.maps.android.SimplePlace;

/**
 * Pin for the search center itself; it is not a search result.
 */
@SuppressLint("ParcelCreator")
class SearchMapFragment$TargetPlace extends SimplePlace {
    com.google.android.gms.maps.model.Marker marker;
    final SearchMapFragment fragment;

    SearchMapFragment$TargetPlace(SearchMapFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public int getMarkerResId() {
        return R.drawable.ic_pin_target;
    }
}
