/*
 * Filter page with three spinners: property types come from a string array, and rooms and
 * bathrooms come from QuantityAdapter. Views are bound during inflation in onCreateView. The
 * adapters are attached in onViewCreated, which the framework calls after onCreateView returns, so
 * the spinners are already set there. Unlike the range page, this page does not override
 * resetFilters.
 */
package com.garterix.garterix;

import android.os.Bundle;
import android.support.v7.widget.AppCompatSpinner;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garterix.garterix.widget.QuantityAdapter;

public class SearchFiltersSpinnersFragment extends SearchFiltersBaseFragment {

    @Bind(R.id.propertyTypeSpinner)
    AppCompatSpinner propertyTypeSpinner;

    @Bind(R.id.roomsSpinner)
    AppCompatSpinner roomsTypeSpinner;

    @Bind(R.id.bathroomsSpinner)
    AppCompatSpinner bathroomsTypeSpinner;

    /**
     * Binding here rather than in onViewCreated means the fields are set as soon as the view is
     * returned.
     */
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_filters_spinners, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        propertyTypeSpinner.setAdapter(
            new ArrayAdapter(getActivity(), R.layout.simple_spinner_dropdown_item_small,
                getResources().getStringArray(R.array.searchFilterPropertyTypesArray)));

        // Both quantity adapters get the same count of 11, along with a label string and a plurals
        // resource for their items.
        roomsTypeSpinner.setAdapter(new QuantityAdapter(getActivity(), 11, R.string.searchFilterRooms, R.plurals.rooms));
        bathroomsTypeSpinner.setAdapter(
            new QuantityAdapter(getActivity(), 11,
                R.string.searchFilterBathrooms, R.plurals.bathrooms));
    }
}
