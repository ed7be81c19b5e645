/*
 * Classifies a completed fling as one swipe direction and reports it to the controller passed in
 * at construction. A fling counts only when it travels more than 180 pixels and moves faster than
 * 30 pixels per second along one axis, and the horizontal axis is tested first.
 */
package com.garterix.garterix.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class GestureListener extends GestureDetector.SimpleOnGestureListener {

    private static final int SWIPE_THRESHOLD = 180;
    private static final int SWIPE_VELOCITY_THRESHOLD = 30;

    final GestureController controller;

    GestureListener(GestureController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Claiming the down event keeps the detector tracking the gesture; without it the fling
        // would not be reported.
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        boolean result = false;
        float diffY = e2.getY() - e1.getY();
        float diffX = e2.getX() - e1.getX();
        // Horizontal wins when both axes qualify: diffX -200 with velocityX -500 calls onSwipeLeft
        // even if diffY is 300.
        if (Math.abs(diffX) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
            if (diffX > 0) {
                controller.onSwipeRight();
            } else {
                controller.onSwipeLeft();
            }
            result = true;
        } else if (Math.abs(diffY) > SWIPE_THRESHOLD && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
            // Screen y grows downward, so a positive diffY is a downward swipe.
            if (diffY > 0) {
                controller.onSwipeDown();
            } else {
                controller.onSwipeUp();
            }
            result = true;
        }
        // Stays false when neither axis passes both thresholds, leaving the fling unhandled.
        return result;
    }
}
