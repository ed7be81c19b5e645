/*
 * Abstract map fragment that shows places as clustered markers. getMapAsync in onCreate delivers
 * the GoogleMap to onMapReady, which builds the ClusterManager and renderer, routes camera, marker
 * and info-window events through the manager and replays every stored place. Places stay in the
 * places list whether or not a map exists, so anything added before the map arrives is rendered
 * later. Camera moves set the animating flag, which ClusterCameraCallback clears when an animation
 * ends, and padding lives in a Rect applied to the map when present and saved with instance state.
 */
package com.garterix.garterix.map;

import android.graphics.Rect;
import android.text.format.DateUtils;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.maps.android.Place;
import com.google.maps.android.clustering.ClusterManager.OnClusterClickListener;
import com.google.maps.android.clustering.ClusterManager.OnClusterInfoWindowClickListener;
import com.google.maps.android.clustering.ClusterManager.OnClusterItemClickListener;
import com.google.maps.android.clustering.ClusterManager.OnClusterItemInfoWindowClickListener;
import com.garterix.garterix.logging.ActivityUtils;
import com.garterix.garterix.logging.Logger;

import java.util.ArrayList;
import java.util.List;

public abstract class ClusterMapFragment<T extends Place> extends SupportMapFragment implements OnMapReadyCallback, OnClusterClickListener<T>, OnClusterInfoWindowClickListener<T>, OnClusterItemClickListener<T>, OnClusterItemInfoWindowClickListener<T> {

    /**
     * Minimum gap between re-clusters triggered by single additions, 2000 ms; being static, every
     * instance shares it.
     */
    static long renderIntervalMs = 2 * DateUtils.SECOND_IN_MILLIS;

    /**
     * Null until onMapReady; methods here check it and do nothing without a map.
     */
    public com.google.android.gms.maps.GoogleMap map;

    protected com.google.maps.android.clustering.view.DefaultClusterRenderer<T> renderer;

    /**
     * Created in setUpMap, so it is null before the map is ready.
     */
    public com.google.maps.android.clustering.ClusterManager<T> clusterManager;

    /**
     * Source of the shown places, replayed by renderPlaces each time the map is set up.
     */
    protected List<T> places = new ArrayList<T>();

    protected boolean animating = false;

    protected Rect padding = new Rect();

    protected LatLng center;

    /**
     * Zero lets the time check pass on the first addition.
     */
    private long lastClusterMillis = 0l;

    private void renderPlaces() {
        for (T place : places) {
            clusterPlace(place);
        }
    }

    private void clusterPlace(T place) {
        if (map != null) {
            // Items always reach the manager even when clustering is skipped; skipped ones appear
            // at the next cluster() call.
            clusterManager.addItem(place);
            // Throttles rendering: only re-clusters when the interval has passed, the shared
            // switch is on and the fragment is visible.
            if (System.currentTimeMillis() - lastClusterMillis > renderIntervalMs && ActivityUtils.isEnabled() && isVisible()) {
                // With the 2000 ms interval, an addition 1500 ms after the last cluster is added
                // but not clustered; one at 2500 ms clusters and resets the timer.
                lastClusterMillis = System.currentTimeMillis();
                clusterManager.cluster();
            }
        }
    }

    public boolean shouldCluster() {
        return false;
    }

    protected void initClusterManager() {
        // The manager must exist before createRenderer, which hands it to the renderer
        // constructor; listeners are registered last.
        clusterManager = new com.google.maps.android.clustering.ClusterManager<T>(getActivity(), map);
        renderer = createRenderer();
        clusterManager.setRenderer(renderer);
        setClusterListeners();
    }

    protected void setClusterListeners() {
        // onCreate calls this while the manager is still null, so that call does nothing;
        // initClusterManager registers the listeners once the map is ready.
        if (clusterManager != null) {
            clusterManager.setOnClusterClickListener(this);
            clusterManager.setOnClusterInfoWindowClickListener(this);
            clusterManager.setOnClusterItemClickListener(this);
            clusterManager.setOnClusterItemInfoWindowClickListener(this);
        }
    }

    protected com.google.maps.android.clustering.view.DefaultClusterRenderer createRenderer() {
        // Needs map and clusterManager already set; subclasses can return their own renderer.
        return new ClusterMarkerRenderer(this, getActivity(), map, clusterManager);
    }

    /**
     * Clears the list unconditionally, but the map and cluster state only when a map is attached.
     * map.clear() also takes off the markers that the renderer keeps for reuse, so a new renderer
     * takes its place; off screen, setUpMap makes one when the map is shown again.
     */
    protected void clearPlaces() {
        places.clear();
        if (map != null) {
            map.clear();
            clusterManager.clearItems();
            if (isAdded()) {
                renderer = createRenderer();
                clusterManager.setRenderer(renderer);
            }
        }
    }

