package com.garterix.garterix.widget;

import android.widget.ViewAnimator;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets the real ViewAnimator run: Robolectric's ShadowViewAnimator keeps the shown child in a field
 * of its own, while ViewSwitcher.getNextView reads ViewAnimator's, so the next view was always child 1.
 */
@Implements(ViewAnimator.class)
public class RealViewAnimator extends ShadowViewGroup {
}
