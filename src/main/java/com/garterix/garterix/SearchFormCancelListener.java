package com.garterix.garterix;

import android.view.View;

/**
 * Shared by the search, search-again and cancel buttons; only the cancel button passes true to
 * performSearch.
 */
class SearchFormCancelListener implements View.OnClickListener {

    final SearchFormFragment fragment;

    SearchFormCancelListener(SearchFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.performSearch(v.getId() == fragment.cancelSearchButton.getId());
    }
}
