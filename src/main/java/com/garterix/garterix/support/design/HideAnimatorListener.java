/*
 * Animator listener bound to a ControlScrollBehavior and one view, coordinating with
 * ShowAnimatorListener through the behaviour's shared hideAnimationStarted and
 * showAnimationStarted flags.
 */
package com.garterix.garterix.support.design;

import android.animation.Animator;
import android.view.View;

class HideAnimatorListener implements Animator.AnimatorListener {
  final AnAppBarLayout.ControlScrollBehavior behavior;


  final View view;


  HideAnimatorListener(AnAppBarLayout.ControlScrollBehavior behavior, View child) {
    this.behavior = behavior;
    view = child;

  }


  @Override
  public void onAnimationStart(Animator animation) {

  }


  @Override
  public void onAnimationEnd(Animator animation) {
    behavior.hideAnimationStarted = false;
    // Tags the view "hide" only once the animation has finished; ShowAnimatorListener writes
    // "show" at the start of its own animation.
    view.setTag("hide");
  }


  @Override
  public void onAnimationCancel(Animator animation) {
    behavior.hideAnimationStarted = false;
    // A cancelled hide falls back to showToolbar, unless the flag says a show is already running.
    if (!behavior.showAnimationStarted)  {
      behavior.showToolbar(view);
    }

  }


  @Override
  public void onAnimationRepeat(Animator animation) {

  }
}
