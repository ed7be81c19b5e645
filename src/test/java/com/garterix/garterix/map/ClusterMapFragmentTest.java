/*
 * Robolectric test of ClusterMapFragment with SimplePlace items. Places added both before and
 * after the fragment is attached must become markers. A tap at a marker's screen point must reach
 * onClusterItemClick. Marker building is polled by markers, which keeps idling the main looper
 * until the expected count appears.
 */
package com.garterix.garterix.map;

import static org.junit.Assert.assertEquals;

import android.graphics.Point;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.SimplePlace;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ClusterMapFragmentTest {

    /**
     * Records each clicked place and returns true from the click.
     */
    public static class PlacesMapFragment extends ClusterMapFragment<SimplePlace> {
        final List<SimplePlace> clicked = new ArrayList<>();

        @Override
        public boolean onClusterItemClick(SimplePlace place) {
            clicked.add(place);
            return true;
        }

        @Override
        public void onClusterItemInfoWindowClick(SimplePlace place) {
        }
    }

    private static SimplePlace place(double lat, double lng) {
        SimplePlace place = new SimplePlace();
        place.setLatLng(new LatLng(lat, lng));
        return place;
    }

    /** The positions of the markers on the map, once the clustering threads have settled. */
    private static String markers(PlacesMapFragment fragment, int expected) throws InterruptedException {
        // A TreeSet keeps the positions sorted as strings, so the expected text has a fixed order:
        // "40.7128,-74.006" sorts before "48.8566,2.3522".
        TreeSet<String> positions = new TreeSet<>();
        // Polls at most 300 times. Each pass sleeps 10 ms, advances the main looper 20 ms and
        // rebuilds the set, stopping once expected markers are seen. If they never appear, the
        // last set seen is returned and the assertion fails.
        for (int i = 0; i < 300 && positions.size() < expected; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            positions.clear();
            for (Marker marker : fragment.clusterManager.getMarkerCollection().getMarkers()) {
                positions.add(marker.getPosition().latitude + "," + marker.getPosition().longitude);
            }
        }
        return positions.toString();
    }

    @Test
    public void placesBecomeMarkersAndAMarkerClickReachesTheItemListener() throws InterruptedException {
        PlacesMapFragment fragment = new PlacesMapFragment();
        SimplePlace paris = place(48.8566, 2.3522);
        fragment.addPlace(paris);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertEquals("[48.8566,2.3522]", markers(fragment, 1));

        Thread.sleep(ClusterMapFragment.renderIntervalMs + 100); // past the render throttle
        fragment.addPlace(place(40.7128, -74.006));
        assertEquals("[40.7128,-74.006, 48.8566,2.3522]", markers(fragment, 2));

        // The projection turns Paris's LatLng into a screen point. The down and up events are sent
        // there with the same time and position so they read as a single tap.
        Point point = fragment.map.getProjection().toScreenLocation(paris.getLatLng());
        long now = SystemClock.uptimeMillis();
        fragment.getView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, point.x, point.y, 0));
        fragment.getView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, point.x, point.y, 0));
        assertEquals(1, fragment.clicked.size());
        // Exactly one click must arrive, and it must be for paris, not for the New York place.
        assertEquals(paris, fragment.clicked.get(0));
    }
}
