/*
 * Starts view animations loaded from resource ids, either to reveal a view or to hide it. Every
 * public method ends in one of three: startIfVisible plays an animation without touching
 * visibility, showWithListener sets the view VISIBLE first, and startHidingWithListener animates
 * and, unless given a listener, sets the view INVISIBLE or GONE when the animation ends. Each
 * clears any running animation first. Each returns the started animation, or null for a null view
 * or, outside the show path, for a view that is not VISIBLE.
 */
package com.garterix.garterix;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class AnimationHelper {
    public static final Animation startHiding(View view, int animationId, boolean gone) {
        return startHidingWithListener(view, animationId, gone, null);
    }

    public static final Animation startIfVisible(View view, int animationId) {
        Animation animation;
        if(view != null && view.getVisibility() == View.VISIBLE) {
            view.clearAnimation();
            animation = AnimationUtils.loadAnimation(view.getContext(), animationId);
            view.startAnimation(animation);
        } else {
            animation = null;
        }

        return animation;
    }

    public static final Animation hideAnimated(View view, int animationId) {
        // Passes gone=false, so the view ends INVISIBLE and keeps its layout space.
        return startHidingWithListener(view, animationId, false, null);
    }

    public static final Animation showWithListener(View view, int animationId, AnimationEndListener listener) {
        Animation animation;
        if(view == null) {
            animation = null;
        } else {
            view.clearAnimation();
            animation = AnimationUtils.loadAnimation(view.getContext(), animationId);
            animation.setAnimationListener(listener);
            if(view.getVisibility() != View.VISIBLE) {
                view.setVisibility(View.VISIBLE);
            }

            view.startAnimation(animation);
        }

        return animation;
    }

    public static final Animation showAnimated(View view, int animationId) {
        return showWithListener(view, animationId, null);
    }

    public static final Animation startHidingWithListener(View view, int animationId, boolean goneAfter, AnimationEndListener listener) {
        Animation animation;
        if(view != null && view.getVisibility() == View.VISIBLE) {
            view.clearAnimation();
            animation = AnimationUtils.loadAnimation(view.getContext(), animationId);
            view.startAnimation(animation);
            // A caller's listener replaces the hiding one, so the view stays VISIBLE unless that
            // listener changes it, and goneAfter then has no effect.
            if(listener != null) {
                animation.setAnimationListener(listener);
            } else {
                animation.setAnimationListener(new HideAfterAnimationListener(view, goneAfter));
            }
        } else {
            animation = null;
        }

        return animation;
    }

    public static final Animation startWithListener(View view, int animationId, AnimationEndListener listener) {
        return startHidingWithListener(view, animationId, false, listener);
    }
}
