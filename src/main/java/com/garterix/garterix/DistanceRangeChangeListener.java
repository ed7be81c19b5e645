package com.garterix.garterix;

import com.garterix.garterix.rangeseekbar.RangeSeekBar;
import com.garterix.garterix.rangeseekbar.RangeSeekBarListener;

/**
 * Writes the chosen distance range into the shared filter and tells the provider it changed.
 */
class DistanceRangeChangeListener implements RangeSeekBarListener<Integer> {
    final SearchFiltersRangeFragment fragment;

    DistanceRangeChangeListener(SearchFiltersRangeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
        AnalyticsTracker.trackEvent(fragment.l(), "filters", "distance",
                "New distance range: " + minValue + " to " + maxValue);
        fragment.getSearchFilter().setDistanceRange(minValue, maxValue);
        fragment.getFilterProvider().notifyFilterChanged();
    }
}
