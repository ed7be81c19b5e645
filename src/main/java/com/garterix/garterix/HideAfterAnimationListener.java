package com.garterix.garterix;

import android.view.View;
import android.view.animation.Animation;

/**
 * Sets the view's final visibility once its hide animation ends.
 */
final class HideAfterAnimationListener extends AnimationEndListener {
    final View view;
    final boolean hideAfter;

    HideAfterAnimationListener(View view, boolean hide) {
        super();
        this.view = view;
        this.hideAfter = hide;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // 8 is GONE and frees the space; 4 is INVISIBLE and keeps it.
        this.view.setVisibility(this.hideAfter?8:4);
    }
}
