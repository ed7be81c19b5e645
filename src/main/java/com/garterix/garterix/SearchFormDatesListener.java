/*
 * Forwards the dates chosen in the date picker to the search form unchanged; handling of the list
 * is left to setSelectedDates.
 */
package com.garterix.garterix;

import java.util.Date;
import java.util.List;

class SearchFormDatesListener implements DateSelectionListener {

    final SearchFormFragment fragment;

    SearchFormDatesListener(SearchFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDatesSelected(List<Date> dates) {
        fragment.setSelectedDates(dates);
    }
}
