package com.garterix.garterix.support.design;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.util.AttributeSet;

/**
 * Adds nothing to the base behavior; it is kept as a separate type to refer to.
 */
public class AnAppBarLayout$OverScrollBehavior extends AppBarLayout.Behavior {
   public AnAppBarLayout$OverScrollBehavior() {
   }

   public AnAppBarLayout$OverScrollBehavior(Context context, AttributeSet attrs) {
      super(context, attrs);
   }
}
