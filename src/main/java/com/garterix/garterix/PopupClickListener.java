/*
 * Base click handler for the map popup window; it holds the popup and a view for subclasses, which
 * supply onClick.
 */
package com.garterix.garterix;

import android.view.View;

abstract class PopupClickListener implements View.OnClickListener {
    final SearchMapFragment.PopupInfoWindow popupWindow;
    View view;

    PopupClickListener(SearchMapFragment.PopupInfoWindow window, View view) {
        this.popupWindow = window;
        this.view = view;
    }
}
