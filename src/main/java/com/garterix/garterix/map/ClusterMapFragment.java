package com.garterix.garterix.map;

import android.graphics.Rect;
import android.text.format.DateUtils;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.k;
import com.google.android.gms.maps.l;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.d;
import com.google.android.gms.maps.n;
import com.google.android.gms.maps.r;
import com.google.android.gms.maps.w;
import com.google.maps.android.Place;
import com.google.maps.android.a.f;
import com.google.maps.android.a.g;
import com.google.maps.android.a.h;
import com.google.maps.android.a.i;
import com.garterix.garterix.logging.ActivityUtils;
import com.garterix.garterix.logging.Logger;

import java.util.ArrayList;
import java.util.List;

public abstract class ClusterMapFragment<T extends Place> extends SupportMapFragment implements r, f<T>, g<T>, h<T>, i<T> {

    /**
     * Minimum gap between cluster re-renders while places are added one by one; at 2000 ms a burst
     * of adds triggers at most one render every two seconds.
     */
    static long renderIntervalMs = 2 * DateUtils.SECOND_IN_MILLIS;

    public com.google.android.gms.maps.c_2 map;

    protected com.google.maps.android.a.b.b_2<T> renderer;

    public com.google.maps.android.a.c_2<T> clusterManager;

    protected List<T> places = new ArrayList<T>();

    protected boolean animating = false;

    protected Rect padding = new Rect();

    protected LatLng center;

    private long lastClusterMillis = 0l;

    /**
     * Feeds every stored place to the cluster manager; used after the map is ready so places added
     * earlier are not lost.
     */
    private void renderPlaces() {
        for (T place : places) {
            clusterPlace(place);
        }
    }

    /**
     * Places added before the map exists are only kept in the list and get clustered later by
     * renderPlaces.
     */
    private void clusterPlace(T place) {
        if (map != null) {
            clusterManager.a(place);
            // Throttles rendering: only re-clusters when the interval has passed, the shared
            // switch is on and t() holds.
            if (System.currentTimeMillis() - lastClusterMillis > renderIntervalMs && ActivityUtils.isEnabled() && t()) {
                // Stamped before rendering so the next render waits a full interval from this one.
                lastClusterMillis = System.currentTimeMillis();
                clusterManager.e();
            }
        }
    }

    public boolean shouldCluster() {
        return false;
    }

    /**
     * Renderer is created after the cluster manager because it takes that manager as an argument.
     */
    protected void initClusterManager() {
        clusterManager = new com.google.maps.android.a.c_2<T>(l(), map);
        renderer = createRenderer();
        setClusterListeners();
    }

    /**
     * Safe to call before the map is ready; it does nothing until a cluster manager exists, and
     * setUpMap calls it again through initClusterManager.
     */
    protected void setClusterListeners() {
        if (clusterManager != null) {
            clusterManager.a((f) this);
            clusterManager.a((g) this);
            clusterManager.a((h) this);
            clusterManager.a((i) this);
        }
    }

    protected com.google.maps.android.a.b.b_2 createRenderer() {
        return new ClusterMarkerRenderer(this, l(), map, clusterManager);
    }

    /**
     * Clears the list unconditionally, but the map and cluster state only when a map is attached.
     */
    protected void clearPlaces() {
        places.clear();
        if (map != null) {
            map.c();
            clusterManager.d();
        }
    }

    /**
     * Order matters: the cluster manager must exist before it is registered as a map listener, and
     * the map is cleared before stored places are re-added and rendered once.
     */
    protected void setUpMap() {
        initClusterManager();
        map.a((k) clusterManager);
        map.a((n) clusterManager);
        map.a((l) clusterManager);
        map.a(padding.left, padding.top, padding.right, padding.bottom);
        configureUiSettings(map, map.e());
        map.c();
        renderPlaces();
        // Forces one render regardless of the throttle so the initial set appears immediately.
        clusterManager.e();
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

    /**
     * Stored so padding can be applied when the map arrives later or restored after recreation.
     */
    public void setPadding(int left, int top, int right, int bottom) {
        padding.set(left, top, right, bottom);
        if (map != null) {
            map.a(left, top, right, bottom);
        }
    }

    @Override
    public void a(android.os.Bundle savedInstanceState) {
        super.a(savedInstanceState);
        // Registers this fragment as the map-ready callback; setUpMap runs from that callback.
        a(this);
        setClusterListeners();
    }

    @Override
    public void a(android.view.View view, android.os.Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
    }

    @Override
    public void a(com.google.android.gms.maps.c_2 map) {
        this.map = map;
        // Padding applied before setUpMap so camera moves during setup already respect the insets.
        this.map.a(padding.left, padding.top, padding.right, padding.bottom);
        setUpMap();
    }

    protected void configureUiSettings(com.google.android.gms.maps.c_2 map, w settings) {
        settings.c(false);
        settings.b(false);
        settings.e(false);
        settings.d(false);
        settings.a(false);
    }

    public void setCenter(LatLng center) {
        this.center = center;
        animateToLocation(center);
    }

    public void animateTo(LatLng location, int duration, boolean zoom) {
        animateToWithCallback(location, duration, zoom, (com.google.android.gms.maps.i) null);
    }

    /**
     * Sets animating until ClusterCameraCallback reports finish or cancel; zoom true uses level
     * 12, otherwise keeps the current zoom.
     */
    protected void animateToWithCallback(LatLng location, int duration, boolean zoom, com.google.android.gms.maps.i callback) {
        if (map != null && location != null) {
            animating = true;
            map.a(com.google.android.gms.maps.b_2.a(location, zoom ? 12 : map.a().b), duration, new ClusterCameraCallback(this, callback));
        }
    }

    /**
     * animating is set here but no callback clears it for this instant move.
     */
    protected void moveTo(LatLng location, boolean zoom) {
        if (map != null && location != null) {
            animating = true;
            map.a(com.google.android.gms.maps.b_2.a(location, zoom ? 12 : map.a().b));
        }
    }

    public void moveToWithCallback(LatLng location, boolean zoom, com.google.android.gms.maps.i callback) {
        animateToWithCallback(location, 500, zoom, callback);
    }

    protected void addPlace(T place) {
        places.add(place);
        clusterPlace(place);
    }

    @Override
    public boolean a(com.google.maps.android.a.a_2<T> tClusterItem) {
        Logger.log("onClusterClick", tClusterItem.b().toString());
        return false;
    }

    /**
     * Returns null when no map is attached yet.
     */
    protected d addMarker(Place place) {
        if (map == null) {
            return null;
        }
        com.google.android.gms.maps.model.a_2 icon = com.google.android.gms.maps.model.b_2.a(place.getMarkerResId());
        return map.a(new MarkerOptions().a(place.getLatLng()).a(icon).a(false));
    }

    public void animateToLocation(LatLng location) {
        animateToWithCallback(location, 1000, true, null);
    }

    @Override
    public void b(com.google.maps.android.a.a_2<T> tClusterItem) {
    }

    @Override
    public void d(android.os.Bundle bundle) {
        super.d(bundle);
        if (bundle != null) {
            bundle.setClassLoader(ClusterMapFragment.class.getClassLoader());
            // Restored padding replaces the default Rect; it is applied when the map becomes
            // ready.
            padding = (Rect) bundle.getParcelable("state.map.padding");
        }
    }

    @Override
    public void e(android.os.Bundle outState) {
        super.e(outState);
        if (outState != null) {
            outState.setClassLoader(ClusterMapFragment.class.getClassLoader());
            outState.putParcelable("state.map.padding", padding);
        }
    }

    @Override
    public void y() {
        super.y();
    }


}
