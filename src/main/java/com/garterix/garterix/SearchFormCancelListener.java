package com.garterix.garterix;

import android.view.View;

/**
 * The cancel button and any other view bound here pass different flags to performSearch.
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
