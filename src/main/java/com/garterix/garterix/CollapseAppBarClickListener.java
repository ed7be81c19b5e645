package com.garterix.garterix;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click handler that collapses the app bar.
 */
class CollapseAppBarClickListener extends DebouncingOnClickListener {
    final SearchActivity$$ViewBinder binder;
    final SearchActivity activity;

    CollapseAppBarClickListener(SearchActivity$$ViewBinder sGridActivity$$ViewBinder, SearchActivity sGridActivity) {
        binder = sGridActivity$$ViewBinder;
        activity = sGridActivity;
    }

    @Override
    public void doClick(View view) {
        activity.collapseAppBar();
    }
}
