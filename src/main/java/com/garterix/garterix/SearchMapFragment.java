package com.garterix.garterix;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.ClusterItem;
import com.garterix.android.signalr.SearchSubscriber;
import com.garterix.android.signalr.model.SearchResultItem;
import com.garterix.garterix.fragments.InfoDialogFragment;
import com.garterix.garterix.logging.MapProjection;
import com.garterix.garterix.map.ClusterMapFragment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Map of search results that keeps a target pin on the search center and one popup for the tapped
 * item; receives results as a SearchSubscriber.
 */
public class SearchMapFragment extends ClusterMapFragment implements SearchSubscriber {
    private static final LatLng DEFAULT_LATLNG = new LatLng(37.7749295, -122.41941550000001);

    AbsoluteLayout mapLayout;

    /**
     * The target pin is re-added by updateTargetMarker after every marker refresh, so clearing
     * places never loses it for good.
     */
    private SearchMapFragment$TargetPlace targetPlace = new SearchMapFragment$TargetPlace(this);
    Handler handler = new Handler();
    SearchMapFragment$PopupInfoWindow infoWindow;

    SearchResultItem selectedItem;
    private View.OnClickListener clickListener;
    private LatLng pendingLatLng;

    public SearchMapFragment() {
    }

    // Moves the target pin to the given position and gives it its own icon
    void updateTargetMarker(LatLng latLng) {
        center = latLng;
        targetPlace.setLatLng(latLng);
        targetPlace.marker = addMarker(targetPlace);
        if (targetPlace.marker != null && isAdded()) {
            targetPlace.marker.setIcon(BitmapDescriptorFactory.fromResource(targetPlace.getMarkerResId()));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Map touches pass through a frame that feeds this gesture detector before the map sees
        // them.
        final GestureDetector gestureDetector = new GestureDetector(getContext(), new MapGestureListener(this));
        FrameLayout mapFrame = new TouchInterceptLayout(this, getContext(), gestureDetector);
        mapFrame.setBackgroundColor(getResources().getColor(R.color.background_light));
        mapFrame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The popup layer sits above the map and controls; it is not saved or restored, so the
        // popup is rebuilt from the saved item instead.
        mapLayout = new AbsoluteLayout(getContext());
        if (Build.VERSION.SDK_INT >= 11) {
            mapLayout.setSaveFromParentEnabled(false);
        }
        mapLayout.setSaveEnabled(false);
        mapLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        View mapView = super.onCreateView(inflater, mapFrame, savedInstanceState);
        mapFrame.addView(mapView);
        inflater.inflate(R.layout.merge_map_layer_controls, mapFrame, true);
        // Added last so the popup draws over the map layer controls.
        mapFrame.addView(mapLayout);

        View infoWindowContent = LayoutInflater.from(getActivity()).inflate(R.layout.map_marker_info, null);
        Drawable background = infoWindowContent.getBackground();
        // mutate() keeps the white tint from leaking into other views that share the same
        // background drawable.
        background.mutate().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        infoWindow = new SearchMapFragment$PopupInfoWindow(this, infoWindowContent);

        ButterKnife.bind(this, mapFrame);
        return mapFrame;
    }

    @Override
    protected void setUpMap() {
        super.setUpMap();

        MarkerInfoAdapter adapter = new MarkerInfoAdapter(this);
        map.setInfoWindowAdapter(adapter);

        map.getUiSettings().setAllGesturesEnabled(true);

        // A popup restored from saved state is hidden; redraw it at its item's position now that
        // the map exists.
        if (infoWindow.isHidden()) {
            infoWindow.updateInfoWindow();
        }
        // pendingLatLng comes from saved state; with a restored popup the camera centers above its
        // item instead, so the popup fits on screen.
        if (pendingLatLng != null) {
            if (infoWindow.isHidden()) {
                int offsetY = getResources().getDimensionPixelSize(R.dimen.mapMarkerVerticalOffset);
                pendingLatLng = MapProjection.offsetLatLng(map.getProjection(), infoWindow.item.getLatLng(), -offsetY);
            }

            // Consumed once so a later setUpMap falls back to the search center.
            moveToWithCallback(pendingLatLng, false, new CameraIdleListener(this));
            pendingLatLng = null;
        } else {
            moveTo(getCenter(), true);
        }

        updateTargetMarker(getCenter());
    }

    /**
     * Padding changes shift the visible center, so the intended center is captured first and
     * reapplied 100 ms after the new padding is set.
     */
    @Override
    public void setVerticalPadding(int offsetTop, int offsetBottom) {
        if (map == null) {
            super.setVerticalPadding(offsetTop, offsetBottom);
            return;
        }

        final LatLng finalLatLng;
        // While animating, the camera target is not final yet; the animation is stopped and the
        // target pin's position is used instead.
        if (animating) {
            map.stopAnimation();

            finalLatLng = targetPlace.getPosition();
        } else {
            finalLatLng = map.getCameraPosition().target;
        }

        super.setVerticalPadding(offsetTop, offsetBottom);

        handler.postDelayed(new CenterMapRunnable(this, finalLatLng), 100);
    }

    public void setClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        SearchResultItem item = null;
        if (savedInstanceState != null) {
            // Assumes any saved state carries the "bundle" entry written by onSaveInstanceState; a missing
            // entry would throw here.
            Bundle bundle = savedInstanceState.getBundle("bundle");
            if (bundle.containsKey("state.infowindow.item")) {
                item = bundle.getParcelable("state.infowindow.item");
            }
            if (bundle.containsKey("state.latlng")) {
                pendingLatLng = bundle.getParcelable("state.latlng");
            }
        }
        if (item != null) {
            infoWindow.showItem(item);
            // Marked hidden so setUpMap knows to reposition it once the map is ready.
            infoWindow.setHidden(true);
        }
    }

