/*
 * Animation listener that hides its view when the animation ends, using GONE or INVISIBLE
 * according to its flag; AnimationHelper installs it when a hide starts without a caller's
 * listener.
 */
package com.garterix.garterix;

import android.view.View;
import android.view.animation.Animation;

final class HideAfterAnimationListener extends AnimationEndListener {
    final View view;
    final boolean gone;

    HideAfterAnimationListener(View view, boolean gone) {
        super();
        this.view = view;
        this.gone = gone;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE frees the space; INVISIBLE keeps it.
        this.view.setVisibility(this.gone?View.GONE:View.INVISIBLE);
    }
}
