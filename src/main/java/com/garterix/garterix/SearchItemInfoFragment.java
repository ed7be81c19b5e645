/*
 * Shows a map for the item that SearchItemActivity assigns. Once the view exists, it binds its
 * container and requests the nested map asynchronously. When the map is ready and an item is
 * present, it registers itself as a map callback, pads the bottom, centres the camera on the item
 * and drops a marker there. That registered callback starts the container's reveal.
 */
package com.garterix.garterix;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.MarkerOptions;
import com.garterix.android.signalr.model.SearchResultItem;
import com.garterix.garterix.support.XfermodesContainerLayout;

public class SearchItemInfoFragment extends android.support.v4.app.Fragment implements OnMapReadyCallback,
        GoogleMap.OnMapLoadedCallback {
    @Bind(R.id.xfermodesContainer)
    protected XfermodesContainerLayout xfermodesContainerLayout;
    /**
     * Assigned directly by SearchItemActivity right after the layout is inflated; no arguments
     * bundle carries it.
     */
    protected SearchResultItem searchItem;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_item_info, container, false);
    }

    // Map callback registered in setupMap
    @Override
    public void onMapLoaded() {
        xfermodesContainerLayout.startReveal();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Binding comes before the map request because the callback registered in setupMap starts
        // the reveal on the bound container.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // searchItem may not be set yet
        if (searchItem != null) {
            setupMap(googleMap);
        }
    }

    private void setupMap(GoogleMap googleMap) {
        // Registers this fragment as the callback whose method starts the container's reveal.
        googleMap.setOnMapLoadedCallback(this);
        // Only the bottom is padded, by 8 dp converted to pixels for the current display.
        googleMap.
                setPadding(
                        0, 0,
                        0, ViewUtils.dpToPx(getResources(), 8));
        // The camera is moved, not animated, and the marker below uses the same location, so it
        // lands at the view's centre.
        googleMap.moveCamera(CameraUpdateFactory.newLatLng(searchItem.getLatLng()));
        googleMap.addMarker(
                new MarkerOptions()
                        .icon(ViewUtils.loadMarkerIcon(
                                getResources(),
                                R.drawable.ic_my_marker_default))
                        .position(searchItem.getLatLng()));
    }
}
