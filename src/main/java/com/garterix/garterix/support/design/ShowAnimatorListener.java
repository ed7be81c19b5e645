/*
 * Mirror of HideAnimatorListener for the show direction, using the same two behaviour flags.
 */
package com.garterix.garterix.support.design;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;

class ShowAnimatorListener implements Animator.AnimatorListener {
  final AnAppBarLayout.ControlScrollBehavior behavior;

  final View view;


  ShowAnimatorListener(AnAppBarLayout.ControlScrollBehavior behavior, View child) {
    this.behavior = behavior;
    view = child;

  }


  @Override
  public void onAnimationStart(Animator animation) {
    ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).topMargin = 0;
    this.view.setTag("show");

  }


  @Override
  public void onAnimationEnd(Animator animation) {
    behavior.showAnimationStarted = false;
  }


  @Override
  public void onAnimationCancel(Animator animation) {
    behavior.showAnimationStarted = false;
    // A cancelled show falls back to hideToolbar, unless a hide is already running.
    if (!behavior.hideAnimationStarted) {
      behavior.hideToolbar(view);
    }

  }


  @Override
  public void onAnimationRepeat(Animator animation) {

  }
}
