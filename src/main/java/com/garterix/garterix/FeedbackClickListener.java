/*
 * Debounced click handler, built with a view binder and the search results fragment, that forwards
 * each accepted tap to the fragment's feedback method.
 */
package com.garterix.garterix;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FeedbackClickListener extends DebouncingOnClickListener {
    final SearchResultsFragment$$ViewBinder binder;
    final SearchResultsFragment fragment;

    FeedbackClickListener(SearchResultsFragment$$ViewBinder viewBinder, SearchResultsFragment resultsFragment) {
        super();
        binder = viewBinder;
        fragment = resultsFragment;
    }

    @Override
    public void doClick(View view) {
        fragment.feedback();
    }
}
