/*
 * Debounced click handler that opens the blog through SearchActivity; the click reaches only the
 * activity, not the stored view binder.
 */
package com.garterix.garterix;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BlogClickListener extends DebouncingOnClickListener {
    final SearchActivity$$ViewBinder binder;
    final SearchActivity activity;

    BlogClickListener(SearchActivity$$ViewBinder viewBinder, SearchActivity searchActivity) {
        binder = viewBinder;
        activity = searchActivity;
    }

    @Override
    public void doClick(View view) {
        activity.openBlog();
    }
}
