/*
 * Responds to the toolbar showing or hiding by animating SearchActivity's toolbar progress
 * indicator and resetting the map's top padding. When the toolbar is visible, the indicator hides
 * and the map is padded down to the app bar's bottom edge. When it is hidden, the indicator shows
 * only while a search runs.
 */
package com.garterix.garterix;

import android.util.TypedValue;

import com.garterix.garterix.logging.ActivityUtils;
import com.garterix.garterix.support.design.ToolbarVisibilityListener;

class ToolbarProgressListener implements ToolbarVisibilityListener {

    final SearchActivity activity;

    ToolbarProgressListener(SearchActivity searchActivity) {
        activity = searchActivity;
    }

    @Override
    public void onToolbarVisibilityChanged(boolean visible) {
        if (visible) {
            AnimationHelper.hideAnimated(activity.toolbarProgress, R.anim.toolbar_scale_out);
        } else if (activity.searchController.isSearching()) {
            AnimationHelper.showAnimated(activity.toolbarProgress, R.anim.toolbar_scale_in);
        }
        int positionTop;
        if (visible) {
            positionTop = activity.appBarLayout.getBottom();
        } else {
            TypedValue typedValue = new TypedValue();
            activity.getTheme().resolveAttribute(R.attr.actionBarSize, typedValue, true);
            int actionBarHeight = TypedValue.complexToDimensionPixelSize(typedValue.data, activity.getResources().getDisplayMetrics());
            // For example, an action bar 56 pixels high gives 84 pixels of top padding in
            // landscape and 0 in portrait.
            positionTop = (int) ((ActivityUtils.isLandscape(activity.getResources()) ? 1.5 : 0.0) * actionBarHeight);
        }

        activity.searchMapFragment.setVerticalPadding(positionTop, 0);
    }
}
