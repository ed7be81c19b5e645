/*
 * Extends the app bar scrolling behaviour for a CoordinatorLayout child and holds a weak reference
 * to a view of type MapView, on which attachTouchListener installs a MapTouchListener. Two callbacks,
 * onLayoutChild and onDependentViewChanged, check that reference before returning the
 * superclass result. Every other override forwards its arguments to the superclass and returns its
 * answer unchanged.
 */
package com.garterix.garterix.support.design;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.MapView;

import java.lang.ref.WeakReference;

public class MapViewScrollingBehavior extends AppBarLayout.ScrollingViewBehavior {

  /**
   * Held through a WeakReference so this behaviour does not keep the view reachable; get() can
   * return null at any time, which is why each use below checks it first.
   */
  WeakReference<MapView> mapViewRef;
  /**
   * No-argument constructor; mapViewRef starts out null.
   */
  public MapViewScrollingBehavior() {
  }

  /**
   * The context-and-attributes form that CoordinatorLayout uses when a behaviour is named in
   * layout XML; both values go straight to the superclass.
   */
  public MapViewScrollingBehavior(Context context, AttributeSet attrs) {
    super(context, attrs);
  }


  /**
   * Dereferences mapViewRef and its referent without checks, so callers must first confirm both
   * are non-null, as attachTouchListenerIfReady does.
   */
  private void attachTouchListener() {
    mapViewRef.get().setOnTouchListener(new MapTouchListener(this));
  }

  /**
   * Calls attachTouchListener only when the reference and the view it points to both exist; the
   * parent argument is not read.
   */
  private void attachTouchListenerIfReady(ViewGroup parent) {
    if (mapViewRef != null && mapViewRef.get() != null) {
      attachTouchListener();
    }
  }

  @Override
  public void onStopNestedScroll(CoordinatorLayout parent, View child, View view) {
    super.onStopNestedScroll(parent, child, view);
  }

  @Override
  public void onNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
    super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
  }

  @Override
  public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dx, int dy, int[] consumed) {
    super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
  }

  @Override
  public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
    // attachTouchListenerIfReady acts only when mapViewRef holds a view, so this call attaches nothing
    if (mapViewRef == null || mapViewRef.get() == null) {
      attachTouchListenerIfReady(parent);
    }
    // keep the default layout behaviour
    return super.onLayoutChild(parent, child, layoutDirection);
  }


  @Override
  public boolean onInterceptTouchEvent(CoordinatorLayout parent, View child, MotionEvent ev) {
    return super.onInterceptTouchEvent(parent, child, ev);
  }


  @Override
  public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, View child, View target, float velocityX, float velocityY) {
    return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
  }

  @Override
  public boolean onNestedFling(CoordinatorLayout coordinatorLayout, View child, View target, float velocityX, float velocityY, boolean consumed) {
    return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
  }


  @Override
  public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes) {
    return super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
  }


  @Override
  public void onNestedScrollAccepted(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes) {
    super.onNestedScrollAccepted(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
  }

  @Override
  public boolean onTouchEvent(CoordinatorLayout parent, View child, MotionEvent ev) {
    return super.onTouchEvent(parent, child, ev);
  }


  @Override
  public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View view) {
    // attachTouchListenerIfReady acts only when mapViewRef holds a view, so this call attaches nothing
    if (mapViewRef == null || mapViewRef.get() == null) {
      attachTouchListenerIfReady(parent);
    }
    return super.onDependentViewChanged(parent, child, view);
  }

}
