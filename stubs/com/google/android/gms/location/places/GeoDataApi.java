// Stand-in for Google Play services (a separate app on a device, absent here); see README.
package com.google.android.gms.location.places;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.CharacterStyle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Answers from the gazetteer file beside this class: a prediction is a place whose full text
 * ("name, secondary text") starts with the query, ignoring case; at most five are given.
 */
public class GeoDataApi {
    private static final int MAX_PREDICTIONS = 5;
    private List<GazetteerPlace> gazetteer;

    GeoDataApi() {
    }

    /** The bounds and the filter narrow nothing here. */
    public PendingResult<AutocompletePredictionBuffer> getAutocompletePredictions(GoogleApiClient client, String query,
                                                                                 LatLngBounds bounds, AutocompleteFilter filter) {
        String prefix = query.trim().toLowerCase(Locale.ROOT);
        List<AutocompletePrediction> predictions = new ArrayList<>();
        // Matching runs on the calling thread against the bundled file, so the result is complete
        // before it is handed back, unlike Play services, which asks the Places web service.
        for (GazetteerPlace place : gazetteer()) {
            if (!prefix.isEmpty() && predictions.size() < MAX_PREDICTIONS
                    && place.fullText().toLowerCase(Locale.ROOT).startsWith(prefix)) {
                predictions.add(new Prediction(place, prefix.length()));
            }
        }
        return new PendingResult<>(new AutocompletePredictionBuffer(Status.SUCCESS, predictions));
    }

    public PendingResult<PlaceBuffer> getPlaceById(GoogleApiClient client, String... placeIds) {
        List<Place> places = new ArrayList<>();
        for (String placeId : placeIds) {
            for (GazetteerPlace place : gazetteer()) {
                if (place.id.equals(placeId)) {
                    places.add(place);
                }
            }
        }
        Status status = places.size() == placeIds.length ? Status.SUCCESS : new Status(13, "no place with that id");
        return new PendingResult<>(new PlaceBuffer(status, places));
    }

    private synchronized List<GazetteerPlace> gazetteer() {
        if (gazetteer == null) {
            List<GazetteerPlace> places = new ArrayList<>();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                    GeoDataApi.class.getResourceAsStream("gazetteer.tsv"), StandardCharsets.UTF_8))) {
                for (String line; (line = reader.readLine()) != null; ) {
                    String[] fields = line.split("\t");
                    if (!line.startsWith("#") && fields.length == 5) {
                        places.add(new GazetteerPlace(fields[0], fields[1], fields[2],
                                new LatLng(Double.parseDouble(fields[3]), Double.parseDouble(fields[4]))));
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException("gazetteer.tsv unreadable", e);
            }
            gazetteer = places;
        }
        return gazetteer;
    }

    static final class GazetteerPlace implements Place {
        final String id;
        final String name;
        final String secondary;
        final LatLng latLng;

        GazetteerPlace(String id, String name, String secondary, LatLng latLng) {
            this.id = id;
            this.name = name;
            this.secondary = secondary;
            this.latLng = latLng;
        }

        String fullText() {
            return name + ", " + secondary;
        }

        @Override
        public CharSequence getName() {
            return name;
        }

        @Override
        public LatLng getLatLng() {
            return latLng;
        }
    }

    static final class Prediction implements AutocompletePrediction {
        final GazetteerPlace place;
        final int matched;

        Prediction(GazetteerPlace place, int matched) {
            this.place = place;
            this.matched = matched;
        }

        private static CharSequence mark(String text, int from, int to, CharacterStyle style) {
            SpannableString marked = new SpannableString(text);
            if (style != null && Math.min(to, text.length()) > from) {
                marked.setSpan(CharacterStyle.wrap(style), from, Math.min(to, text.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return marked;
        }

        @Override
        public CharSequence getPrimaryText(CharacterStyle matchStyle) {
            // Only the leading characters the query matched get the style here, whereas Play
            // services marks each matched substring wherever it occurs.
            return mark(place.name, 0, matched, matchStyle);
        }

        @Override
        public CharSequence getSecondaryText(CharacterStyle matchStyle) {
            int offset = place.name.length() + 2;
            return mark(place.secondary, 0, matched - offset, matchStyle);
        }

        @Override
        public CharSequence getFullText(CharacterStyle matchStyle) {
            return mark(place.fullText(), 0, matched, matchStyle);
        }

        @Override
        public String getPlaceId() {
            return place.id;
        }

        @Override
        public AutocompletePrediction freeze() {
            // The same object comes back, since nothing here is tied to the buffer, unlike Play
            // services, whose freeze gives an immutable copy that outlives the buffer's release.
            return this;
        }
    }
}
