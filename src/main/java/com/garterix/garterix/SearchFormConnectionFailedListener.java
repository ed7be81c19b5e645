package com.garterix.garterix;

import com.google.android.gms.common.ConnectionResult;
import com.garterix.garterix.logging.Logger;

/**
 * Logs a failed connection only; no recovery is tried.
 */
class SearchFormConnectionFailedListener implements com.google.android.gms.common.api.r {

    final SearchFormFragment fragment;

    SearchFormConnectionFailedListener(SearchFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(ConnectionResult connection) {
        Logger.error("SearchFormFragment", connection.c() + ": " + connection.e());
    }

}
