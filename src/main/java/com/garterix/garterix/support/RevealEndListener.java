package com.garterix.garterix.support;

import android.support.v4.a.l;

/**
 * Switches the layout from drawing the masked reveal to drawing its children when the animation
 * finishes.
 */
class RevealEndListener implements android.support.v4.a.b_2{

	final XfermodesContainerLayout mview;

	RevealEndListener(XfermodesContainerLayout oview){
		mview = oview;
	}
	
	@Override
	public void a(l animation) {
		
	}

	@Override
	public void b(l animation) {
		// Both flags change together, so dispatchDraw stops masking and draws the children
		// directly.
		mview.animating = false;
		mview.contentVisible = true;
		mview.invalidate();
	}

	@Override
	public void c(l animation) {
		
	}

	@Override
	public void d(l animation) {
		
	}

}
