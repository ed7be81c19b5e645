package com.garterix.garterix;

import android.widget.Filter;

import com.google.android.gms.location.places.AutocompletePrediction;

/**
 * Filter that fetches Places predictions and stores them straight into the adapter's list.
 */
class PlaceAutocompleteFilter extends Filter {
    final PlaceAutocompleteAdapter adapter;

    PlaceAutocompleteFilter(PlaceAutocompleteAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public CharSequence convertResultToString(Object resultValue) {
        // Fills the text field with the full prediction text. Other values use the default
        // conversion.
        return resultValue instanceof AutocompletePrediction
                ? ((AutocompletePrediction)resultValue).getFullText(null)
                : super.convertResultToString(resultValue);
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults filterResults = new FilterResults();
        // A null constraint yields empty results and leaves the previous predictions in place.
        if (constraint != null) {
            // Retrieve the autocomplete results.
            adapter.predictions = adapter.fetchPredictions(constraint);


            // Assign the data to the FilterResults
            if (adapter.predictions != null) {
                filterResults.values = adapter.predictions;
                filterResults.count = adapter.predictions.size();
            }
        }
        return filterResults;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // With no results, the view is invalidated so the dropdown closes.
        if (results != null && results.count > 0) {
            adapter.notifyDataSetChanged();
        }
        else {
            adapter.notifyDataSetInvalidated();
        }
    }
}
