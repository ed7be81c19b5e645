/*
 * Debounced click handler that collapses SearchActivity's app bar; the click reaches only the
 * activity, not the stored view binder.
 */
package com.garterix.garterix;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CollapseAppBarClickListener extends DebouncingOnClickListener {
    final SearchActivity$$ViewBinder binder;
    final SearchActivity activity;

    CollapseAppBarClickListener(SearchActivity$$ViewBinder viewBinder, SearchActivity searchActivity) {
        binder = viewBinder;
        activity = searchActivity;
    }

    @Override
    public void doClick(View view) {
        activity.collapseAppBar();
    }
}
