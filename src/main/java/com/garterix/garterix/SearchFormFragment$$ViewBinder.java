/*
 * Connects SearchFormFragment's annotated view fields to views found under a given source, and
 * clears them again. bind runs one lookup per field, then wires the report-problems button to a
 * click listener; unbind nulls the same ten fields.
 */
package com.garterix.garterix;

import android.view.View;

import butterknife.ButterKnife;

public class SearchFormFragment$$ViewBinder<T extends com.garterix.garterix.SearchFormFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call requires the id to be present under source; ButterKnife throws when
   * a required view is missing. castView then converts the found view to the field's declared
   * type, and the string names the field in any error message.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.searchCityAutocomplete, "field 'placesAutocomplete'");
    target.placesAutocomplete = finder.castView(view, R.id.searchCityAutocomplete, "field 'placesAutocomplete'");
    view = finder.findRequiredView(source, R.id.searchDatesRange, "field 'datesRangeText'");
    target.datesRangeText = finder.castView(view, R.id.searchDatesRange, "field 'datesRangeText'");
    view = finder.findRequiredView(source, R.id.searchGuests, "field 'guestsSpinner'");
    target.guestsSpinner = finder.castView(view, R.id.searchGuests, "field 'guestsSpinner'");
    view = finder.findRequiredView(source, R.id.btnSearch, "field 'searchButton'");
    target.searchButton = finder.castView(view, R.id.btnSearch, "field 'searchButton'");
    view = finder.findRequiredView(source, R.id.btnSearchAgain, "field 'searchAgainButton'");
    target.searchAgainButton = finder.castView(view, R.id.btnSearchAgain, "field 'searchAgainButton'");
    view = finder.findRequiredView(source, R.id.progressContainer, "field 'progressContainer'");
    // progressContainer is declared as a plain View, so the found view is assigned without
    // castView; errorView, voiceInputButton and cancelSearchButton below follow the same pattern.
    target.progressContainer = view;
    view = finder.findRequiredView(source, android.R.id.progress, "field 'progressBar'");
    target.progressBar = finder.castView(view, android.R.id.progress, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.error, "field 'errorView'");
    target.errorView = view;
    view = finder.findRequiredView(source, R.id.btnVoiceInput, "field 'voiceInputButton'");
    target.voiceInputButton = view;
    view = finder.findRequiredView(source, R.id.btnCancelSearch, "field 'cancelSearchButton'");
    target.cancelSearchButton = view;
    // This lookup has no field to fill. It exists only to attach the click listener that forwards
    // taps to target.reportError, so its label says "method" rather than "field".
    view = finder.findRequiredView(source, R.id.btnReportProblems, "method 'reportError'");
    view.setOnClickListener(new SearchFormReportErrorListener(this, target));
  }

  /**
   * Only the ten view fields are nulled here; the click listener set on the report-problems button
   * is left in place.
   */
  @Override public void unbind(T target) {
    target.placesAutocomplete = null;
    target.datesRangeText = null;
    target.guestsSpinner = null;
    target.searchButton = null;
    target.searchAgainButton = null;
    target.progressContainer = null;
    target.progressBar = null;
    target.errorView = null;
    target.voiceInputButton = null;
    target.cancelSearchButton = null;
  }
}
