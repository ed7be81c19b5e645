package com.garterix.garterix.map;

import android.content.Context;

/**
 * Keeps a reference to the owning fragment alongside the standard renderer state.
 */
class ClusterMarkerRenderer extends com.google.maps.android.a.b.b_2 {

    final ClusterMapFragment fragment;

    public ClusterMarkerRenderer(ClusterMapFragment fragment, Context context, com.google.android.gms.maps.c_2 map, com.google.maps.android.a.c_2 clusterManager) {
        super(context, map, clusterManager);
        this.fragment = fragment;
    }


}
