/*
 * Subclasses CollapsingToolbarLayout without changing its behaviour. Each override only forwards
 * to the superclass, which leaves hook points for fling, nested pre-scroll, overscroll and
 * scroll-change callbacks.
 */
package com.garterix.garterix.support.design;

import android.content.Context;
import android.support.design.widget.CollapsingToolbarLayout;
import android.util.AttributeSet;
import android.view.View;

public class ACollapsingToolBarLayout extends CollapsingToolbarLayout {
	
	public ACollapsingToolBarLayout(Context context) {
        // Passes null attributes, so a view built in code gets the superclass defaults.
        this(context, null);
    }

    public ACollapsingToolBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    

	/**
	 * The remaining overrides return or do exactly what the superclass does; new handling goes
	 * before or after each super call.
	 */
	@Override
	public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
		return super.onNestedFling(target, velocityX, velocityY, consumed);
	}

	@Override
	public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
		super.onNestedPreScroll(target, dx, dy, consumed);
	}

	@Override
	protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
		super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
	}

	@Override
	protected void onScrollChanged( int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
	}

	@Override
	public boolean onStartNestedScroll(View child, View target, int axes) {
		return super.onStartNestedScroll(child, target, axes);
	}
}
