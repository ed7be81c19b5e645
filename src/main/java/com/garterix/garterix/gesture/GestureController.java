/*
 * Routes touch events through a GestureDetector whose GestureListener calls one of the four swipe
 * methods back. Those bodies are empty, so a swipe does nothing unless they are overridden.
 */
package com.garterix.garterix.gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class GestureController {

    private final GestureDetector detector;

    public GestureController(Context context) {
        detector = new GestureDetector(context, new GestureListener(this));
    }

    public void onSwipeRight() {

    }

    public void onSwipeLeft() {

    }

    public void onSwipeUp() {

    }

    public void onSwipeDown() {

    }

    /**
     * Returns the detector's verdict, which is true for a down event because the listener's onDown
     * claims it.
     */
    public boolean handleTouch(MotionEvent event) {
        return detector.onTouchEvent(event);
    }
}
