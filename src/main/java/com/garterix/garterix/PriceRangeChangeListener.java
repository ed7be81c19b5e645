package com.garterix.garterix;

import com.garterix.garterix.rangeseekbar.RangeSeekBar;
import com.garterix.garterix.rangeseekbar.RangeSeekBarListener;

/**
 * Writes the chosen price range into the shared filter and tells the provider it changed.
 */
class PriceRangeChangeListener implements RangeSeekBarListener<Integer> {

    final SearchFiltersRangeFragment fragment;

    PriceRangeChangeListener(SearchFiltersRangeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
        AnalyticsTracker.trackEvent(fragment.l(), "filters", "price",
                "New price range: " + minValue + " to " + maxValue);
        fragment.getSearchFilter().setPriceRange(minValue, maxValue);
        fragment.getFilterProvider().notifyFilterChanged();
    }
}
