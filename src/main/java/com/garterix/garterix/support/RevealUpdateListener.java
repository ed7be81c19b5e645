/*
 * Drives the reveal radius on each animator frame. It maps the animator's fraction through the
 * given interpolator and scales the result between startRadius and the layout's maxRadius.
 */
package com.garterix.garterix.support;

import android.animation.ValueAnimator;
import android.view.animation.Interpolator;

class RevealUpdateListener implements ValueAnimator.AnimatorUpdateListener{

	final XfermodesContainerLayout layout;
	final Interpolator interpolator;
	
	double startRadius;

	RevealUpdateListener(XfermodesContainerLayout layout, Interpolator interpolator){
		this.layout = layout;
		this.interpolator = interpolator;
		
		startRadius = 0;
	}
	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		float fraction = interpolator.getInterpolation(
				animation.getAnimatedFraction());
        
        // startRadius is always 0 here, so the radius is fraction times maxRadius, truncated to
        // int; for example, a maxRadius of 1000.0 at fraction 0.5 gives a radius of 500.
        layout.radius = (int) (startRadius + fraction * (layout.maxRadius - startRadius));
		layout.invalidate();
	}
	
}
