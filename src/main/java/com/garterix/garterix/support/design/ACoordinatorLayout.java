/*
 * Subclasses CoordinatorLayout and overrides only onNestedScroll, which forwards unchanged to the
 * superclass.
 */
package com.garterix.garterix.support.design;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

public class ACoordinatorLayout extends CoordinatorLayout {

	public ACoordinatorLayout(Context context) {
		this(context, null);
	}

	public ACoordinatorLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onNestedScroll(
			View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
		super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
	}

}
