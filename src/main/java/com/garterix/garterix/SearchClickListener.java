package com.garterix.garterix;

import android.view.View;

/**
 * Starts a search on click.
 */
class SearchClickListener implements View.OnClickListener {

    final SearchActivity activity;

    SearchClickListener(SearchActivity sGridActivity) {
        activity = sGridActivity;
    }

    @Override
    public void onClick(View v) {
        activity.expandMainLayout();
    }
}
