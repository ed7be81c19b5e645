// Stand-in for Google Play services (a separate app on a device, absent here); see README.
package com.google.android.gms.maps;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the markers, camera, padding, settings and listeners; SupportMapFragment's view draws the
 * markers as dots and turns a tap on one into a marker click. Camera animations end (onFinish)
 * after their duration on the main thread, unless stopped first (onCancel).
 */
public final class GoogleMap {

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    View view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<>();
    private final Rect padding = new Rect();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2);
    private boolean myLocationEnabled;
    private OnCameraChangeListener cameraChangeListener;
    private OnMarkerClickListener markerClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private Runnable animation;
    private CancelableCallback animationCallback;

    GoogleMap(View view) {
        this.view = view;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        stopAnimation();
        moveTo(update.applyTo(camera));
    }

    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        stopAnimation();
        final CameraPosition position = update.applyTo(camera);
        animationCallback = callback;
        // The camera jumps to the target only when the duration is over, with no frames between,
        // whereas Google Maps moves it gradually over the duration.
        animation = new Runnable() {
            @Override
            public void run() {
                CancelableCallback finished = animationCallback;
                animation = null;
                animationCallback = null;
                moveTo(position);
                if (finished != null) {
                    finished.onFinish();
                }
            }
        };
        handler.postDelayed(animation, durationMs);
    }

    public void stopAnimation() {
        if (animation != null) {
            CancelableCallback cancelled = animationCallback;
            handler.removeCallbacks(animation);
            animation = null;
            animationCallback = null;
            if (cancelled != null) {
                cancelled.onCancel();
            }
        }
    }

    private void moveTo(CameraPosition position) {
        camera = position;
        view.invalidate();
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(position);
        }
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options) {
            @Override
            public void remove() {
                markers.remove(this);
                view.invalidate();
            }

            @Override
            public void showInfoWindow() {
                // Whatever view the adapter builds is dropped, and with no adapter nothing
                // happens, unlike Google Maps, which draws the window above the marker and falls
                // back to a default one.
                if (infoWindowAdapter != null && infoWindowAdapter.getInfoWindow(this) == null) {
                    infoWindowAdapter.getInfoContents(this);
                }
            }
        };
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public void clear() {
        markers.clear();
        view.invalidate();
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        // Only the flag is kept: no location dot is drawn and no permission is checked, unlike
        // Google Maps, which throws SecurityException without a location permission.
        myLocationEnabled = enabled;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Projection getProjection() {
        return new Projection(camera.target, camera.zoom, view.getWidth(), view.getHeight(), padding,
                view.getResources().getDisplayMetrics().density);
    }

    public void setPadding(int left, int top, int right, int bottom) {
        padding.set(left, top, right, bottom);
        view.invalidate();
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /** Kept only: the stand-in shows no info window of its own to click. */
    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    /** The stand-in has no tiles to load: the callback comes once the main thread is free. */
    public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onMapLoaded();
            }
        });
    }

    private float dotRadius() {
        return 8 * view.getResources().getDisplayMetrics().density;
    }

    void draw(Canvas canvas, Paint paint) {
        Projection projection = getProjection();
        for (Marker marker : markers) {
            Point point = projection.toScreenLocation(marker.getPosition());
            canvas.drawCircle(point.x, point.y, dotRadius(), paint);
        }
    }

    /**
     * A tap on a marker's dot (the last drawn wins) is a click on it; without a listener that
     * takes the click, the marker shows its info window.
     */
    boolean tap(float x, float y) {
        Projection projection = getProjection();
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            Point point = projection.toScreenLocation(marker.getPosition());
            if (Math.hypot(point.x - x, point.y - y) <= 2 * dotRadius()) {
                if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
                    // The camera stays where it is, unlike the Google Maps default, which also
                    // moves the camera to the clicked marker.
                    marker.showInfoWindow();
                }
                return true;
            }
        }
        return false;
    }
}
