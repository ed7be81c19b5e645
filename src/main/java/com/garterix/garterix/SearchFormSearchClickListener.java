package com.garterix.garterix;

import android.view.View;

/**
 * Tapping the dates field opens the date picker.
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
