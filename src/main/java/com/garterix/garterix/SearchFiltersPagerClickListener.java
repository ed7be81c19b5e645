/*
 * Click handler that expands the filter pager by calling showAllFilters on its fragment, whichever
 * view was clicked.
 */
package com.garterix.garterix;

import android.view.View;

class SearchFiltersPagerClickListener implements View.OnClickListener {
    final SearchFiltersPagerFragment fragment;

    SearchFiltersPagerClickListener(SearchFiltersPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showAllFilters();
    }
}
