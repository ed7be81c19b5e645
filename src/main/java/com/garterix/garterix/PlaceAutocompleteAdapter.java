/*
 * Adapter that backs a place autocomplete field with Google Places predictions.
 * PlaceAutocompleteFilter calls fetchPredictions off the main thread, then swaps the predictions
 * list and notifies on the main thread. getCount, getItem and getView all read that list. Each row
 * shows the prediction's primary text as the title and its secondary text as the subtitle, with
 * matched parts in bold.
 */
package com.garterix.garterix;

import android.content.Context;
import android.graphics.Typeface;
import android.text.style.CharacterStyle;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataBufferUtils;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.AutocompletePredictionBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLngBounds;
import com.garterix.garterix.logging.Logger;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * PlaceAutocompleteAdapter to handle attached Filterable ListView and AutoCompleteTextView.
 */
public class PlaceAutocompleteAdapter extends ArrayAdapter implements Filterable {

    /**
     * A single bold span is passed to the Places text getters, which apply it to the parts that
     * match the query.
     */
    private final static CharacterStyle boldStyle = new StyleSpan(Typeface.BOLD);

    private LatLngBounds bounds;
    /**
     * Null before the first published result, and null again after a query returns nothing; the
     * filter replaces the whole list rather than editing it.
     */
    ArrayList<AutocompletePrediction> predictions;
    private GoogleApiClient apiClient;
    private AutocompleteFilter autocompleteFilter;

    public PlaceAutocompleteAdapter(Context context, GoogleApiClient apiClient,
                                    LatLngBounds bounds, AutocompleteFilter autocompleteFilter) {
        // The stock two-line item layout supplies the text1 and text2 views that getView fills.
        super(context, android.R.layout.simple_expandable_list_item_2, android.R.id.text1);
        this.apiClient = apiClient;
        this.bounds = bounds;
        this.autocompleteFilter = autocompleteFilter;
    }

    /**
     * Runs synchronously and blocks the calling thread for up to 60 seconds while waiting on the
     * Places API, so it runs on the filter's worker thread. Returns a frozen list on success, or
     * null when the client is disconnected or the query fails.
     */
    ArrayList<AutocompletePrediction> fetchPredictions(CharSequence constraint) {
        if (this.apiClient.isConnected()) {
            Logger.info("PlaceAutocompleteAdapt", "Starting autocomplete query for: " + constraint);

            PendingResult<AutocompletePredictionBuffer> results =
                    Places.GeoDataApi
                            .getAutocompletePredictions(apiClient, constraint.toString(),
                                    bounds, autocompleteFilter);

            // Wait for predictions, set the timeout.
            AutocompletePredictionBuffer autocompletePredictions = results
                    .await(60, TimeUnit.SECONDS);
            Status status = autocompletePredictions.getStatus();

            if (!status.isSuccess()) {
                Logger.warn("PlaceAutocompleteAdapt", "Error getting autocomplete prediction API call: " + status.toString());
                // On failure the buffer is released here; on success freezeAndClose copies the
                // entries and closes the buffer.
                autocompletePredictions.release();
            } else {
                Logger.info("PlaceAutocompleteAdapt", "Query completed. Received " + autocompletePredictions.getCount()
                        + " predictions.");
                // Freeze the results immutable representation that can be stored safely.
                return DataBufferUtils.freezeAndClose(autocompletePredictions);
            }
        } else {
            Logger.warn("PlaceAutocompleteAdapt", "Google API client is not connected for autocomplete query.");
        }

        return null;
    }

    public CharSequence getPredictionText(int position) {
        // A position out of range, or a missing list, yields an empty string instead of an
        // exception.
        return position >= 0 && predictions != null && position < predictions.size()
                ? predictions.get(position).getPrimaryText(boldStyle): "";
    }

    public AutocompletePrediction getPrediction(int position) {
        // Expects a position below getCount() and a list that is present.
        return predictions.get(position);
    }

    @Override
    public int getCount() {
        return predictions != null ? predictions.size() : 0;
    }

    @Override
    public Filter getFilter() {
        return new PlaceAutocompleteFilter(this);
    }

    @Override
    public Object getItem(int pos) {
        // Returns display text rather than the prediction object, so the prediction branch of the
        // filter's convertResultToString does not apply to these items.
        return this.getPredictionText(pos);
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        // super.getView inflates or reuses the row and sets text1 from getItem; the lines below
        // overwrite both text views with styled text.
        View view = super.getView(pos, convertView, parent);

        // The predictions list is replaced only on the main thread, together with a notify.
        AutocompletePrediction prediction = predictions.get(pos);

        TextView titleView = (TextView) view.findViewById(android.R.id.text1);
        TextView subtitleView = (TextView) view.findViewById(android.R.id.text2);

        titleView.setText(prediction.getPrimaryText(boldStyle));
        subtitleView.setText(prediction.getSecondaryText(boldStyle));

        return view;
    }
}