    @Override
    public void setCenter(LatLng position) {
        super.setCenter(position);
        updateTargetMarker(position);
    }

    @Override
    public void onClusterItemInfoWindowClick(ClusterItem item) {
        openItemDetails((SearchResultItem) item);
    }

    @Override
    public void onNext(SearchResultItem item) {
        addPlace(item);
    }

    @Override
    public void onError(Throwable throwable) {

    }

    /**
     * Replaces every marker with the given items: markers are cleared first, then re-added and
     * reclustered once. Off screen the items are only stored: setUpMap clusters them when the map
     * shows again, and the old cluster manager, clustering here, could draw on the map after that.
     */
    public void addItems(Collection<SearchResultItem> items) {
        List<SearchResultItem> list = new ArrayList<>(items);

        refreshMarkers();

        for (SearchResultItem item : list) {
            addPlace(item);
        }

        if (clusterManager != null && isVisible()) {
            clusterManager.cluster();
        }

        updateTargetMarker(getCenter());

        // A popup whose item is not among the new results is closed.
        if (infoWindow != null && infoWindow.isShowing() && !items.contains(infoWindow.item)) {
            infoWindow.hideNow();
        }
    }

    @Override
    public void onResults(List<SearchResultItem> items) {
        addItems(items);
    }

    @Override
    public boolean onClusterItemClick(ClusterItem item) {
        return handleMarkerClick(renderer.getMarker(item), (SearchResultItem) item);
    }

    /**
     * Always consumes the click so the map's default marker handling does not run.
     */
    public boolean handleMarkerClick(Marker marker, SearchResultItem item) {
        selectedItem = item;
        // The item already shown keeps its popup, which MarkerInfoAdapter then shakes.
        if (infoWindow != null && !item.equals(infoWindow.item)) {
            infoWindow.clearImage();
            infoWindow.hide(true);
        }

        // The camera centers a fixed pixel offset above the marker, leaving room for the popup
        // drawn above it; the popup appears only after the animation ends.
        int offsetY = getResources().getDimensionPixelSize(R.dimen.mapMarkerVerticalOffset);
        LatLng newCenter = MapProjection.offsetLatLng(map.getProjection(), marker.getPosition(), -offsetY);
        animateToWithCallback(newCenter, 400, false, new ShowMarkerInfoListener(this, marker));
        AnalyticsTracker.trackEvent(getActivity(), "view", "map-item", "Click on marker");

        return true;
    }

    public void refreshMarkers() {
        if (infoWindow != null) {
            infoWindow.hideNow();
        }

        clearPlaces();
        updateTargetMarker(getCenter());
    }

    /**
     * Also forwards a click to the registered listener with the fragment's root view, then always
     * allows clustering.
     */
    @Override
    public boolean shouldCluster() {
        if (clickListener != null) {
            clickListener.onClick(getView());
        }

        return true;
    }

    /**
     * Shows the my-location layer only when both fine and coarse location are granted. With no
     * rationale owed for either it asks for both; otherwise it shows an explanation dialog.
     */
    public void renderPlaces() {
        if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            map.setMyLocationEnabled(true);
        } else {
            map.setMyLocationEnabled(false);

            if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION)
                    && !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), android.Manifest.permission.ACCESS_COARSE_LOCATION)) {
                AnalyticsTracker.trackEvent(getActivity(), "view", "location", "Request location permission");
                String[] permissions = new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION};
                ActivityCompat.requestPermissions(getActivity(), permissions, 0);
            } else {
                InfoDialogFragment.showInfoDialog((AppCompatActivity) getActivity(), 2);
            }
        }
    }

    public void openItemDetails(SearchResultItem item) {
        Navigator.startActivityWithTransition(getActivity(), SearchItemActivity.class, item);
    }

    /**
     * Falls back to a fixed default until a center is set.
     */
    public LatLng getCenter() {
        return center != null ? center : DEFAULT_LATLNG;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saved under one nested bundle; a restored popup item is stored only while it is visible.
        Bundle bundle = new Bundle();
        if (infoWindow.item != null && infoWindow.isShowing()) {
            bundle.putParcelable("state.infowindow.item", infoWindow.item);
        }
        if (map != null) {
            bundle.putParcelable("state.latlng", map.getCameraPosition().target);
        }
        outState.putBundle("bundle", bundle);
    }

    @Override
    public void onCompleted() {
        if (infoWindow != null) {
            infoWindow.hideNow();
        }
        if (clusterManager != null) {
            clusterManager.cluster();
        }
    }

    @OnClick(R.id.btnMyLocation)
    public void onMyLocationButtonClicked() {
        if (map != null && !map.isMyLocationEnabled()) {
            renderPlaces();
        }

        // Runs even when the location layer was already on, so the click listener is always
        // notified.
        shouldCluster();
    }

    /**
     * Hides the popup with an animation before the fragment view goes away.
     */
    @Override
    public void onDestroyView() {
        if (infoWindow != null) {
            infoWindow.hide(true);
        }

        super.onDestroyView();
    }
}
