package com.garterix.garterix.support;

import android.animation.ValueAnimator;
import android.view.animation.Interpolator;

/**
 * Maps the animation fraction onto the circle radius and redraws the view on each tick.
 */
class RevealUpdateListener implements ValueAnimator.AnimatorUpdateListener{

	final XfermodesContainerLayout oview;
	final Interpolator interpolator;
	
	double startRadius;

	RevealUpdateListener(XfermodesContainerLayout oview, Interpolator interpolator){
		this.oview = oview;
		this.interpolator = interpolator;
		
		startRadius = 0;
	}
	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		float percent = interpolator.getInterpolation(
				animation.getAnimatedFraction());
        
        // With a start radius of 0, an eased fraction of 0.5 and a maximum radius of 2653, the
        // radius is 1326; the cast truncates.
        oview.radius = (int) (startRadius + percent * (oview.maxRadius - startRadius));
		oview.invalidate();
	}
	
}
