/*
 * Wraps a caller's camera callback so the fragment's animating flag is cleared when an animation
 * finishes or is cancelled, then forwards the same event; the wrapped callback may be null.
 */
package com.garterix.garterix.map;

import com.google.android.gms.maps.GoogleMap;

class ClusterCameraCallback implements GoogleMap.CancelableCallback {

    final ClusterMapFragment fragment;
    final GoogleMap.CancelableCallback callback;

    ClusterCameraCallback(ClusterMapFragment fragment, GoogleMap.CancelableCallback callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public void onFinish() {
        // Cleared before forwarding, so the wrapped callback already sees animating as false.
        fragment.animating = false;
        if (callback != null) {
            callback.onFinish();
        }
    }

    @Override
    public void onCancel() {
        fragment.animating = false;
        if (callback != null) {
            callback.onCancel();
        }
    }
}
