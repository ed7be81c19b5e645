/*
 * Reports a failed Google API client connection to the log as an error code and message; no
 * recovery or retry is attempted.
 */
package com.garterix.garterix;

import com.google.android.gms.common.ConnectionResult;
import com.garterix.garterix.logging.Logger;

class SearchFormConnectionFailedListener implements com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener {

    final SearchFormFragment fragment;

    SearchFormConnectionFailedListener(SearchFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConnectionFailed(ConnectionResult connection) {
        // Logged as the code, a colon, then the message.
        Logger.error("SearchFormFragment", connection.getErrorCode() + ": " + connection.getErrorMessage());
    }

}
