/*
 * Tests SearchMapFragment attached to a plain AppCompatActivity with the HubSearch rule. Setup
 * subscribes the fragment, pins the target at Porto, searches, attaches it, and waits until every
 * result sits on its own marker or is counted in a cluster. Tests project marker positions to
 * screen pixels, pick a marker well apart from the others, and tap it with synthetic touches. They
 * then check the popup's content and size, its shake on a second tap, opening the details, and
 * hiding when the map is dragged. The last two tests cover the my-location button with and without
 * location permissions.
 */
package com.garterix.garterix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import com.garterix.android.signalr.model.SearchResultItem;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.garterix.garterix.map.ClusterMapFragment;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collection;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchMapFragmentTest {
    @Rule
    public final HubSearch hub = new HubSearch();
    private AppCompatActivity activity;
    private SearchMapFragment fragment;

    /**
     * The search screen's map tab: the fragment is subscribed to the client and pinned on the
     * searched point when a search starts, and shown when the user picks the tab.
     */
    @Before
    public void searchAndShowTheMap() {
        activity = Robolectric.setupActivity(AppCompatActivity.class);
        fragment = new SearchMapFragment();
        hub.client().subscribe(fragment);
        fragment.updateTargetMarker(new LatLng(HubSearch.PORTO.location.lat, HubSearch.PORTO.location.lng));
        hub.search();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Waits until the cluster manager exists and the number of shown results equals the
        // client's result count.
        HubSearch.await(() -> fragment.clusterManager != null && shownResults() == hub.client().getResultItems().size());
    }

    /** Results shown on their own marker or counted on a cluster's marker. */
    private int shownResults() {
        // Single markers count one result each, and a cluster marker counts its cluster's size. A
        // cluster marker the renderer cannot match to a cluster adds 0.
        int shown = fragment.clusterManager.getMarkerCollection().getMarkers().size();
        for (Marker marker : fragment.clusterManager.getClusterMarkerCollection().getMarkers()) {
            Cluster<?> cluster = renderer().getCluster(marker);
            shown += cluster == null ? 0 : cluster.getSize();
        }
        return shown;
    }

    /** The fragment's cluster renderer (android-maps-utils has no getter for it). */
    private DefaultClusterRenderer<SearchResultItem> renderer() {
        try {
            // getDeclaredField finds only fields declared on that exact class, so the lookup names
            // ClusterMapFragment. A reflection failure becomes an AssertionError, which fails the
            // test.
            Field renderer = ClusterMapFragment.class.getDeclaredField("renderer");
            renderer.setAccessible(true);
            return (DefaultClusterRenderer<SearchResultItem>) renderer.get(fragment);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A result on its own marker, away from the others, on the screen. */
    private Marker lonelyMarker() {
        Collection<Marker> markers = fragment.clusterManager.getMarkerCollection().getMarkers();
        for (Marker marker : markers) {
            Point point = onScreen(marker.getPosition());
            // A marker qualifies if it is more than 20 px inside every edge of the view and more
            // than 40 px from every cluster marker and every other single marker. For example, a
            // marker at (100,100) next to one at (130,120) is 36 px away, so it is skipped.
            boolean alone = point.x > 20 && point.y > 20 && point.x < fragment.getView().getWidth() - 20
                    && point.y < fragment.getView().getHeight() - 20;
            for (Marker other : fragment.clusterManager.getClusterMarkerCollection().getMarkers()) {
                Point near = onScreen(other.getPosition());
                alone &= Math.hypot(near.x - point.x, near.y - point.y) > 40;
            }
            for (Marker other : markers) {
                Point near = onScreen(other.getPosition());
                // other == marker excludes the marker itself, whose distance would be 0.
                alone &= other == marker || Math.hypot(near.x - point.x, near.y - point.y) > 40;
            }
            if (alone) {
                return marker;
            }
        }
        // Fails the test when no single marker stands apart.
        throw new AssertionError("no marker alone");
    }

    private void tap(View view, float x, float y) {
        long down = SystemClock.uptimeMillis();
        // A tap is a down and an up at the same point, 50 ms apart.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private Point onScreen(LatLng position) {
        // The map's projection turns a latitude and longitude into pixel coordinates within the
        // map view.
        return fragment.map.getProjection().toScreenLocation(position);
    }

    @Test
    public void showsAMarkerPerResultAndTheTargetPinClustered() {
        // every result is on its own marker or counted on a cluster's (awaited above)
        assertEquals(new LatLng(41.1579, -8.6291), fragment.getCenter());
        // the target pin: a marker's dot on the searched point
        View map = fragment.getView();
        Bitmap drawn = Bitmap.createBitmap(map.getWidth(), map.getHeight(), Bitmap.Config.ARGB_8888);
        map.draw(new Canvas(drawn));
        Point pin = onScreen(fragment.getCenter());
        // The pixel at the projected target point must be the marker dot's colour.
        assertEquals(0xFFD32F2F, drawn.getPixel(pin.x, pin.y));
    }

    @Test
    public void tappingAMarkerShowsItsPopup() {
        Marker marker = lonelyMarker();
        SearchResultItem item = renderer().getClusterItem(marker);
        // A long name makes the title wrap onto two lines, so the size check below covers a taller
        // popup.
        item.setName("Villa with a pool and a garden by the sea in Matosinhos"); // two lines
        Point point = onScreen(marker.getPosition());
        tap(fragment.getView(), point.x, point.y);
        HubSearch.await(() -> fragment.infoWindow.isShowing());
        assertEquals(item, fragment.infoWindow.item);

        SearchMapFragment.PopupInfoWindow.SearchItemInfoWHolder popup = fragment.infoWindow.holder;
        assertEquals(item.getName(), popup.titleView.getText().toString());
        // The price shown is for three nights, like the search.
        assertEquals("$" + item.getDisplayPrice(3), popup.priceView.getText().toString());
        assertEquals(item.getVendor().resId, shadowOf(popup.logoView.getDrawable()).getCreatedFromResId());
        // laid out at the size of what it shows
        View shown = fragment.infoWindow.view;
        int laidOutHeight = shown.getLayoutParams().height;
        // Measuring without constraints gives the content's natural height. Equality means the
        // popup was laid out exactly as tall as its content, including the second title line.
        shown.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        assertEquals(shown.getMeasuredHeight(), laidOutHeight);
    }

    /** Runs the main thread's tasks one by one until the popup plays an animation of the given kind. */
    private boolean popupPlays(Class<? extends Animation> kind) {
        // Checking before each task also catches an animation that has already started. The limit
        // of 1000 tasks makes a missing animation return false instead of looping forever.
        for (int i = 0; i < 1000; i++) {
            if (kind.isInstance(fragment.infoWindow.view.getAnimation())) {
                return true;
            }
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        return false;
    }

    @Test
    public void tappingTheSameMarkerAgainShakesItsPopup() {
        Marker marker = lonelyMarker();
        Point point = onScreen(marker.getPosition());
        tap(fragment.getView(), point.x, point.y);
        HubSearch.await(() -> fragment.infoWindow.isShowing());
        SearchResultItem shown = fragment.infoWindow.item;

        // The marker's screen point is computed again after the first tap, since the projection
        // may have changed.
        point = onScreen(marker.getPosition());
        tap(fragment.getView(), point.x, point.y);
        // A RotateAnimation is the shake, and the popup stays open on the same item.
        assertTrue(popupPlays(RotateAnimation.class));
        assertTrue(fragment.infoWindow.isShowing());
        assertEquals(shown, fragment.infoWindow.item);
    }

    private void showAPopup() {
        Point point = onScreen(lonelyMarker().getPosition());
        tap(fragment.getView(), point.x, point.y);
        HubSearch.await(() -> fragment.infoWindow.isShowing());
    }

    @Test
    public void tappingThePopupOpensTheDetails() {
        showAPopup();
        // clickContainer is the popup's clickable area that leads to the details screen.
        fragment.infoWindow.holder.clickContainer.performClick();

        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchItemActivity.class.getName(), details.getComponent().getClassName());
        // The result arrives as a parcelable under the same key SearchItemActivity reads. It is
        // compared by name because unparcelling yields a new object.
        SearchResultItem item = details.getParcelableExtra("state.search.item");
        assertEquals(fragment.infoWindow.item.getName(), item.getName());
    }

    @Test
    public void movingTheMapHidesThePopup() {
        showAPopup();
        View map = fragment.getView();
        long down = SystemClock.uptimeMillis();
        // A drag of 70 px right and 70 px up in two moves, between down and up, which must close
        // the popup.
        map.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 150, 400, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(down, down + 30, MotionEvent.ACTION_MOVE, 170, 380, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(down, down + 60, MotionEvent.ACTION_MOVE, 220, 330, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(down, down + 90, MotionEvent.ACTION_UP, 220, 330, 0));
        HubSearch.await(() -> !fragment.infoWindow.isShowing());
    }

    private boolean clickMyLocation() {
        fragment.getView().findViewById(R.id.btnMyLocation).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Reports whether the map's my-location layer ended up enabled.
        return fragment.map.isMyLocationEnabled();
    }

    @Test
    public void myLocationWithThePermissionsTurnsTheLayerOnAndTellsTheScreen() {
        View[] clicked = new View[1];
        // The listener records the view it is given, which must be the fragment's root view.
        fragment.setClickListener(view -> clicked[0] = view);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);

        assertTrue(clickMyLocation());
        assertEquals(fragment.getView(), clicked[0]);
    }

    @Test
    public void myLocationWithoutThePermissionsAsksForThemOrExplains() {
        assertFalse(clickMyLocation());
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // Without permissions, a request with code 0 asks for fine and coarse location in that
        // order.
        assertEquals(0, asked.requestCode);
        assertEquals(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                Arrays.asList(asked.requestedPermissions));

        // once refused, the explanation dialog shows instead
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        assertFalse(clickMyLocation());
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("tag.dialog.info"));
    }
}
