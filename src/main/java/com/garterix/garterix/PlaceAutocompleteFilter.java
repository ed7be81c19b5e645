package com.garterix.garterix;

import android.widget.Filter;

import com.google.android.gms.location.places.AutocompletePrediction;

import java.util.ArrayList;

/**
 * Filter that fetches Places predictions on its own thread and hands them to the adapter's list on
 * the main thread.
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
            ArrayList<AutocompletePrediction> predictions = adapter.fetchPredictions(constraint);


            // Assign the data to the FilterResults
            if (predictions != null) {
                filterResults.values = predictions;
                filterResults.count = predictions.size();
            }
        }
        return filterResults;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // The list is swapped here, on the main thread, right before the adapter is notified.
        if (constraint != null) {
            adapter.predictions = (ArrayList<AutocompletePrediction>) results.values;
        }
        // With no results, the view is invalidated so the dropdown closes.
        if (results != null && results.count > 0) {
            adapter.notifyDataSetChanged();
        }
        else {
            adapter.notifyDataSetInvalidated();
        }
    }
}
