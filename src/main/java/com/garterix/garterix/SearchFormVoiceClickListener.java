/*
 * On click, starts voice input for the search form. The request is logged to analytics first, then
 * ActivityUtils.startVoiceRecognition is called with the fragment and the value 1.
 */
package com.garterix.garterix;

import android.view.View;

import com.garterix.garterix.logging.ActivityUtils;

class SearchFormVoiceClickListener implements View.OnClickListener {

    final SearchFormFragment fragment;

    SearchFormVoiceClickListener(SearchFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AnalyticsTracker.trackEvent(fragment.getActivity(), "activity", "voice-input", "Request voice input");
        ActivityUtils.startVoiceRecognition(fragment, 1);
    }
}
