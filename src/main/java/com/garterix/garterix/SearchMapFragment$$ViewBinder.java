/*
 * Wires the map fragment's location button: the view is looked up as required and its clicks go to
 * a MyLocationClickListener holding this binder and the target; unbind releases nothing.
 */
package com.garterix.garterix;

import android.view.View;

import butterknife.ButterKnife;

public class SearchMapFragment$$ViewBinder<T extends SearchMapFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.btnMyLocation, "method 'onMyLocationButtonClicked'");
        view.setOnClickListener(new MyLocationClickListener(this, target));
    }

    @Override public void unbind(T target) {
    }
}
