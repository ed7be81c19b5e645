package com.garterix.garterix;

import android.view.View;

/**
 * Toolbar home click: expands the main layout and, with no search running, shows the search form.
 */
class SearchClickListener implements View.OnClickListener {

    final SearchActivity activity;

    SearchClickListener(SearchActivity searchActivity) {
        activity = searchActivity;
    }

    @Override
    public void onClick(View v) {
        activity.expandMainLayout();
    }
}
