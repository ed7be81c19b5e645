/*
 * Copies a new distance range from the seek bar into the shared search filter and tells the filter
 * provider that it changed, after recording the change for analytics.
 */
package com.garterix.garterix;

import org.florescu.android.rangeseekbar.RangeSeekBar;
import org.florescu.android.rangeseekbar.RangeSeekBar.OnRangeSeekBarChangeListener;

class DistanceRangeChangeListener implements OnRangeSeekBarChangeListener<Integer> {
    final SearchFiltersRangeFragment fragment;

    DistanceRangeChangeListener(SearchFiltersRangeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
        AnalyticsTracker.trackEvent(fragment.getActivity(), "filters", "distance",
                "New distance range: " + minValue + " to " + maxValue);
        // The filter is updated before notifyFilterChanged so that anything reacting to the change
        // reads the new bounds.
        fragment.getSearchFilter().setDistanceRange(minValue, maxValue);
        fragment.getFilterProvider().notifyFilterChanged();
    }
}
