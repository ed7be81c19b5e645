/*
 * Reacts to tab changes in SearchActivity. Tab position 1 switches to the map and every other
 * position switches to the list view, and each switch is logged as an analytics event. Selecting
 * or unselecting a tab both collapse the app bar.
 */
package com.garterix.garterix;

import android.support.design.widget.TabLayout;

import com.garterix.garterix.widget.EmptyTabListener;

class AppBarSlideListener extends EmptyTabListener {
    final SearchActivity activity;

    AppBarSlideListener(SearchActivity searchActivity) {
        activity = searchActivity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The app bar scrolls away with the content only when the selected tab is not the map.
        activity.appBarLayout.setScrollable(tab.getPosition() != 1);

        if (tab.getPosition() == 1) {
            AnalyticsTracker.trackEvent(activity, "view", "map", "Switching between");

            activity.showMapTab(true);
        } else {
            AnalyticsTracker.trackEvent(activity, "view", "list or grid", "Switching between");
            activity.showListTab(true);
        }
        activity.setAppBarExpanded(false);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        activity.setAppBarExpanded(false);
    }
}
