/*
 * Debounced click handler, built with a view binder and the search item activity, that forwards
 * each accepted tap and its view to the activity's prevPhoto method.
 */
package com.garterix.garterix;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PrevPhotoClickListener extends DebouncingOnClickListener {
    final SearchItemActivity$$ViewBinder binder;
    final SearchItemActivity activity;

    PrevPhotoClickListener(SearchItemActivity$$ViewBinder viewBinder, SearchItemActivity searchItemActivity) {
        super();
        binder = viewBinder;
        activity = searchItemActivity;
    }

    @Override
    public void doClick(View view) {
        activity.prevPhoto(view);
    }
}
