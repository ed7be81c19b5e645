/*
 * Handler bound to the thread that creates it; any message it receives, whatever its contents,
 * makes the popup info window update.
 */
package com.garterix.garterix;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

@SuppressLint("HandlerLeak")
class PopupHandler extends Handler {
    final SearchMapFragment.PopupInfoWindow popupWindow;

    PopupHandler(SearchMapFragment.PopupInfoWindow window) {
        super();
        popupWindow = window;
    }

    @Override
    public void handleMessage(Message msg) {
        popupWindow.updateInfoWindow();
    }
}
