/*
 * Tests SearchItemActivity opened with one result of a HubSearch search. It checks the detail
 * texts and vendor logo, forward and backward photo switching with wrap-around, the rendered item
 * map, enlarging the app bar with a swipe, and that both booking buttons open WebviewActivity with
 * the item's URL. open() runs the search, takes the result named "Flat by the river" and passes it
 * under the "state.search.item" extra. Native graphics mode lets tests read real pixels from drawn
 * bitmaps.
 */
package com.garterix.garterix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.garterix.android.signalr.model.SearchResultItem;
import com.garterix.garterix.web.WebviewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchItemActivityTest {
    @Rule
    public final HubSearch hub = new HubSearch();
    private SearchResultItem item;

    /** Opens a result of a search for Porto (3 nights) the way the results list and map do. */
    private SearchItemActivity open() {
        hub.search();
        item = hub.result("Flat by the river");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchItemActivity.class)
                .putExtra("state.search.item", item);
        SearchItemActivity activity = Robolectric.buildActivity(SearchItemActivity.class, intent).setup().get();
        HubSearch.await(() -> true);
        return activity;
    }

    @Test
    public void showsTheResultsDetails() {
        SearchItemActivity activity = open();

        assertEquals("Flat by the river", activity.collapsingToolbarLayout.getTitle().toString());
        // The expected price uses getDisplayPrice(3) because the search covers three nights.
        assertEquals("$" + item.getDisplayPrice(3), activity.priceView.getText().toString());
        assertEquals("APARTMENT, 2 ROOMS, 1 BATHROOM", activity.shortInfoTextView.getText().toString());
        assertEquals("Flat by the river for up to 4 guests.", activity.descriptionView.getText().toString());
        // internet and tv; no "no smoking" bit, so smoking is allowed
        List<String> chips = new ArrayList<>();
        for (int i = 0; i < activity.amenitiesFlowLayout.getChildCount(); i++) {
            chips.add(((TextView) activity.amenitiesFlowLayout.getChildAt(i)).getText().toString());
        }
        // The chips are compared in layout order, as their joined list text.
        assertEquals("[Internet, Smoking allowed, TV]", chips.toString());
        // getCreatedFromResId shows which drawable resource the logo was built from.
        assertEquals(R.drawable.booking, shadowOf(activity.logoView.getDrawable()).getCreatedFromResId());
    }

    /** Waits for the shown child's loaded photo (not the placeholder) not shown before; answers its colour. */
    private static int nextLoadedPhotoColour(SearchItemActivity activity, Set<Drawable> seen) {
        Drawable[] loaded = new Drawable[1];
        HubSearch.await(() -> {
            // The condition is checked again on each call, so the image view currently showing is
            // sampled each time.
            Drawable photo = activity.photoView.getCurrentImageView().getDrawable();
            // Skips the ic_block_128dp placeholder. seen.add is false for a drawable already
            // returned, so each call waits for a new drawable object.
            if (photo instanceof BitmapDrawable && shadowOf(photo).getCreatedFromResId() != R.drawable.ic_block_128dp
                    && seen.add(photo)) {
                loaded[0] = photo;
            }
            return loaded[0] != null;
        });
        Bitmap bitmap = ((BitmapDrawable) loaded[0]).getBitmap();
        // The centre pixel's colour identifies the photo, because a reload produces a new drawable
        // object even for the same image.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void photosGoToTheNextAndPreviousImage() {
        SearchItemActivity activity = open();
        Set<Drawable> seen = new HashSet<>();
        int first = nextLoadedPhotoColour(activity, seen);

        activity.findViewById(R.id.btnNext).performClick();
        int second = nextLoadedPhotoColour(activity, seen);
        assertNotEquals(first, second);
        activity.findViewById(R.id.btnPrev).performClick();
        // Previous goes back to the first photo's colour.
        assertEquals(first, nextLoadedPhotoColour(activity, seen));
        // at the first photo Prev wraps around to the last
        activity.findViewById(R.id.btnPrev).performClick();
        // The wrap from the first photo must land on the second photo's colour, so the test
        // expects the second photo to be the last.
        assertEquals(second, nextLoadedPhotoColour(activity, seen));
    }

    @Test
    public void itemMapShowsItsMarkerAndReveals() {
        SearchItemActivity activity = open();
        // the reveal runs 800 ms once the map has loaded
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View map = activity.findViewById(R.id.searchItemInfoFragment);
        Bitmap drawn = Bitmap.createBitmap(map.getWidth(), map.getHeight(), Bitmap.Config.ARGB_8888);
        map.draw(new Canvas(drawn));

        // the stand-in map's background, and its marker's dot on the item in the middle above the padding
        assertEquals(0xFFE5E3DF, drawn.getPixel(2, 2));
        int bottomPadding = ViewUtils.dpToPx(activity.getResources(), 8);
        // The dot is sampled at the horizontal centre and at the middle of the height above the
        // bottom padding. For example, a 300 px high map with 16 px of padding is sampled at y =
        // 142.
        assertEquals(0xFFD32F2F, drawn.getPixel(map.getWidth() / 2, (map.getHeight() - bottomPadding) / 2));
    }

    @Test
    public void swipeDownEnlargesThePhotos() {
        SearchItemActivity activity = open();
        int height = activity.appBarLayout.getHeight();
        long down = SystemClock.uptimeMillis();
        // The finger moves down from y 100 to y 500, a 400 px drag, and the app bar is expected to
        // grow by exactly that much.
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 100, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, 100, 300, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, 100, 500, 0));
        // Lets the main looper run the enlargement for one second before the height is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(height + 400, activity.appBarLayout.getHeight());
    }

    @Test
    public void bookAndTheAlternativeButtonOpenTheVendorsPage() {
        SearchItemActivity activity = open();

        activity.findViewById(R.id.btnBook).performClick();
        // getNextStartedActivity removes the intent it returns, so the next call sees only the
        // alternative button's intent.
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(item.getUrl(), page.getStringExtra("extra.url"));

        activity.bookFabAlternative.performClick();
        assertEquals(item.getUrl(), shadowOf(activity).getNextStartedActivity().getStringExtra("extra.url"));
        // ButterKnife's buttons take clicks again once the main thread has run
        shadowOf(Looper.getMainLooper()).idle();
    }
}
