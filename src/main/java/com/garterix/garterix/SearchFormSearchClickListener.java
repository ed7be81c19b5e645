package com.garterix.garterix;

import android.view.View;

/**
 * The search button opens the date picker first rather than running a search at once.
 */
class SearchFormSearchClickListener implements View.OnClickListener {

    final SearchFormFragment fragment;

    SearchFormSearchClickListener(SearchFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showDatePicker();
    }
}
