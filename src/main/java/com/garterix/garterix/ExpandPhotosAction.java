/*
 * Gesture handler that expands the item screen's photo area on a downward swipe. It acts only
 * while photos are not yet expanded and the app bar reports an offset of 0. It then sets the flag,
 * grows the app bar height by 400 and logs an analytics event.
 */
package com.garterix.garterix;

import android.content.Context;

import com.garterix.garterix.gesture.GestureController;

class ExpandPhotosAction extends GestureController {
    final SearchItemActivity activity;

    ExpandPhotosAction(SearchItemActivity searchItemActivity, Context context) {
        super(context);
        activity = searchItemActivity;
    }

    @Override
    public void onSwipeDown() {
        if(!activity.photosExpanded && activity.appBarLayout.getOffset() == 0) {
            activity.photosExpanded = true;
            ViewUtils.animateHeight(activity.appBarLayout, 400, false);
            AnalyticsTracker.trackEvent(activity, "view", "photos-expanded", "View expanded photos");
        }

    }
}
