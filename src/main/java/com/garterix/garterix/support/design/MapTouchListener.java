/*
 * Touch listener that shows a short toast each time the view it is set on is touched.
 */
package com.garterix.garterix.support.design;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

class MapTouchListener implements View.OnTouchListener {
  final MapViewScrollingBehavior behavior;

  MapTouchListener(MapViewScrollingBehavior mapViewScrollingBehavior) {
    behavior = mapViewScrollingBehavior;
  }

  @Override
  public boolean onTouch(View view, MotionEvent motionEvent) {
    Toast.makeText(view.getContext(), "Touching mapview", Toast.LENGTH_SHORT).show();
    // Returning false leaves the event unconsumed, so the view still handles the touch.
    return false;
  }
}
