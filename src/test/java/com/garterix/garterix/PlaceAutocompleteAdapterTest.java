/*
 * Runs PlaceAutocompleteAdapter's filter the way the place field does, then checks the predictions
 * it gives for a prefix and that picking one fills the search form. typed() builds a
 * GoogleApiClient with the Places geo-data API, connects it, runs the adapter's filter and pumps
 * the main looper until the filter reports completion. predictionsFor() turns the results into
 * "text placeId" strings. The client from typed() is kept in a field so the form test can give
 * that same client to the form.
 */
package com.garterix.garterix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.Filter;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlaceAutocompleteAdapterTest {

    private GoogleApiClient apiClient;

    /** Types the text the way the place field does, and waits for the dropdown's predictions. */
    private PlaceAutocompleteAdapter typed(String typed) throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        apiClient = new GoogleApiClient.Builder(context).addApi(Places.GEO_DATA_API).build();
        apiClient.connect();
        PlaceAutocompleteAdapter adapter = new PlaceAutocompleteAdapter(context, apiClient,
                new LatLngBounds(new LatLng(-85, -180), new LatLng(85, 180)), null);

        // A one-element array lets the anonymous listener set a flag that the loop below polls.
        final boolean[] done = new boolean[1];
        adapter.getFilter().filter(typed, new Filter.FilterListener() {
            @Override
            public void onFilterComplete(int count) {
                done[0] = true;
            }
        });
        // At most 500 passes of 10 ms each, about 5 s; on a timeout the adapter is returned as it
        // is, and the assertions see whatever it holds.
        for (int i = 0; i < 500 && !done[0]; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return adapter;
    }

    private List<String> predictionsFor(String text) throws InterruptedException {
        PlaceAutocompleteAdapter adapter = typed(text);
        List<String> predictions = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each entry is the item's text followed by its place id, for example "London london"
            // for the first prediction for "lo".
            predictions.add(adapter.getItem(i) + " " + adapter.getPrediction(i).getPlaceId());
        }
        return predictions;
    }

    @Test
    public void knownPrefixGivesPredictions() throws InterruptedException {
        assertEquals("[London london, Los Angeles los-angeles]", predictionsFor("lo").toString());
    }

    @Test
    public void unknownPrefixGivesNone() throws InterruptedException {
        assertEquals("[]", predictionsFor("Xq").toString());
    }

    @Test
    public void pickedPredictionSetsThePlaceOnTheForm() throws InterruptedException {
        SearchFormFragment form = new SearchFormFragment();
        // The form gets the same connected client the adapter used, so the place lookup after the
        // pick goes through that client.
        form.apiClient = apiClient;
        form.placesAdapter = typed("par");

        // Position 0 picks the first prediction for "par"; the parent and view arguments are null
        // because the listener is called directly.
        new AutocompleteItemClickListener(form).onItemClick(null, null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Paris", form.getPlaceName());
        assertEquals(new LatLng(48.8566, 2.3522), form.getPlaceLatLng());
    }
}
