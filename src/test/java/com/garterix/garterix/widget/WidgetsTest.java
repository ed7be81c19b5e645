/*
 * Robolectric tests of custom widgets built directly on a bare AppCompatActivity. They cover
 * CheckableFloatingActionButton's checked state across save and restore and AmenityCheckBox's
 * amenity taken from an XML attribute. They also cover AnAutoCompleteTextView's background after
 * an error is set and cleared, and SlideImageSwitcher's position wrapping.
 */
package com.garterix.garterix.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseArray;

import com.garterix.garterix.R;
import com.garterix.garterix.support.design.CheckableFloatingActionButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    private final Activity activity = Robolectric.setupActivity(AppCompatActivity.class);

    @Test
    public void checkableFabKeepsItsStateOverRecreation() {
        CheckableFloatingActionButton fab = new CheckableFloatingActionButton(activity);
        // Saved view state is keyed by view id, so both buttons get the same id; that lets
        // restoreHierarchyState find the entry saved from the first button.
        fab.setId(R.id.tabs);
        fab.performClick();
        assertTrue(fab.isChecked());

        SparseArray<Parcelable> container = new SparseArray<>();
        fab.saveHierarchyState(container);
        // Writing the saved state to a Parcel and reading it back checks that the checked state
        // survives parceling, not merely that the same object is handed back.
        Parcel parcel = Parcel.obtain();
        parcel.writeSparseArray(container);
        parcel.setDataPosition(0);
        SparseArray<Parcelable> restored = parcel.readSparseArray(getClass().getClassLoader());
        parcel.recycle();

        CheckableFloatingActionButton recreated = new CheckableFloatingActionButton(activity);
        recreated.setId(R.id.tabs);
        // A new button starts unchecked, so the later true can only come from the restored state.
        assertFalse(recreated.isChecked());
        recreated.restoreHierarchyState(restored);
        assertTrue(recreated.isChecked());
    }

    @Test
    public void amenityCheckBoxTakesItsTypeFromXml() {
        AmenityCheckBox pool = new AmenityCheckBox(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.amenityType, "pool").build());
        // The attribute value "pool" must give amenity 32.
        assertEquals(32, pool.getAmenity());
        // Without amenityType the constructor must throw IllegalArgumentException; reaching the
        // AssertionError line means it did not.
        try {
            new AmenityCheckBox(activity, Robolectric.buildAttributeSet().build());
            throw new AssertionError("an amenity check box without a type was built");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void placeFieldWithInitialTextKeepsItsBackgroundOverAnError() {
        AnAutoCompleteTextView field = new AnAutoCompleteTextView(activity,
                Robolectric.buildAttributeSet().addAttribute(android.R.attr.text, "Paris").build());
        // onFinishInflate is called by hand because this view is not inflated from a layout.
        field.onFinishInflate();
        Drawable background = field.getBackground();
        assertNotNull(background);
        field.setError("Where?");
        field.setError(null);
        // Setting and then clearing an error must leave the very same background drawable
        // instance.
        assertSame(background, field.getBackground());
    }

    @Test
    public void slideImageSwitcherWrapsAroundOnNextAndPrevious() {
        SlideImageSwitcher switcher = new SlideImageSwitcher(activity);
        switcher.setImageUrls(new String[]{"file:///photo0.jpg", "file:///photo1.jpg", "file:///photo2.jpg"});
        // With three URLs, previous from 0 wraps to 2 and next from 2 wraps back to 0, so the
        // position stays within 0..2.
        assertEquals(0, switcher.position);
        switcher.slideToPrevious(0, null);
        assertEquals(2, switcher.position);
        switcher.slideToNext(0, null);
        assertEquals(0, switcher.position);
        switcher.slideToNext(0, null);
        assertEquals(1, switcher.position);
    }
}
