/*
 * Search form for a place, a date range and a guest count, which also switches between its input
 * fields, a progress indicator and an error panel. Place suggestions come from a Google Places
 * client that is connected in onAttach, disconnected in onDetach, and handed to the autocomplete
 * adapter in onViewCreated. Submitting goes through performSearch. That method either resolves
 * typed text by name, or reports a search or cancel tap to the host through the listener given to
 * setClickListener. As a SearchSubscriber, it reacts only to errors, by showing the error panel,
 * and to completion, by hiding progress. Place and dates survive recreation through
 * onSaveInstanceState and onViewCreated.
 */
package com.garterix.garterix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatSpinner;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.garterix.android.signalr.SearchSubscriber;
import com.garterix.android.signalr.model.SearchResultItem;
import com.garterix.garterix.googlesamples.FetchAddressIntentService;
import com.garterix.garterix.logging.DateFormatter;
import com.garterix.garterix.logging.DrawableUtils;
import com.garterix.garterix.logging.Logger;
import com.garterix.garterix.widget.AnAutoCompleteTextView;
import com.garterix.garterix.widget.QuantityAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SearchFormFragment extends Fragment implements SearchSubscriber {

    /**
     * Bounds cover the whole globe, so place suggestions are not limited to any region.
     */
    private static final LatLngBounds WORLD_BOUNDS = new LatLngBounds(
        new LatLng(-90.0d, -180.0d), new LatLng(90.0d, 180.0d));
    /**
     * Once setSelectedDates has run, this holds exactly two entries: check-in at index 0 and
     * check-out at index 1.
     */
    private List<Date> selectedDates = new ArrayList<>(2);
    /**
     * A place counts as selected only when this name is non-empty and placeLatLng is non-null; see
     * hasSelectedPlace.
     */
    private String placeName;
    private LatLng placeLatLng;

    com.google.android.gms.common.api.GoogleApiClient apiClient;
    PlaceAutocompleteAdapter placesAdapter;
    com.google.android.gms.common.api.ResultCallback<com.google.android.gms.location.places.PlaceBuffer> placeResultCallback;
    private AdapterView.OnItemClickListener placeItemClickListener;
    private View.OnClickListener buttonClickListener;
    private DateSelectionListener dateRangeListener;
    /**
     * Host-supplied listener. notifyClick passes it either searchButton or cancelSearchButton, so
     * the host tells search and cancel apart by the view it receives.
     */
    private View.OnClickListener clickListener;

    @Bind(R.id.searchCityAutocomplete) protected AnAutoCompleteTextView placesAutocomplete;
    @Bind(R.id.searchDatesRange) protected TextView datesRangeText;
    @Bind(R.id.searchGuests) protected AppCompatSpinner guestsSpinner;
    @Bind(R.id.btnSearch) protected Button searchButton;
    @Bind(R.id.btnSearchAgain) protected Button searchAgainButton;
    @Bind(R.id.progressContainer) protected View progressContainer;
    @Bind(android.R.id.progress) protected ProgressBar progressBar;
    @Bind(R.id.error) protected View errorView;
    @Bind(R.id.btnVoiceInput) protected View voiceInputButton;
    @Bind(R.id.btnCancelSearch) protected View cancelSearchButton;

    /**
     * Hides the error panel and brings back the input fields, then confirms with a toast and logs
     * the event. Finally it clears the SignalR client's state.
     */
    @OnClick(R.id.btnReportProblems)
    public void reportError() {
        dismissError();
        Toast.makeText(getContext(), R.string.msg_report_thanks, Toast.LENGTH_SHORT).show();
        AnalyticsTracker.trackEvent(getActivity(), "activity", "feedback", "Reporting search error");
        GarterixApplication.from(getContext()).getSignalRClient().clearState();
    }

    /**
     * The listeners are built once here and reused whenever the view is created again. Each one is
     * given this fragment.
     */
    public SearchFormFragment() {
        placeResultCallback = new PlaceQueryResultCallback(this);
        placeItemClickListener = new AutocompleteItemClickListener(this);
        buttonClickListener = new SearchFormCancelListener(this);
        dateRangeListener = new SearchFormDatesListener(this);
    }

    /**
     * Colours the entire message orange by spanning it from index 0 to its length, for use as a
     * field error.
     */
    private Spannable highlight(String msg) {
        int highlightColor = getResources().getColor(R.color.orange);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(highlightColor);
        SpannableStringBuilder builder = new SpannableStringBuilder(msg);
        builder.setSpan(colorSpan, 0, msg.length(), 0);
        return builder;
    }

    void notifyClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }

    /**
     * Three outcomes. (1) If text is typed but the adapter has no suggestions, the place is looked
     * up by that text, and SearchFormLocationCallback receives the result. (2) If force is true or
     * the input is invalid, the cancel button is hidden and the host is notified with
     * cancelSearchButton. (3) Otherwise the keyboard is hidden and the host is notified with
     * searchButton. Note that validateInput also sets a field error when it fails.
     */
    void performSearch(boolean force) {
        if (placesAutocomplete.length() > 0 && placesAutocomplete.getAdapter().getCount() == 0) {
            // typed text matched no suggestion: try to resolve the place by its name
            FetchAddressIntentService.fetchAddressByName(
                getContext(), placesAutocomplete.getText().toString(),
                new SearchFormLocationCallback(this));
        } else if (force || !validateInput()) {
            ViewUtils.animateShowOrHide(false, cancelSearchButton, R.anim.rotate_back_180);
            notifyClick(cancelSearchButton);
        } else {
            KeyboardUtils.hideKeyboard(placesAutocomplete);
            notifyClick(searchButton);
        }
    }

    /**
     * The null check is defensive: the field starts non-null and setSelectedDates always assigns a
     * new list.
     */
    private boolean hasSelectedDates() {
        return selectedDates != null && !selectedDates.isEmpty();
    }

    private void hideSearchFields() {
        ViewUtils.setVisibilityAll(false,
            placesAutocomplete, datesRangeText, guestsSpinner, searchButton, voiceInputButton);
    }

    /**
     * Clears any earlier date error before opening the picker with the current dates. The picker's
     * choice comes back through dateRangeListener.
     */
    final void showDatePicker() {
        datesRangeText.setError(null);
        new CalendarPickerDialogFragment().showForDates(getChildFragmentManager(), selectedDates, dateRangeListener);
    }

    private void showSearchFields() {
        ViewUtils.showAll(placesAutocomplete, datesRangeText, guestsSpinner, searchButton, voiceInputButton);
        AnimationHelper.showAnimated(placesAutocomplete, R.anim.slide_in_right);
        AnimationHelper.showAnimated(datesRangeText, android.R.anim.slide_in_left);
        AnimationHelper.showAnimated(searchButton, android.R.anim.slide_in_left);
        AnimationHelper.showAnimated(guestsSpinner, R.anim.slide_in_right);
        AnimationHelper.showAnimated(voiceInputButton, android.R.anim.slide_in_left);
    }

    /**
     * Reduces any input to exactly [start, end]. Empty input gives now and now plus 86,400,000 ms.
     * One date d gives d and d plus one day. Three or more dates keep only the first and last.
     * Because dates is copied first, passing selectedDates itself, as onStart does, is fine even
     * though the copy is cleared below.
     */
    void setSelectedDates(List<Date> dates) {
        selectedDates = new ArrayList<>(dates);
        int nDates = selectedDates.size();
        // no dates selected: fall back to today and tomorrow
        if (nDates == 0) {
            Date start = new Date();
            // 60 * 60 * 24 * 1000 = 86,400,000 ms, which is one day.
            Date end = new Date(start.getTime() + (60 * 60 * 24 * 1000)); // 1 day interval
            selectedDates.add(start);
            selectedDates.add(end);
        }

        Date start = selectedDates.get(0);
        // nDates was read before the defaults were added, so in the empty case it is still 0. End
        // is then recomputed as start plus one day, which matches the default that was added.
        Date end = nDates > 1 ? selectedDates.get(nDates - 1) : new Date(start.getTime() + (60 * 60 * 24 * 1000));
        selectedDates.clear();
        selectedDates.add(start);
        selectedDates.add(end);

        String startText = DateFormatter.formatDateLabel(getResources(), start);
        // If the span is at most one day, only the check-in date is shown; a two-day span shows
        // both dates in the check-in/out format.
        if (end.getTime() - start.getTime() <= (24 * 60 * 60 * 1000)) {
            datesRangeText.setText(startText);
        } else {
            String endText = DateFormatter.formatDateLabel(getResources(), end);
            datesRangeText.setText(getString(R.string.checkInOutFormat, startText, endText));
        }
        AnalyticsTracker.trackEvent(getActivity(), "activity", "calendar",
            "Dates selected: " + DateFormatter.formatIsoDate(start) + " " + DateFormatter.formatIsoDate(end));
    }

    public boolean hasSelectedPlace() {
        return !TextUtils.isEmpty(placeName) && placeLatLng != null;
    }

    public String getPlaceName() {
        if (!hasSelectedPlace()) {
            Logger.warn("SearchFormFragment", "Place should be selected.");
            return null;
        }
        return placeName;
    }

    public LatLng getPlaceLatLng() {
        if (!hasSelectedPlace()) {
            Logger.warn("SearchFormFragment", "Place should be selected.");
            return null;
        }
        return placeLatLng;
    }

    /**
     * Position 0 maps to one guest. The spinner's adapter is created with 16 entries in
     * onViewCreated.
     */
    public int getGuestCount() {
        return guestsSpinner.getSelectedItemPosition() + 1;
    }

    /**
     * An error panel that is still visible is faded out on its own. Otherwise visible input fields
     * slide out. Either way, the cancel button and progress container then animate in.
     */
    public void showLoading() {
        if (errorView.getVisibility() == View.VISIBLE) {
            AnimationHelper.hideAnimated(errorView, R.anim.fade_out_fast);
        } else if (placesAutocomplete.getVisibility() == View.VISIBLE) {
            AnimationHelper.hideAnimated(placesAutocomplete, R.anim.out_left);
            AnimationHelper.hideAnimated(datesRangeText, R.anim.out_right);
            AnimationHelper.hideAnimated(searchButton, R.anim.out_right);
            AnimationHelper.hideAnimated(guestsSpinner, R.anim.out_left);
            AnimationHelper.hideAnimated(voiceInputButton, R.anim.fade_out_fast);
        }
        cancelSearchButton.setVisibility(View.VISIBLE);
        AnimationHelper.showAnimated(cancelSearchButton, R.anim.scale_in);
        AnimationHelper.showAnimated(progressContainer, R.anim.fade_in);
    }

    /**
     * Unlike showLoading, the fields are hidden at once without animation. onActivityCreated uses
     * this when a search is already running.
     */
    public void showProgressState() {
        hideSearchFields();
        cancelSearchButton.setVisibility(View.VISIBLE);
        AnimationHelper.showAnimated(cancelSearchButton, R.anim.scale_in);
        AnimationHelper.showAnimated(progressContainer, R.anim.fade_in);
    }

    /**
     * Acts only while progress is showing. The fields are restored only if the error panel is not
     * visible, so a showError that happened earlier stays on screen.
     */
    public void hideProgress() {
        if (progressContainer.getVisibility() == View.VISIBLE) {
            ViewUtils.animateShowOrHide(false, cancelSearchButton, R.anim.rotate_back_180);
            AnimationHelper.hideAnimated(progressContainer, R.anim.fade_out_fast);
            if (!ViewUtils.areAllVisible(errorView)) {
                showSearchFields();
            }
        }
    }

    /**
     * errorView is null before binding, so this returns false in that case instead of throwing.
     */
    public boolean hasError() {
        return errorView != null && errorView.getVisibility() == View.VISIBLE;
    }

    @Override
    public View onCreateView(
        LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_search_form, container, false);
        // Binding has to happen before the tint call below, because progressBar is only assigned
        // here.
        ButterKnife.bind(this, v);
        DrawableUtils.tintDrawable(getResources(), progressBar.getIndeterminateDrawable(), R.color.logoIcon);
        return v;
    }

    public void showError() {
        hideSearchFields();
        AnimationHelper.hideAnimated(progressContainer, R.anim.fade_out);
        cancelSearchButton.setVisibility(View.GONE);
        AnimationHelper.showAnimated(errorView, R.anim.fade_in);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 with an OK result is treated as speech-recognition output. Matches are
        // read from EXTRA_RESULTS, and the first match is put into the place field. Other results
        // are simply passed to super.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            List<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (matches.size() > 0) {
                placesAutocomplete.setText(matches.get(0));
                placesAutocomplete.requestFocus();
                placesAutocomplete.performClick();
                AnalyticsTracker.trackEvent(getActivity(), "activity", "voice-input", "Voice Input Results: " + matches.get(0));
            } else {
                Toast.makeText(getActivity(), R.string.voipNoMatchesFound, Toast.LENGTH_LONG).show();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A new Places client is built and connected on every attach, and onDetach disconnects it.
        // onViewCreated runs after attach and passes this client to the autocomplete adapter.
        apiClient = new com.google.android.gms.common.api.GoogleApiClient.Builder(context,
            new SearchFormConnectionCallbacks(this),
            new SearchFormConnectionFailedListener(this))
            .addApi(com.google.android.gms.location.places.Places.GEO_DATA_API)
            .build();
        apiClient.connect();
    }

    public void setClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 16 is the number of guest choices, so getGuestCount ranges from 1 to 16.
        guestsSpinner.setAdapter(new QuantityAdapter(getActivity(), 16, R.plurals.guests));

        datesRangeText.setOnClickListener(new SearchFormSearchClickListener(this));

        placesAdapter = new PlaceAutocompleteAdapter(getContext(), apiClient, WORLD_BOUNDS, null);
        placesAutocomplete.setAdapter(placesAdapter);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            placesAutocomplete.setShowSoftInputOnFocus(true);
        }
        placesAutocomplete.setOnItemClickListener(placeItemClickListener);

        placesAutocomplete.setOnEditorActionListener(new SearchFormEditorActionListener(this));

        // The voice button is shown only when recognition is available, so it stays hidden on
        // devices that lack it.
        if (SpeechRecognizer.isRecognitionAvailable(getContext())) {
            // some devices may not have voice recognition support
            ViewUtils.show(voiceInputButton);
            voiceInputButton.setOnClickListener(new SearchFormVoiceClickListener(this));
        }

        // All three buttons share one SearchFormCancelListener, which is created in the
        // constructor.
        searchButton.setOnClickListener(buttonClickListener);
        searchAgainButton.setOnClickListener(buttonClickListener);
        cancelSearchButton.setOnClickListener(buttonClickListener);

        // These keys match those written in onSaveInstanceState. A missing name falls back to the
        // default search-city text, and a missing location leaves no place selected.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("state.place.name")) {
                placeName = savedInstanceState.getString("state.place.name");
            } else {
                placeName = getString(R.string.searchCity);
            }

            if (savedInstanceState.containsKey("state.place.latlng")) {
                placeLatLng = savedInstanceState.getParcelable("state.place.latlng");
            } else {
                placeLatLng = null;
            }

            // Restored dates are inserted at indexes 0 and 1. onStart then normalises them through
            // setSelectedDates.
            selectedDates.add(0, (Date) savedInstanceState.getSerializable("state.date.checkin"));
            selectedDates.add(1, (Date) savedInstanceState.getSerializable("state.date.checkout"));

            if (savedInstanceState.getBoolean("state.error", false)) {
                showError();
            }
        }
        // The place is restored only when both name and coordinates are present, the same rule
        // hasSelectedPlace uses.
        if (placeLatLng != null && !TextUtils.isEmpty(placeName)) {
            setPlace(placeLatLng, placeName);
        }
    }

    /**
     * The values are stored even when there is no view yet. The input field is updated only if it
     * has been bound.
     */
    public void setPlace(LatLng latLng, String name) {
        placeLatLng = latLng;
        placeName = name;
        if (placesAutocomplete != null) {
            // clear the input field and show the place as its hint
            placesAutocomplete.clearComposingText();
            // The chosen place appears as the hint, not as text. That leaves the field empty, so
            // performSearch does not try to resolve the typed text by name.
            placesAutocomplete.getText().clear();
            placesAutocomplete.setHint(TextUtils.isEmpty(name) ? getString(R.string.searchCity) : name);
        }
    }

    /**
     * Individual results do not change this form; only onError and onCompleted update the UI.
     */
    @Override
    public void onNext(SearchResultItem result) {
    }

    @Override
    public void onError(Throwable cause) {
        AnalyticsTracker.trackEvent(getActivity(), "view", "error", "Search Failed with error");
        showError();
    }

    @Override
    public void onResults(List<SearchResultItem> results) {
    }

    /**
     * Checks the place before the dates and sets at most one error per call. After onStart the
     * dates are always filled, so in practice only the place check tends to fail.
     */
    public boolean validateInput() {
        boolean valid = false;
        if (!hasSelectedPlace()) {
            placesAutocomplete.setError(highlight(getString(R.string.msg_error_where)));
        } else if (!hasSelectedDates()) {
            datesRangeText.setError(highlight(getString(R.string.msg_error_date)));
        } else {
            valid = true;
        }
        return valid;
    }

    public void clearErrors() {
        placesAutocomplete.setError(null);
        datesRangeText.setError(null);
    }

    public void dismissError() {
        ViewUtils.setVisibilityAll(false, errorView);
        showSearchFields();
    }

    public Date getCheckInDate() {
        if (!hasSelectedDates()) {
            throw new IllegalStateException("At least one date should be selected");
        }
        return selectedDates.get(0);
    }

    /**
     * Index 1 exists because setSelectedDates always leaves two entries.
     */
    public Date getCheckOutDate() {
        if (!hasSelectedDates()) {
            throw new IllegalStateException("At least one date should be selected");
        }
        return selectedDates.get(1);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        apiClient.disconnect();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // If the client is already searching when the activity is recreated, the form starts in
        // the progress state.
        if (((GarterixApplication) getActivity().getApplicationContext()).getSignalRClient().isSearching()) {
            showProgressState();
        }
        // The child fragment manager passes dateRangeListener to a date picker that was restored
        // after recreation.
        CalendarPickerDialogFragment.reattachListener(getChildFragmentManager(), dateRangeListener);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs setSelectedDates every time the fragment starts. This refreshes the label and, on
        // first start, fills in today and tomorrow.
        if (selectedDates != null) {
            // refresh the dates label
            setSelectedDates(selectedDates);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("state.place.name", placeName);
        outState.putParcelable("state.place.latlng", placeLatLng);
        // The size checks avoid index errors when no dates have been set yet; a missing date is
        // saved as null.
        outState.putSerializable("state.date.checkin", selectedDates.size() > 0 ? selectedDates.get(0) : null);
        outState.putSerializable("state.date.checkout", selectedDates.size() > 1 ? selectedDates.get(1) : null);
        // The error panel's visibility is saved so onViewCreated can show the error panel again.
        outState.putBoolean("state.error", ViewUtils.areAllVisible(errorView));
    }

    @Override
    public void onCompleted() {
        hideProgress();
    }
}
