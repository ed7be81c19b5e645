package com.garterix.garterix;

import android.view.animation.Animation;

/**
 * Animation listener for callers that only react to the end of an animation.
 */
public abstract class AnimationEndListener implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
