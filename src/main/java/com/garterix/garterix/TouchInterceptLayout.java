/*
 * Frame layout that passes every touch event dispatched to it to the gesture detector before
 * normal dispatch. The detector's result is ignored, so child views still receive each event and
 * may consume it.
 */
package com.garterix.garterix;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

class TouchInterceptLayout extends FrameLayout {
    final SearchMapFragment fragment;
    final GestureDetector gestureDetector;

    TouchInterceptLayout(SearchMapFragment mapFragment, Context context, GestureDetector detector) {
        super(context);
        fragment = mapFragment;
        gestureDetector = detector;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        this.gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
