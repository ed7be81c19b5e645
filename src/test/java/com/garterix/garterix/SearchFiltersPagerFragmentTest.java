/*
 * Tests SearchFiltersPagerFragment hosted in FiltersHostActivity. Dragging a range bar, picking a
 * spinner entry or ticking an amenity must write into the SearchFilter held by the app's SignalR
 * client and pass that filter to the listener, which here appends to applied. Helpers find
 * controls through the pager adapter's pages and idle the main looper after each action, so posted
 * callbacks run before assertions. Other tests check that "more filters" grows the pager from one
 * page to four and keeps the current page across activity recreation, and that the reset flag
 * returns every control to its default.
 */
package com.garterix.garterix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.AppCompatSpinner;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.garterix.android.signalr.filter.SearchFilter;
import com.garterix.garterix.widget.AmenityCheckBox;

import org.florescu.android.rangeseekbar.RangeSeekBar;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchFiltersPagerFragmentTest {

    private ActivityController<FiltersHostActivity> controller;
    private SearchFiltersPagerFragment pager;
    /**
     * Each filter handed to the listener, in order. JUnit builds a new test instance per test, so
     * the list starts empty each time.
     */
    private final List<SearchFilter> applied = new ArrayList<>();

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(FiltersHostActivity.class).setup();
        pager = controller.get().pager();
        pager.setFilterListener(applied::add);
        // Runs work posted during setup, so it finishes before the test's first action.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private SearchFilter filter() {
        // The filter is read from the client every time, so assertions see the same shared object
        // the fragment writes into.
        return GarterixApplication.signalRClientFrom(pager.getActivity()).getFilter();
    }

    private View page(int index) {
        return pager.pagerAdapter.getItem(index).getView();
    }

    private void showAllFilters() {
        pager.moreFiltersButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags the bar's upper thumb to the middle of its range, as a finger would. */
    private static void dragMaxThumbToMiddle(RangeSeekBar<?> bar) {
        // Gives the bar a draw pass on a throwaway bitmap sized like the bar before its screen
        // coordinates are read.
        bar.draw(new Canvas(Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888)));
        // normalizedToScreen is private, so it is called by reflection. 1.0 is the top of the
        // range, where the upper thumb starts, and 0.5 is the middle.
        float from = ReflectionHelpers.callInstanceMethod(bar, "normalizedToScreen", ClassParameter.from(double.class, 1.0));
        float to = ReflectionHelpers.callInstanceMethod(bar, "normalizedToScreen", ClassParameter.from(double.class, 0.5));
        float y = bar.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Down, move and up share the same downTime, so the bar sees them as one gesture ending at
        // the middle.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, to, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, to, y, 0));
    }

    private void select(int page, int spinnerId, int position) {
        ((AppCompatSpinner) page(page).findViewById(spinnerId)).setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private AmenityCheckBox firstAmenity() {
        // The first child of the third page's root ViewGroup is taken to be an amenity check box.
        return (AmenityCheckBox) ((ViewGroup) page(2)).getChildAt(0);
    }

    private int position(int page, int spinnerId) {
        return ((AppCompatSpinner) page(page).findViewById(spinnerId)).getSelectedItemPosition();
    }

    @Test
    public void rangesWriteTheFilterAndNotify() {
        dragMaxThumbToMiddle((RangeSeekBar<?>) page(0).findViewById(R.id.priceRangeSeek));
        // The upper thumb moves to the middle, so the price range 0–1000 becomes 0–500 and, below,
        // distance 0–50 becomes 0–25. The maxima of 1000 and 50 are the defaults checked in the
        // reset test.
        assertArrayEquals(new int[]{0, 500}, filter().priceRange);
        assertEquals(1, applied.size());

        dragMaxThumbToMiddle((RangeSeekBar<?>) page(0).findViewById(R.id.distanceRangeSeek));
        assertArrayEquals(new int[]{0, 25}, filter().distanceRange);
        assertEquals(2, applied.size());
        // Compared by identity: the listener gets the client's own filter object, not a copy.
        assertTrue(applied.get(1) == filter());
    }

    @Test
    public void spinnersAndAmenityWriteTheFilterAndNotify() {
        select(0, R.id.sortSpinner, 2);
        assertEquals(2, filter().sortOrder);
        // The property-type, rooms and bathrooms spinners are on page 1, which exists only after
        // the pager is expanded.
        showAllFilters();
        select(1, R.id.propertyTypeSpinner, 2);
        assertEquals("Apartment", filter().propertyType);
        select(1, R.id.roomsSpinner, 3);
        assertEquals(3, filter().roomsCount);
        select(1, R.id.bathroomsSpinner, 2);
        assertEquals(2, filter().bathroomsCount);
        int before = applied.size();
        AmenityCheckBox box = firstAmenity();
        box.performClick();
        assertTrue(filter().amenities.contains(box.getAmenity()));
        // A single amenity click notifies the listener exactly once.
        assertEquals(before + 1, applied.size());
    }

    @Test
    public void moreFiltersShowsTheOtherPages() {
        assertEquals(1, pager.pagerAdapter.getCount());
        showAllFilters();
        assertEquals(4, pager.pagerAdapter.getCount());
        // Expanding the pager also moves it to page 1, and the page indicator appears.
        assertEquals(1, pager.filtersViewPager.getCurrentItem());
        assertEquals(View.VISIBLE, pager.circlePageIndicator.getVisibility());
        assertNotNull(page(1).findViewById(R.id.roomsSpinner));
        assertNotNull(firstAmenity());

        // the fourth page, recreated by the system, keeps its amenities
        pager.filtersViewPager.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        // recreate builds a new activity and fragments, so the pager reference has to be fetched
        // again from the new activity.
        pager = controller.recreate().get().pager();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, pager.filtersViewPager.getCurrentItem());
        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", so
        // this finds the restored fourth page through the fragment manager.
        View shown = pager.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":3").getView();
        assertEquals(32, ((AmenityCheckBox) ((ViewGroup) shown).getChildAt(0)).getAmenity());
    }

    @Test
    public void resetClearsEveryControl() {
        RangeSeekBar<?> price = page(0).findViewById(R.id.priceRangeSeek);
        RangeSeekBar<?> distance = page(0).findViewById(R.id.distanceRangeSeek);
        dragMaxThumbToMiddle(price);
        dragMaxThumbToMiddle(distance);
        select(0, R.id.sortSpinner, 3);
        showAllFilters();
        select(1, R.id.propertyTypeSpinner, 1);
        select(1, R.id.roomsSpinner, 4);
        select(1, R.id.bathroomsSpinner, 2);
        // setChecked marks the box without a click, because this test checks only the reset, not
        // notifications.
        firstAmenity().setChecked(true);

        // Sets the reset flag, then idles so any reset work posted to the main thread runs before
        // the checks.
        pager.updateResetFlag();
        shadowOf(Looper.getMainLooper()).idle();

        // Defaults: price maximum 1000, distance maximum 50, every spinner at position 0, and the
        // amenity unchecked.
        assertEquals(1000, price.getSelectedMaxValue().intValue());
        assertEquals(50, distance.getSelectedMaxValue().intValue());
        assertEquals(0, position(0, R.id.sortSpinner));
        assertEquals(0, position(1, R.id.propertyTypeSpinner));
        assertEquals(0, position(1, R.id.roomsSpinner));
        assertEquals(0, position(1, R.id.bathroomsSpinner));
        assertFalse(firstAmenity().isChecked());
    }
}
