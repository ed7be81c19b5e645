/*
 * Spinner adapter for the range filter page; it loads its entries from a string-array resource and
 * shows them with the small dropdown item layout.
 */
package com.garterix.garterix;

import android.content.Context;
import android.widget.ArrayAdapter;

class StringArrayAdapter extends ArrayAdapter<String> {
    final SearchFiltersRangeFragment fragment;

    public StringArrayAdapter(SearchFiltersRangeFragment fragment, Context context, int stringArrayResourceId) {
        super(context, R.layout.simple_spinner_dropdown_item_small,
                fragment.getResources().getStringArray(stringArrayResourceId));
        this.fragment = fragment;
    }
}
