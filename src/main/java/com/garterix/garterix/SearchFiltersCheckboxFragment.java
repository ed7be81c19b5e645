/*
 * Filter page that shows one of three checkbox layouts, chosen by a page number set with withPage;
 * the checkbox listeners are wired by the base class.
 */
package com.garterix.garterix;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SearchFiltersCheckboxFragment extends SearchFiltersBaseFragment {

    private int page = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        // The page is kept in the arguments, so a page that the system recreates shows it too.
        if (getArguments() != null) {
            page = getArguments().getInt("page");
        }
        if (page == 0) {
            view = inflater.inflate(R.layout.fragment_search_filters_check, container, false);
        } else if (page == 1) {
            view = inflater.inflate(R.layout.fragment_search_filters_check2, container, false);
        } else if (page == 2) {
            view = inflater.inflate(R.layout.fragment_search_filters_check3, container, false);
        } else {
            // Any other page number falls back to the base implementation, which gives no view.
            view = super.onCreateView(inflater, container, savedInstanceState);
        }

        return view;
    }

    /**
     * Returns this for chaining, as in new SearchFiltersCheckboxFragment().withPage(1).
     */
    Fragment withPage(int page) {
        this.page = page;
        Bundle arguments = new Bundle();
        arguments.putInt("page", page);
        setArguments(arguments);
        return this;
    }
}