    protected void setUpMap() {
        initClusterManager();
        // The manager receives camera, marker and info-window events so it can re-cluster and
        // dispatch to the cluster listeners this fragment registered.
        map.setOnCameraChangeListener(clusterManager);
        map.setOnMarkerClickListener(clusterManager);
        map.setOnInfoWindowClickListener(clusterManager);
        map.setPadding(padding.left, padding.top, padding.right, padding.bottom);
        configureUiSettings(map, map.getUiSettings());
        // Removes markers left on the map before replaying places, so each place is drawn once.
        map.clear();
        renderPlaces();
        // Forces one cluster pass regardless of the throttle, since additions during renderPlaces
        // may have skipped it.
        clusterManager.cluster();
    }

    public void animateToCoordinates(double lat, double lng) {
        animateToLocation(new LatLng(lat, lng));
    }

    /**
     * Sets top and bottom padding, preserving prior left/right values
     * @param top rect inset from top
     * @param bottom from bottom
     */
    public void setVerticalPadding(int top, int bottom) {
        setPadding(padding.left, top, padding.right, bottom);
    }

    public void setPadding(int left, int top, int right, int bottom) {
        // Stored first so onMapReady and setUpMap can apply it once a map arrives.
        padding.set(left, top, right, bottom);
        if (map != null) {
            map.setPadding(left, top, right, bottom);
        }
    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map arrives later through onMapReady.
        getMapAsync(this);
        setClusterListeners();
    }

    @Override
    public void onViewCreated(android.view.View view, android.os.Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onMapReady(com.google.android.gms.maps.GoogleMap map) {
        this.map = map;
        this.map.setPadding(padding.left, padding.top, padding.right, padding.bottom);
        setUpMap();
    }

    protected void configureUiSettings(com.google.android.gms.maps.GoogleMap map, UiSettings settings) {
        settings.setMyLocationButtonEnabled(false);
        settings.setCompassEnabled(false);
        settings.setMapToolbarEnabled(false);
        // With all gestures off the user cannot pan or zoom; the camera moves only through the
        // methods of this class.
        settings.setAllGesturesEnabled(false);
        settings.setZoomControlsEnabled(false);
    }

    public void setCenter(LatLng center) {
        this.center = center;
        // Animates to the new center at zoom 12 over one second, through animateToLocation.
        animateToLocation(center);
    }

    public void animateTo(LatLng location, int duration, boolean zoom) {
        animateToWithCallback(location, duration, zoom, null);
    }

    protected void animateToWithCallback(LatLng location, int duration, boolean zoom, com.google.android.gms.maps.GoogleMap.CancelableCallback callback) {
        // Without a map or location nothing happens and the callback is never called.
        if (map != null && location != null) {
            animating = true;
            // zoom true picks level 12; false keeps the current zoom so only the position changes.
            map.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(location, zoom ? 12 : map.getCameraPosition().zoom), duration, new ClusterCameraCallback(this, callback));
        }
    }

    protected void moveTo(LatLng location, boolean zoom) {
        if (map != null && location != null) {
            animating = true;
            // moveCamera takes no callback, so the animating flag set here stays true until a
            // later animated move finishes or is cancelled.
            map.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(location, zoom ? 12 : map.getCameraPosition().zoom));
        }
    }

    public void moveToWithCallback(LatLng location, boolean zoom, com.google.android.gms.maps.GoogleMap.CancelableCallback callback) {
        // Animates over 500 ms rather than jumping.
        animateToWithCallback(location, 500, zoom, callback);
    }

    protected void addPlace(T place) {
        // Stored before clustering so the place survives a later map setup.
        places.add(place);
        clusterPlace(place);
    }

    @Override
    public boolean onClusterClick(com.google.maps.android.clustering.Cluster<T> cluster) {
        Logger.log("onClusterClick", cluster.getItems().toString());
        // False reports the click as not consumed, leaving the default handling in place.
        return false;
    }

    protected Marker addMarker(Place place) {
        if (map == null) {
            return null;
        }
        // These markers bypass the cluster manager, so clustering never groups them, and map.clear
        // in setUpMap or clearPlaces removes them.
        com.google.android.gms.maps.model.BitmapDescriptor icon = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(place.getMarkerResId());
        return map.addMarker(new MarkerOptions().position(place.getLatLng()).icon(icon).draggable(false));
    }

    public void animateToLocation(LatLng location) {
        animateToWithCallback(location, 1000, true, null);
    }

    @Override
    public void onClusterInfoWindowClick(com.google.maps.android.clustering.Cluster<T> cluster) {
    }

    @Override
    public void onActivityCreated(android.os.Bundle bundle) {
        super.onActivityCreated(bundle);
        if (bundle != null) {
            // The class loader is set before reading the Rect back under the key that
            // onSaveInstanceState writes.
            bundle.setClassLoader(ClusterMapFragment.class.getClassLoader());
            padding = bundle.getParcelable("state.map.padding");
        }
    }

    @Override
    public void onSaveInstanceState(android.os.Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.setClassLoader(ClusterMapFragment.class.getClassLoader());
            // Saves padding so it survives recreation and is applied again in onMapReady.
            outState.putParcelable("state.map.padding", padding);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
