/*
 * Debounced click handler, built with a view binder and the search item activity, that forwards
 * each accepted tap and its view to the activity's book method.
 */
package com.garterix.garterix;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BookClickListener extends DebouncingOnClickListener {
    final SearchItemActivity$$ViewBinder binder;
    final SearchItemActivity activity;

    BookClickListener(SearchItemActivity$$ViewBinder viewBinder, SearchItemActivity searchItemActivity) {
        super();
        binder = viewBinder;
        activity = searchItemActivity;
    }

    @Override
    public void doClick(View view) {
        activity.book(view);
    }
}
