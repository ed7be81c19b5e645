package com.garterix.garterix.support.design;

import android.content.Context;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.view.View;

import com.garterix.garterix.R;
import com.garterix.garterix.ViewUtils;

/**
 * Moves the FAB between the tab strip and the coordinator's bottom-end corner as the app bar
 * expands or collapses.
 */
public class CheckableFloatingActionButton$AppBarFabBehavior extends CoordinatorLayout.Behavior<FloatingActionButton> {
   private AppBarLayout appBarLayout;
   private View tabsView;
   CheckableFloatingActionButton fab;
   private final int bottomEndGravity;
   private final int centerGravity;
   private int targetViewId;
   private int targetGravity;
   private Handler handler;

   public CheckableFloatingActionButton$AppBarFabBehavior(Context context, AttributeSet attrs) {
      super(context, attrs);
      // 8388693 is Gravity.BOTTOM|Gravity.END; 17 is Gravity.CENTER.
      this.bottomEndGravity = 8388693;
      this.centerGravity = 17;
      this.targetViewId = R.id.tabs;
      this.targetGravity = 17;
      this.handler = new FabToggleHandler(this);
   }

   private void ensureViews(CoordinatorLayout parent) {
      if(this.appBarLayout == null) {
         // The views are looked up once and cached; a missing ID leaves the field null and it is
         // looked up again on the next call.
         this.appBarLayout = (AppBarLayout)parent.findViewById(R.id.appbar);
      }

      if(this.tabsView == null) {
         this.tabsView = parent.findViewById(R.id.tabs);
      }

   }

   public boolean a(CoordinatorLayout parent, FloatingActionButton child, int layoutDirection) {
      return super.onLayoutChild(parent, child, layoutDirection);
   }

   public boolean dependsOnAppBar(CoordinatorLayout parent, FloatingActionButton child, View dependency) {
      return AppBarLayout.class.isInstance(dependency);
   }

   @Override
   public boolean onLayoutChild(CoordinatorLayout parent, FloatingActionButton child, int layoutDirection) {
      return this.a(parent, (FloatingActionButton)child, layoutDirection);
   }

   public boolean updateGravityForAppBar(CoordinatorLayout parent, FloatingActionButton child, View dependency) {
      boolean changed = false;
      this.ensureViews(parent);
      if(this.fab == null) {
         this.fab = (CheckableFloatingActionButton)child;
      }

      // hidden on tablets
      if(this.fab.getResources().getBoolean(R.bool.isTablet)) {
         ViewUtils.hide(this.fab);
      }

      // The cast throws if the app bar with this ID is not an AnAppBarLayout.
      boolean expanded = ((AnAppBarLayout)this.appBarLayout).isMostlyExpanded();
      int newGravity;
      int newTargetId;
      if(expanded) {
         newGravity = 17;
         newTargetId = R.id.tabs;
      } else {
         newTargetId = R.id.coordinatorLayout;
         newGravity = 8388693;
      }

      // The target is compared with the last applied one, so messages are sent only on a real
      // switch.
      if(newTargetId != this.targetViewId) {
         this.targetViewId = newTargetId;
         this.targetGravity = newGravity;
         // Messages still queued for the old target are dropped, so only the latest switch is
         // applied.
         this.handler.removeMessages(0);
         this.handler.removeMessages(1);
         this.handler.sendEmptyMessageDelayed(expanded ? 0 : 1, 0L);
         changed = true;
      }

      return changed;
   }

   @Override
   public boolean layoutDependsOn(CoordinatorLayout parent, FloatingActionButton child, View dependency) {
      return this.dependsOnAppBar(parent, (FloatingActionButton)child, dependency);
   }

   @Override
   public boolean onDependentViewChanged(CoordinatorLayout parent, FloatingActionButton child, View dependency) {
      return this.updateGravityForAppBar(parent, (FloatingActionButton)child, dependency);
   }
}
