/*
 * Writes a new price range from the seek bar into the shared search filter and notifies the filter
 * provider, logging the change to analytics first.
 */
package com.garterix.garterix;

import org.florescu.android.rangeseekbar.RangeSeekBar;
import org.florescu.android.rangeseekbar.RangeSeekBar.OnRangeSeekBarChangeListener;

class PriceRangeChangeListener implements OnRangeSeekBarChangeListener<Integer> {

    final SearchFiltersRangeFragment fragment;

    PriceRangeChangeListener(SearchFiltersRangeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
        AnalyticsTracker.trackEvent(fragment.getActivity(), "filters", "price",
                "New price range: " + minValue + " to " + maxValue);
        // Because the range is set before the notification, whoever reacts to the change sees the
        // new minimum and maximum.
        fragment.getSearchFilter().setPriceRange(minValue, maxValue);
        fragment.getFilterProvider().notifyFilterChanged();
    }
}
