/*
 * Base class for filter pages that live inside a parent fragment implementing
 * SearchFilterProvider. Once the view exists, it finds every AmenityCheckBox and AppCompatSpinner
 * in the view tree and makes itself their listener. Each widget change is written into the shared
 * SearchFilter and followed by notifyFilterChanged. resetFilters clears the widgets at once; if
 * there is no view yet, it sets a pending flag that survives state saving and is applied in
 * onViewCreated.
 */
package com.garterix.garterix;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;

import com.garterix.android.signalr.filter.SearchFilter;
import com.garterix.garterix.widget.AmenityCheckBox;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class SearchFiltersBaseFragment extends Fragment
        implements AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {

    private SearchFilterProvider filterProvider;

    /**
     * True when a reset was asked for while no view existed; saved under "state.filters.cleanup".
     */
    private boolean cleanupPending = false;

    /**
     * Walks the view tree depth-first, collecting checkboxes in child order. A checkbox's own
     * children are not searched, and a view that is not a ViewGroup gives an empty array.
     */
    protected AmenityCheckBox[] findCheckBoxes(View view) {
        List<AmenityCheckBox> boxes = new ArrayList<AmenityCheckBox>();
        AmenityCheckBox[] checkBoxes;
        if (!ViewGroup.class.isInstance(view)) {
            checkBoxes = boxes.toArray(new AmenityCheckBox[boxes.size()]);
        } else {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child instanceof AmenityCheckBox) {
                    AmenityCheckBox box = (AmenityCheckBox) child;
                    boxes.add(box);
                } else {
                    checkBoxes = findCheckBoxes(child);
                    boxes.addAll(Arrays.asList(checkBoxes));
                }
            }

            checkBoxes = boxes.toArray(new AmenityCheckBox[boxes.size()]);
        }

        return checkBoxes;
    }

    /**
     * Looks up the parent fragment once and caches it until onDetach. Throws IllegalStateException
     * if there is no parent or the parent does not implement the interface.
     */
    protected SearchFilterProvider getFilterProvider() {
        if (filterProvider == null) {
            Fragment parentFragment = getParentFragment();
            if (parentFragment == null) {
                throw new IllegalStateException("Fragment should have a parent");
            }

            if (!SearchFilterProvider.class.isInstance(parentFragment)) {
                throw new IllegalStateException("Parent Fragment should implement SearchFilterProvider interface");
            }

            filterProvider = (SearchFilterProvider) parentFragment;
        }
        return filterProvider;
    }

    /**
     * Same walk as findCheckBoxes, but for spinners; a spinner's own children are not searched.
     */
    protected AppCompatSpinner[] findSpinners(View view) {
        List<AppCompatSpinner> spinners = new ArrayList<AppCompatSpinner>();
        AppCompatSpinner[] spinnerArray;
        if (!ViewGroup.class.isInstance(view)) {
            spinnerArray = spinners.toArray(new AppCompatSpinner[spinners.size()]);
        } else {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child instanceof AppCompatSpinner) {
                    AppCompatSpinner spinner = (AppCompatSpinner) child;
                    spinners.add(spinner);
                } else {
                    spinnerArray = findSpinners(child);
                    spinners.addAll(Arrays.asList(spinnerArray));
                }
            }

            spinnerArray = spinners.toArray(new AppCompatSpinner[spinners.size()]);
        }

        return spinnerArray;
    }

    protected SearchFilter getSearchFilter() {
        return getFilterProvider().getSearchFilter();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that the next attach looks the parent up again.
        filterProvider = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A restored flag replaces the field's value; a missing key reads as false.
        if (savedInstanceState != null) {
            cleanupPending = savedInstanceState.getBoolean("state.filters.cleanup", false);
        }

        // A reset requested while the view was gone is applied now to the freshly created widgets.
        if (cleanupPending) {
            this.resetFilters();
        }

        setCheckBoxListeners(getView(), true);
        setSpinnerListeners(getView(), true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Resolving the provider here makes a missing or wrong parent fail as soon as the page is
        // attached.
        filterProvider = this.getFilterProvider();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saving the flag lets a reset requested while the view was gone survive recreation.
        outState.putBoolean("state.filters.cleanup", cleanupPending);
    }

    /**
     * Passing false detaches this fragment, so checkbox changes stop reaching the filter.
     */
    private void setCheckBoxListeners(View view, boolean enabled) {
        AmenityCheckBox[] checkBoxes = this.findCheckBoxes(view);
        for (AmenityCheckBox box: checkBoxes) {
            box.setOnCheckedChangeListener(enabled ? this : null);
        }
    }

    /**
     * Passing false detaches this fragment, so spinner selections stop reaching the filter.
     */
    private void setSpinnerListeners(View view, boolean enabled) {
        AppCompatSpinner[] spinners = this.findSpinners(view);
        for (AppCompatSpinner spinner: spinners) {
            spinner.setOnItemSelectedListener(enabled ? this : null);
        }
    }

    /**
     * Returns true when the widgets were cleared now, and false when the reset was only deferred
     * to the next onViewCreated.
     */
    public boolean resetFilters() {
        boolean result = false;
        if (getView() == null) {
            cleanupPending = true;
        } else {
            setSpinnerListeners(getView(), false);
            AmenityCheckBox[] checkBoxes = findCheckBoxes(getView());
            for (AmenityCheckBox box : checkBoxes) {
                box.setChecked(false);
            }
            setCheckBoxListeners(getView(), true);

            setSpinnerListeners(getView(), false);
            AppCompatSpinner[] spinners = this.findSpinners(getView());
            for (AppCompatSpinner spinner: spinners) {
                // Position 0 is the first entry; for the property spinner, onItemSelected maps it
                // to a null type.
                spinner.setSelection(0);
            }
            setSpinnerListeners(getView(), true);

            cleanupPending = false;
            result = true;
        }

        return result;
    }

    @Override
    public void onDestroyView() {
        // Listeners are removed before super.onDestroyView runs.
        setCheckBoxListeners(getView(), false);
        setSpinnerListeners(getView(), false);
        super.onDestroyView();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The cast holds for the listeners this class attaches, which go only on views found by
        // findCheckBoxes.
        final AmenityCheckBox checkBox = (AmenityCheckBox) buttonView;
        this.getSearchFilter().setAmenity(checkBox.getAmenity(), isChecked);
        getFilterProvider().notifyFilterChanged();

        AnalyticsTracker.trackEvent(getActivity(), "filters", "amenity",
                "Amenity changed: " + checkBox.getAmenity() + " to " + isChecked);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Spinners are told apart by their view tag, compared ignoring case. A spinner with any
        // other tag still reaches the notifyFilterChanged call below.
        String spinnerTag = String.valueOf(parent.getTag());
        if ("rooms".equalsIgnoreCase(spinnerTag)) {
            AnalyticsTracker.trackEvent(getActivity(), "filters", "rooms",
                    "Select rooms: " + parent.getItemAtPosition(position));
            // The position is stored as is; for example, position 2 calls setRoomsCount(2).
            this.getSearchFilter().setRoomsCount(position);
        }
        if ("bathrooms".equalsIgnoreCase(spinnerTag)) {
            AnalyticsTracker.trackEvent(getActivity(), "filters", "bathrooms",
                    "Select bathrooms: " + parent.getItemAtPosition(position));
            this.getSearchFilter().setBathroomsCount(position);
        }
        if ("property".equalsIgnoreCase(spinnerTag)) {
            AnalyticsTracker.trackEvent(getActivity(), "filters", "property",
                    "Select property type: " + parent.getItemAtPosition(position));
            // Position 0 clears the property type to null; any other position stores the item's
            // text.
            String propertyType = position > 0 ? parent.getItemAtPosition(position).toString() : null;
            this.getSearchFilter().setPropertyType(propertyType);
        }
        if ("sortOrder".equalsIgnoreCase(spinnerTag)) {
            AnalyticsTracker.trackEvent(getActivity(), "filters", "sort",
                    "Change sort order: " + parent.getItemAtPosition(position));
            // The sort order is stored as the position index.
            this.getSearchFilter().setSortOrder(position);
        }
        getFilterProvider().notifyFilterChanged();
    }

    /**
     * Clearing a selection leaves the filter as it is.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
