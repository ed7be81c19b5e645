/*
 * Ends a reveal on the layout it holds. When the animator finishes, the layout stops drawing the
 * reveal circle, switches to its normal content and redraws.
 */
package com.garterix.garterix.support;

import android.animation.Animator;

class RevealEndListener implements Animator.AnimatorListener{

	final XfermodesContainerLayout layout;

	RevealEndListener(XfermodesContainerLayout layout){
		this.layout = layout;
	}
	
	@Override
	public void onAnimationStart(Animator animation) {
		
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		layout.animating = false;
		layout.contentVisible = true;
		layout.invalidate();
	}

	@Override
	public void onAnimationCancel(Animator animation) {
		
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
		
	}

}
