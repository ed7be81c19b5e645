/*
 * Filter page holding price and distance range seek bars and a sort spinner. Views are bound in
 * onViewCreated, where each seek bar gets a change listener that receives this fragment and the
 * spinner gets a string-array adapter. resetFilters clears both seek bars' selections and then
 * returns the base class result.
 */
package com.garterix.garterix;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import butterknife.Bind;
import butterknife.ButterKnife;

import org.florescu.android.rangeseekbar.RangeSeekBar;

public class SearchFiltersRangeFragment extends SearchFiltersBaseFragment {

    @Bind(R.id.priceRangeSeek)
    RangeSeekBar<Integer> priceRangeSeekBar;

    @Bind(R.id.distanceRangeSeek)
    RangeSeekBar<Integer> distanceRangeSeekBar;

    @Bind(R.id.sortSpinner)
    Spinner sortSpinner;

    /**
     * Only inflates; binding waits until onViewCreated, so the fields stay null until then.
     */
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_filters_range, container, false);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        priceRangeSeekBar.setOnRangeSeekBarChangeListener(new PriceRangeChangeListener(this));
        distanceRangeSeekBar.setOnRangeSeekBarChangeListener(new DistanceRangeChangeListener(this));

        sortSpinner.setAdapter(new StringArrayAdapter(this, getContext(), R.array.searchFilterSort));
    }

    /**
     * Before binding or after unbinding the bars are null; they are then left alone and only the
     * base class result is returned.
     */
    @Override public boolean resetFilters() {
        if (priceRangeSeekBar != null && distanceRangeSeekBar != null) {
            priceRangeSeekBar.resetSelectedValues();
            distanceRangeSeekBar.resetSelectedValues();
        }
        return super.resetFilters();
    }
}
