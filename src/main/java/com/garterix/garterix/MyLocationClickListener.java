/*
 * Debounced click handler, built with a view binder and the map fragment, that forwards each
 * accepted tap to the fragment's my-location handler.
 */
package com.garterix.garterix;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MyLocationClickListener extends DebouncingOnClickListener {
    final SearchMapFragment$$ViewBinder binder;
    final SearchMapFragment fragment;

    MyLocationClickListener(SearchMapFragment$$ViewBinder viewBinder, SearchMapFragment mapFragment) {
        super();
        binder = viewBinder;
        fragment = mapFragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onMyLocationButtonClicked();
    }
}
