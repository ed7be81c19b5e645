package com.garterix.garterix;

import android.widget.CompoundButton;

/**
 * The search button toggles between the search form and the filters.
 */
class ViewSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final SearchActivity activity;

    ViewSwitchListener(SearchActivity searchActivity) {
        activity = searchActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // While the app bar is collapsed, a toggle only expands it. The check state is reverted
        // without firing this listener again, and the rotation is the one of the restored state.
        if (!activity.appBarLayout.isExpanded()) {
            activity.setAppBarExpanded(true);
            activity.searchFab.setCheckedSilent(!isChecked);
            AnimationHelper.showAnimated(
                activity.searchFab,
                isChecked ?  R.anim.rotate_180_to_0 : R.anim.rotate_left_180
            );
            return;
        }

        if (isChecked) {
            AnimationHelper.showAnimated(activity.searchFab, R.anim.rotate_left_180);

            AnalyticsTracker.trackEvent(activity, "view", "search", "Manually switch to form");

            activity.showSearchForm();
        } else {
            AnimationHelper.showAnimated(activity.searchFab, R.anim.rotate_180_to_0);

            AnalyticsTracker.trackEvent(activity, "view", "filters", "Manually switch to filters");

            activity.showFilters();
        }
    }
}
