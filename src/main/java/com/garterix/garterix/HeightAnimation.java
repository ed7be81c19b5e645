/*
 * Animation that changes a view's height on each frame by writing params.height and reapplying the
 * layout params. The height moves away from startHeight by heightDelta times the interpolated
 * time, downward when collapse is set, and on that path it is capped at maxHeight.
 */
package com.garterix.garterix;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

final class HeightAnimation extends Animation {
    final int heightDelta;
    final int startHeight;
    final ViewGroup.LayoutParams params;
    final boolean collapse;
    final int maxHeight;
    final View view;

    HeightAnimation(int heightDelta, int startHeight, ViewGroup.LayoutParams params, boolean collapse, int maxHeight, View view) {
        super();
        this.heightDelta = heightDelta;
        this.startHeight = startHeight;
        this.params = params;
        this.collapse = collapse;
        this.maxHeight = maxHeight;
        this.view = view;
    }

    private float signedFraction(float interpolatedTime) {
        return this.collapse?-interpolatedTime:interpolatedTime;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // For example, startHeight 600, delta 400 and collapse at time 0.5 give 600 - 200 = 400.
        // With maxHeight 660, a start of 700 is held at 660 until the height falls below it.
        int height = (int)((float)this.heightDelta * this.signedFraction(interpolatedTime)) + this.startHeight;
        // While collapsing, the height never exceeds maxHeight
        this.params.height = this.collapse && height > this.maxHeight?this.maxHeight:height;
        // Reapplying the params is what makes the view lay out again at the new height.
        this.view.setLayoutParams(this.params);
    }
}
