/*
 * Plain click handler, without debouncing, that forwards the tapped view to the item activity's
 * openVendorsPage method.
 */
package com.garterix.garterix;

import android.view.View;

class VendorsPageClickListener implements View.OnClickListener {
    final SearchItemActivity activity;

    VendorsPageClickListener(SearchItemActivity searchItemActivity) {
        activity = searchItemActivity;
    }

    @Override
    public void onClick(View view) {
        activity.openVendorsPage(view);
    }
}
