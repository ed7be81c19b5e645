/*
 * Animation that moves a progress bar away from start by delta, setting start + delta ×
 * interpolated time on each frame; scaleFraction returns the fraction unchanged. For example,
 * start 20 and delta 60 at time 0.5 give 50.
 */
package com.garterix.garterix;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ProgressBar;

final class ProgressAnimation extends Animation {
    final int delta;
    final int start;
    final ProgressBar bar;

    ProgressAnimation(int delta, int start, ProgressBar bar) {
        super();
        this.delta = delta;
        this.start = start;
        this.bar = bar;
    }

    private float scaleFraction(float fraction) {
        return fraction;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        int progress = (int)((float)this.delta * this.scaleFraction(interpolatedTime)) + this.start;
        this.bar.setProgress(progress);
    }
}
