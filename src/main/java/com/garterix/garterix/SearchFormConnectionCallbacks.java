/*
 * Logs the Google API client's connection events for the search form; neither callback changes the
 * fragment it holds.
 */
package com.garterix.garterix;

import android.os.Bundle;

import com.garterix.garterix.logging.Logger;

class SearchFormConnectionCallbacks implements com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks {

    final SearchFormFragment fragment;

    SearchFormConnectionCallbacks(SearchFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConnectionSuspended(int cause) {
        Logger.error("SearchFormFragment", "Connection suspended: " + cause);
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Logs the connection hint bundle at info level.
        Logger.info("SearchFormFragment", "Connection suspended: " + bundle);
    }
}
