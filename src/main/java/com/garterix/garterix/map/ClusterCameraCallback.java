package com.garterix.garterix.map;

import com.google.android.gms.maps.i;

/**
 * Clears the fragment's animating flag on both completion and cancellation, then forwards to the
 * optional caller callback.
 */
class ClusterCameraCallback implements i {

    final ClusterMapFragment fragment;
    final i callback;

    ClusterCameraCallback(ClusterMapFragment fragment, i callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public void a() {
        fragment.animating = false;
        if (callback != null) {
            callback.a();
        }
    }

    @Override
    public void b() {
        fragment.animating = false;
        if (callback != null) {
            callback.b();
        }
    }
}
