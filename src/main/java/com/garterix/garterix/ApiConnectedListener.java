package com.garterix.garterix;

/**
 * Callback to handle API connection
 */
public interface ApiConnectedListener {
    /**
     * Called on the main thread after each attach while connected, and on every connection.
     */
    void onApiConnected();
}
