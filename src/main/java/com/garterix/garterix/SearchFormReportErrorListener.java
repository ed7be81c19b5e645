/*
 * Click handler built by the view binder for the report-error control. It calls the fragment's
 * reportError, and the base class debounces rapid taps.
 */
package com.garterix.garterix;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SearchFormReportErrorListener extends DebouncingOnClickListener {

    final SearchFormFragment$$ViewBinder binder;
    final SearchFormFragment fragment;

    SearchFormReportErrorListener(SearchFormFragment$$ViewBinder binder, SearchFormFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View v) {
        fragment.reportError();
    }
}
