/*
 * Shows search results as clustered map markers around a target pin, plus a popup card drawn in an
 * overlay above the map. Results come through the SearchSubscriber callbacks: onNext adds one
 * marker, onResults replaces them all, and onCompleted hides the popup and reclusters. A marker
 * click animates the camera to a point offset from the marker and hands the marker to
 * ShowMarkerInfoListener. The popup's item and the camera target go into the saved state, and
 * setUpMap restores them.
 */
package com.garterix.garterix;

import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.SimplePlace;
import com.google.maps.android.clustering.ClusterItem;
import com.garterix.android.signalr.SearchSubscriber;
import com.garterix.android.signalr.model.SearchResultItem;
import com.garterix.garterix.fragments.InfoDialogFragment;
import com.garterix.garterix.logging.ActivityUtils;
import com.garterix.garterix.logging.Logger;
import com.garterix.garterix.logging.MapProjection;
import com.garterix.garterix.map.ClusterMapFragment;
import com.garterix.garterix.widget.SlideImageSwitcher;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SearchMapFragment extends ClusterMapFragment implements SearchSubscriber {
    /**
     * Fallback position that getCenter returns while no center has been set.
     */
    private static final LatLng DEFAULT_LATLNG = new LatLng(37.7749295, -122.41941550000001);

    /**
     * Overlay added last in onCreateView, so the popup card placed in it by pixel position draws
     * above the map and its controls.
     */
    AbsoluteLayout popupLayer;

    private TargetPlace targetPlace = new TargetPlace(this);
    Handler handler = new Handler();
    PopupInfoWindow infoWindow;

    SearchResultItem selectedItem;
    /**
     * Fired by shouldCluster, with the fragment's root view, on each call.
     */
    private View.OnClickListener clickListener;
    /**
     * Camera target restored from saved state; setUpMap moves there once and then clears it.
     */
    private LatLng pendingLatLng;

    public SearchMapFragment() {
    }

    // Moves the target pin to the given position and gives it its own icon
    void updateTargetMarker(LatLng latLng) {
        // Also sets the inherited center field, so getCenter returns this position from now on.
        center = latLng;
        targetPlace.setLatLng(latLng);
        targetPlace.marker = addMarker(targetPlace);
        // The pin icon is applied only if addMarker returned a marker and the fragment is still
        // attached.
        if (targetPlace.marker != null && isAdded()) {
            targetPlace.marker.setIcon(BitmapDescriptorFactory.fromResource(targetPlace.getMarkerResId()));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final GestureDetector gestureDetector = new GestureDetector(getContext(), new MapGestureListener(this));
        FrameLayout mapFrame = new TouchInterceptLayout(this, getContext(), gestureDetector);
        mapFrame.setBackgroundColor(getResources().getColor(R.color.background_light));
        mapFrame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        popupLayer = new AbsoluteLayout(getContext());
        // setSaveFromParentEnabled exists only from API level 11, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            popupLayer.setSaveFromParentEnabled(false);
        }
        // The overlay's children are added at run time, so its view state is not saved;
        // onSaveInstanceState saves the popup's item instead.
        popupLayer.setSaveEnabled(false);
        popupLayer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Children are added in drawing order: map view, then merged controls, then the popup
        // overlay on top.
        View mapView = super.onCreateView(inflater, mapFrame, savedInstanceState);
        mapFrame.addView(mapView);
        inflater.inflate(R.layout.merge_map_layer_controls, mapFrame, true);
        mapFrame.addView(popupLayer);

        View infoWindowContent = LayoutInflater.from(getActivity()).inflate(R.layout.map_marker_info, null);
        Drawable background = infoWindowContent.getBackground();
        // mutate gives this view its own copy of the background, so the white tint does not reach
        // other views loaded from the same resource.
        background.mutate().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        infoWindow = new PopupInfoWindow(this, infoWindowContent);

        // Bound after the controls are inflated, because the generated binder requires
        // btnMyLocation to be found in mapFrame.
        ButterKnife.bind(this, mapFrame);
        return mapFrame;
    }

    @Override
    protected void setUpMap() {
        super.setUpMap();

        MarkerInfoAdapter adapter = new MarkerInfoAdapter(this);
        map.setInfoWindowAdapter(adapter);

        map.getUiSettings().setAllGesturesEnabled(true);

        // hideRequested is true for a popup restored in onViewCreated or hidden by hand;
        // updateInfoWindow redraws it at its item's screen point once the map exists.
        if (infoWindow.isHidden()) {
            infoWindow.updateInfoWindow();
        }
        if (pendingLatLng != null) {
            // With a restored popup the saved camera target is replaced by the item's position
            // shifted by the marker offset in pixels, the same shift a marker click uses.
            if (infoWindow.isHidden()) {
                int offsetY = getResources().getDimensionPixelSize(R.dimen.mapMarkerVerticalOffset);
                pendingLatLng = MapProjection.offsetLatLng(map.getProjection(), infoWindow.item.getLatLng(), -offsetY);
            }

            // The pending target is used once, then cleared so later setUpMap calls fall back to
            // the center.
            moveToWithCallback(pendingLatLng, false, new CameraIdleListener(this));
            pendingLatLng = null;
        } else {
            moveTo(getCenter(), true);
        }

        updateTargetMarker(getCenter());
    }

    @Override
    public void setVerticalPadding(int offsetTop, int offsetBottom) {
        // Before the map exists there is no camera to hold in place, so only the padding call
        // runs.
        if (map == null) {
            super.setVerticalPadding(offsetTop, offsetBottom);
            return;
        }

        final LatLng finalLatLng;
        // The position to keep is read before the padding changes: mid-animation the camera is
        // stopped and the target pin's position is used, otherwise the current camera target.
        if (animating) {
            map.stopAnimation();

            finalLatLng = targetPlace.getPosition();
        } else {
            finalLatLng = map.getCameraPosition().target;
        }

        super.setVerticalPadding(offsetTop, offsetBottom);

        // About 100 ms after the padding change, CenterMapRunnable gets the captured position.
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
            // Keys match those written in onSaveInstanceState; each entry is optional.
            if (bundle.containsKey("state.infowindow.item")) {
                item = bundle.getParcelable("state.infowindow.item");
            }
            if (bundle.containsKey("state.latlng")) {
                pendingLatLng = bundle.getParcelable("state.latlng");
            }
        }
        // A restored item is bound into the popup and flagged hidden, so setUpMap redraws it and
        // recenters on it.
        if (item != null) {
            infoWindow.showItem(item);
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
        // Adds one marker without reclustering; onCompleted reclusters once the stream ends.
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

        // A popup whose item is absent from the new results is hidden; contains compares with
        // SearchResultItem.equals.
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

    public boolean handleMarkerClick(Marker marker, SearchResultItem item) {
        selectedItem = item;
        // The item already shown keeps its popup, which MarkerInfoAdapter then shakes.
        if (infoWindow != null && !item.equals(infoWindow.item)) {
            infoWindow.clearImage();
            infoWindow.hide(true);
        }

        // The camera target is the marker's position shifted by mapMarkerVerticalOffset pixels on
        // screen and converted back through the current projection; setUpMap applies the same
        // shift to a restored popup.
        int offsetY = getResources().getDimensionPixelSize(R.dimen.mapMarkerVerticalOffset);
        LatLng newCenter = MapProjection.offsetLatLng(map.getProjection(), marker.getPosition(), -offsetY);
        animateToWithCallback(newCenter, 400, false, new ShowMarkerInfoListener(this, marker));
        AnalyticsTracker.trackEvent(getActivity(), "view", "map-item", "Click on marker");

        // Returning true marks the click as handled, so the map's default move to the marker and
        // its own info window do not happen.
        return true;
    }

    public void refreshMarkers() {
        if (infoWindow != null) {
            // hideNow passes manual false, clearing hideRequested, so setUpMap won't redraw this
            // popup.
            infoWindow.hideNow();
        }

        clearPlaces();
        updateTargetMarker(getCenter());
    }

    @Override
    public boolean shouldCluster() {
        // Besides answering, notifies the listener set through setClickListener; the answer is
        // always true.
        if (clickListener != null) {
            clickListener.onClick(getView());
        }

        return true;
    }

    public void enableMyLocation() {
        // Needs map to be non-null, which onMyLocationButtonClicked checks; the location layer is
        // turned on only when both fine and coarse permissions are granted.
        if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            map.setMyLocationEnabled(true);
        } else {
            map.setMyLocationEnabled(false);

            // The rationale check is false before the first request and after the user chose never
            // to be asked again, true after a plain denial; only when both are false are the
            // permissions requested, otherwise an info dialog appears.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION)
                    && !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), android.Manifest.permission.ACCESS_COARSE_LOCATION)) {
                AnalyticsTracker.trackEvent(getActivity(), "view", "location", "Request location permission");
                String[] permissions = new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION};
                // Requested through the activity with code 0, so the result arrives in the
                // activity's onRequestPermissionsResult.
                ActivityCompat.requestPermissions(getActivity(), permissions, 0);
            } else {
                InfoDialogFragment.showInfoDialog((AppCompatActivity) getActivity(), 2);
            }
        }
    }

    public void openItemDetails(SearchResultItem item) {
        Navigator.startActivityWithTransition(getActivity(), SearchItemActivity.class, item);
    }

    public LatLng getCenter() {
        return center != null ? center : DEFAULT_LATLNG;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        Bundle bundle = new Bundle();
        // The popup's item is saved only while it is on screen, and the camera target only once a
        // map exists.
        if (infoWindow.item != null && infoWindow.isShowing()) {
            bundle.putParcelable("state.infowindow.item", infoWindow.item);
        }
        if (map != null) {
            bundle.putParcelable("state.latlng", map.getCameraPosition().target);
        }
        // The wrapper bundle is always written, which onViewCreated relies on when it reads it.
        outState.putBundle("bundle", bundle);
    }

    @Override
    public void onCompleted() {
        // At the end of the stream the popup is hidden and the markers added by onNext are
        // clustered once.
        if (infoWindow != null) {
            infoWindow.hideNow();
        }
        if (clusterManager != null) {
            clusterManager.cluster();
        }
    }

    @OnClick(R.id.btnMyLocation)
    public void onMyLocationButtonClicked() {
        // Enables the location layer only when the map exists and the layer is not on yet; the
        // permission flow runs inside enableMyLocation.
        if (map != null && !map.isMyLocationEnabled()) {
            enableMyLocation();
        }

        shouldCluster();
    }

    @Override
    public void onDestroyView() {
        if (infoWindow != null) {
            // hide does nothing when no popup is showing; otherwise it starts the scale-out
            // animation before the view is torn down.
            infoWindow.hide(true);
        }

        super.onDestroyView();
    }

    /**
     * Popup card for one item, placed in the fragment's overlay at the item's screen point.
     * updateInfoWindow repositions it whenever that point moves and keeps queuing message 0 on its
     * PopupHandler until the point has been still for over a second. showItem must run first,
     * since it binds the content and loads the margins positionView uses.
     */
    public static class PopupInfoWindow {
        View view;
        Point lastPoint;
        SearchResultItem item;
        SearchItemInfoWHolder holder;
        long lastUpdateTime;
        PopupHandler handler;
        final SearchMapFragment fragment;

        /**
         * True after a manual hide or a restore; setUpMap redraws the popup while it is set.
         */
        boolean hideRequested;

        /**
         * Gap between the card and the marker in pixels; the constructor resets it to 6 dp.
         */
        int arrowGap = 20;
        int marginX, marginY;
        int anchorX, anchorY;
        int lastIndex = -1;

        public PopupInfoWindow(SearchMapFragment fragment, View view) {
            this.fragment = fragment;
            handler = new PopupHandler(this);
            this.view = view;

            arrowGap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, view.getResources().getDisplayMetrics());

            // Measured up front so positionView can use its measured size before any layout pass;
            // showItem measures again once content is bound.
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        }

        // Places the popup beside the marker in landscape and above it otherwise
        private void positionView(Point point) {
            int absoluteX, absoluteY;
            if (ActivityUtils.isLandscape(view.getResources())) {
                absoluteX = view.getMeasuredWidth() + marginX;
                absoluteY = marginY * 3 / 4 + view.getMeasuredHeight() / 2;
            } else {
                absoluteX = view.getMeasuredWidth() / 2;
                absoluteY = view.getMeasuredHeight() + marginY + arrowGap;
            }
            anchorX = absoluteX;
            anchorY = absoluteY;

            // Example in portrait with a 200x100 px card, marginY 48 and arrowGap 12: the anchor
            // is (100, 160), so a marker at (500, 800) puts the card's corner at (400, 640),
            // centered and 60 px above the point; in landscape with marginX 24 the anchor is (224,
            // 86), placing the card left of the point.
            int x = point.x - absoluteX;
            int y = point.y - absoluteY;

            AbsoluteLayout.LayoutParams layoutParams = new AbsoluteLayout.LayoutParams(view.getMeasuredWidth(), view.getMeasuredHeight(), x, y);
            view.setLayoutParams(layoutParams);
            view.requestLayout();
        }

        private void showView(Point point) {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            fragment.popupLayer.addView(view);
            positionView(point);
            AnimationHelper.showAnimated(view, R.anim.toolbar_scale_in);
        }

        private void updatePosition(Point point) {
            Logger.log("INFO WINDOW", "Update position on screen: " + point.toString());

            positionView(point);
        }

        private void loadDimensions() {
            marginX = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, view.getResources().getDisplayMetrics());
            marginY = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, view.getResources().getDisplayMetrics());
        }

        final void updateInfoWindow() {
            if (fragment.map == null || item == null) {
                return;
            }

            Point point = fragment.map.getProjection().toScreenLocation(item.getPosition());
            // Repositions or shows the card when the point moved or the card is off screen, then
            // queues another update; an unchanged point keeps queuing for 1000 ms after the last
            // change and then stops.
            if (lastPoint == null || !lastPoint.equals(point) || !isShowing()) {
                lastPoint = point;
                lastUpdateTime = System.currentTimeMillis();

                if (fragment.infoWindow.isShowing()) {
                    updatePosition(point);
                } else {
                    showView(point);
                }

                handler.sendEmptyMessage(0);
            } else if (System.currentTimeMillis() - lastUpdateTime > 1000) {
                handler.removeMessages(0);
            } else {
                handler.sendEmptyMessage(0);
            }
        }

        public void showItem(SearchResultItem item) {
            this.item = item;

            // The holder is built once and reused; later calls only rebind its views.
            if (holder == null) {
                holder = new SearchItemInfoWHolder(this, view);
            }

            holder.titleView.setText(item.getName());
            // The shown price depends on the days of stay in the request held by the app's signalR
            // client.
            int price = item.getDisplayPrice(GarterixApplication.signalRClientFrom(holder.priceView.getContext()).getRequest().getDaysOfStay());
            holder.priceView.setText(fragment.getString(R.string.priceFormatUsd, price));
            holder.imageSwitcher.setImageUrls(item.getImagesArray());
            holder.logoView.setImageResource(item.getVendor().resId);
            // Re-measured after binding because the new text changes the card's size, which
            // positionView reads.
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

            loadDimensions();
        }

        void setHidden(boolean hide) {
            hideRequested = hide;
        }

        public boolean isShowing() {
            return view != null && view.getParent() != null && ViewUtils.areAllVisible(view);
        }

        public void hide(boolean manual) {
            if (!isShowing()) {
                return;
            }

            handler.removeMessages(0);
            // manual true leaves the popup flagged for setUpMap to redraw; hideNow passes false.
            setHidden(manual);
            AnimationHelper.startWithListener(view, R.anim.toolbar_scale_out, new PopupHideAnimationListener(this));
        }

        boolean isHidden() {
            return hideRequested;
        }

        public void hideNow() {
            hide(false);
        }

        public void refreshTimestamp() {
            if (isShowing()) {
                lastUpdateTime = System.currentTimeMillis();
                handler.sendEmptyMessage(0);
            }
        }

        public void clearImage() {
            // Blanks the current image so the previous item's photo is not left in the card.
            if (holder != null && holder.imageSwitcher != null) {
                holder.imageSwitcher.getCurrentImageView().setImageDrawable(null);
            }
        }

        /**
         * Holds the card's views, bound by ButterKnife, and opens item details when the click
         * container is tapped.
         */
        public static class SearchItemInfoWHolder extends PopupClickListener {
            @Bind(R.id.icon) SlideImageSwitcher imageSwitcher;
            @Bind(R.id.title) TextView titleView;
            @Bind(R.id.price) TextView priceView;
            @Bind(R.id.logo) ImageView logoView;
            @Bind(R.id.infoWindowClickContainer) View clickContainer;
            final PopupInfoWindow window;

            SearchItemInfoWHolder(PopupInfoWindow window, View view) {
                super(window, view);
                this.window = window;

                ButterKnife.bind(this, view);

                clickContainer.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                AnalyticsTracker.trackEvent(window.fragment.getActivity(), "view", "map-item", "Go to item details from map");
                // Reads window.item at click time, so it opens whichever item the card shows then.
                Navigator.startActivityWithTransition(window.fragment.getActivity(), SearchItemActivity.class, window.item);
            }
        }
    }

    @SuppressLint("ParcelCreator")
    static class TargetPlace extends SimplePlace {
        com.google.android.gms.maps.model.Marker marker;
        final SearchMapFragment fragment;

        TargetPlace(SearchMapFragment fragment) {
            super();
            this.fragment = fragment;
        }

        @Override
        public int getMarkerResId() {
            return R.drawable.ic_pin_target;
        }
    }
}
