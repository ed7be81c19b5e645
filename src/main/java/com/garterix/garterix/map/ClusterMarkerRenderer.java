/*
 * Cluster renderer that behaves as the maps utility library's DefaultClusterRenderer and also
 * keeps a reference to the ClusterMapFragment that created it.
 */
package com.garterix.garterix.map;

import android.content.Context;

class ClusterMarkerRenderer extends com.google.maps.android.clustering.view.DefaultClusterRenderer {

    final ClusterMapFragment fragment;

    public ClusterMarkerRenderer(ClusterMapFragment fragment, Context context, com.google.android.gms.maps.GoogleMap map, com.google.maps.android.clustering.ClusterManager clusterManager) {
        super(context, map, clusterManager);
        this.fragment = fragment;
    }


}
