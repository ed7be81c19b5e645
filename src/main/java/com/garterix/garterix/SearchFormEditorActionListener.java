package com.garterix.garterix;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The keyboard search action calls performSearch(false) and is consumed; other actions go on to
 * default handling.
 */
class SearchFormEditorActionListener implements TextView.OnEditorActionListener {

    final SearchFormFragment fragment;

    SearchFormEditorActionListener(SearchFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            fragment.performSearch(false);
            return true;
        }
        return false;
    }
}
