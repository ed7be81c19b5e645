package com.garterix.garterix.support.design;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Interpolator;

import com.garterix.garterix.R;

/**
 * Lets the app bar snap open or closed when scrolling stops, and slides it up by the tab strip
 * height once it is fully collapsed and the content scrolls further.
 */
public class AnAppBarLayout$ControlScrollBehavior extends AppBarLayout.Behavior {
   static final Interpolator interpolator;
   private static final String TAG = AnAppBarLayout$ControlScrollBehavior.class.getSimpleName();
   /**
    * Static and never set true, so touch events are never handled by this behavior.
    */
   private static boolean touchEnabled = false;
   private int accumulatedDy;
   boolean showAnimationStarted;
   boolean hideAnimationStarted;

   static {
      interpolator = new android.support.v4.view.animation.FastOutLinearInInterpolator();
   }

   public AnAppBarLayout$ControlScrollBehavior() {
   }

   public AnAppBarLayout$ControlScrollBehavior(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   final void hideToolbar(View view) {
      this.hideAnimationStarted = true;
      ViewPropertyAnimator animator = view.animate().translationY((float)(-view.findViewById(R.id.tabs).getHeight())).setInterpolator(interpolator).setDuration(200L);
      animator.setListener(new HideAnimatorListener(this, view));
      animator.start();
   }

   final void showToolbar(View view) {
      this.showAnimationStarted = true;
      ViewPropertyAnimator animator = view.animate().translationY(0.0F).setInterpolator(interpolator).setDuration(200L);
      animator.setListener(new ShowAnimatorListener(this, view));
      animator.start();
   }

   @Override
   public void onStopNestedScroll(CoordinatorLayout coordinator, AppBarLayout appBar, View target, int type) {
      super.onStopNestedScroll(coordinator, appBar, target, type);
      if(((AnAppBarLayout)appBar).autoExpand && !((AnAppBarLayout)appBar).isFullyCollapsed()) {
         // Snaps to whichever end is nearer; at exactly half the range it collapses.
         appBar.setExpanded(((AnAppBarLayout)appBar).getOffset() < appBar.getTotalScrollRange() / 2, true);
      }

   }

   @Override
   public void onNestedPreScroll(CoordinatorLayout coordinator, AppBarLayout appBar, View target, int dx, int dy, int[] consumed, int type) {
      super.onNestedPreScroll(coordinator, appBar, target, dx, dy, consumed, type);
      // A change of scroll direction cancels a running slide and restarts the count.
      if(dy > 0 && this.accumulatedDy < 0 || dy < 0 && this.accumulatedDy > 0) {
         appBar.animate().cancel();
         this.accumulatedDy = 0;
      }

      if(!((AnAppBarLayout)appBar).isFullyCollapsed()) {
         this.accumulatedDy = 0;
      } else {
         this.accumulatedDy += dy;
         // A null tag counts as both shown and hidden, so either slide may start.
         if(this.accumulatedDy > appBar.findViewById(R.id.tabs).getHeight() && ("show".equals(appBar.getTag()) || appBar.getTag() == null) && !this.hideAnimationStarted) {
            this.hideToolbar(appBar);
         } else if(this.accumulatedDy < 0 && ("hide".equals(appBar.getTag()) || appBar.getTag() == null) && !this.showAnimationStarted) {
            this.showToolbar(appBar);
         }
      }

   }

   @Override
   public boolean onInterceptTouchEvent(CoordinatorLayout coordinator, AppBarLayout appBar, MotionEvent event) {
      return touchEnabled && super.onInterceptTouchEvent(coordinator, appBar, event);
   }

   @Override
   public boolean onStartNestedScroll(CoordinatorLayout coordinator, AppBarLayout appBar, View child, View target, int nestedScrollAxes, int type) {
      return super.onStartNestedScroll(coordinator, appBar, child, target, nestedScrollAxes, type);
   }

   @Override
   public boolean onTouchEvent(CoordinatorLayout coordinator, AppBarLayout appBar, MotionEvent event) {
      return touchEnabled && super.onTouchEvent(coordinator, appBar, event);
   }
}
