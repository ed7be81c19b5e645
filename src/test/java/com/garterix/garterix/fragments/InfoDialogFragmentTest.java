/*
 * Robolectric tests for the info dialog on a bare AppCompatActivity.
 * InfoDialogFragment.showInfoDialog opens the dialog and the tests find it by the tag
 * "tag.dialog.info". They then check its content and what its positive button does. The helper
 * show makes the dialog findable at once, and dismissedBy clicks a button and checks that the
 * fragment is gone.
 */
package com.garterix.garterix.fragments;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.garterix.garterix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class InfoDialogFragmentTest {

    private final AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);

    /**
     * The type number selects the dialog: these tests use 1 for help and 2 for location.
     * executePendingTransactions applies any pending commit before the lookup, so
     * findFragmentByTag can return the dialog and not null.
     */
    private DialogFragment show(int type) {
        InfoDialogFragment.showInfoDialog(activity, type);
        activity.getSupportFragmentManager().executePendingTransactions();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("tag.dialog.info");
        assertTrue(dialog.getDialog().isShowing());
        return dialog;
    }

    private void dismissedBy(DialogFragment dialog, int buttonId) {
        dialog.getDialog().findViewById(buttonId).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("tag.dialog.info"));
    }

    @Test
    public void helpDialogShowsThePromoLinkAndDismisses() {
        DialogFragment dialog = show(1);
        TextView link = dialog.getDialog().findViewById(R.id.helpPromoLink);
        // The link text must be a Spanned with at least one URLSpan over its length; spans[0] is
        // the first span in the text.
        URLSpan[] spans = ((Spanned) link.getText()).getSpans(0, link.length(), URLSpan.class);
        assertEquals("http://blog.example", spans[0].getURL());
        dismissedBy(dialog, R.id.positiveButton);
    }

    @Test
    public void locationDialogAsksForTheLocationPermissions() {
        dismissedBy(show(2), R.id.positiveButton);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The positive button must request code 0, asking for fine location first and then coarse
        // location, in that order.
        assertEquals(0, request.requestCode);
        assertArrayEquals(new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"},
                request.requestedPermissions);
    }
}
