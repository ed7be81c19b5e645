/*
 * Robolectric tests of address lookup through FetchAddressIntentService, where Geocoder is
 * replaced by AddressGeocoderShadow holding one Paris address. Each test calls fetchAddress or
 * fetchAddressByName, and then runStartedService takes the service intent the app started and runs
 * it. runStartedService also drains the main looper, so the listener's answer is recorded in
 * answers before the asserts. setUp resets the GoogleApiClientHelper singleton by reflection and
 * attaches it to a fresh activity, so no helper state carries from one test to the next.
 */
package com.garterix.garterix.googlesamples;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.garterix.garterix.GoogleApiClientHelper;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AddressGeocoderShadow.class)
public class FetchAddressIntentServiceTest {

    /**
     * Answers in call order: either the found name followed by latitude,longitude, or the word
     * failure.
     */
    private final List<String> answers = new ArrayList<>();
    private final FetchAddressListener listener = new FetchAddressListener() {
        @Override
        public void onAddressFound(LatLng latLng, String name) {
            answers.add(name + " " + latLng.latitude + "," + latLng.longitude);
        }

        @Override
        public void onFailure() {
            answers.add("failure");
        }
    };
    private Application application;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // A fresh process: the helper is a process-wide singleton built on the first context.
        Field instance = GoogleApiClientHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);

        application = RuntimeEnvironment.getApplication();
        // Fine location is granted so the current-location path is permitted for these tests.
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // addresses is static and shared by every test, so it is cleared here to drop whatever an
        // earlier test left.
        AddressGeocoderShadow.addresses.clear();
        Address paris = new Address(Locale.FRANCE);
        paris.setLocality("Paris");
        paris.setAddressLine(0, "1 Rue de Rivoli");
        paris.setAddressLine(1, "75001 Paris, France");
        paris.setLatitude(48.8566);
        paris.setLongitude(2.3522);
        AddressGeocoderShadow.addresses.add(paris);

        activity = Robolectric.buildActivity(Activity.class).setup().get();
        GoogleApiClientHelper.getInstance(activity).attach(activity);
    }

    /** Plays Android's part: the service the helper started handles its intent. */
    private void runStartedService() {
        Intent started = shadowOf(application).getNextStartedService();
        assertEquals(FetchAddressIntentService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildIntentService(FetchAddressIntentService.class, started).create().handleIntent();
        // Anything the service posts to the main thread is delivered here, before the test looks
        // at answers.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void currentLocationGivesItsAddress() {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(48.8606);
        location.setLongitude(2.3376);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) application.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, location);

        FetchAddressIntentService.fetchAddress(activity, listener);
        runStartedService();

        assertEquals("[75001 Paris, France 48.8606,2.3376]", answers.toString());

        // asked while detached: served once, on the next attach, and not on the one after
        GoogleApiClientHelper helper = GoogleApiClientHelper.getInstance(activity);
        helper.detach();
        FetchAddressIntentService.fetchAddress(activity, listener);
        helper.attach(activity);
        runStartedService();
        helper.detach();
        helper.attach(activity);
        // No further service start after the second attach means the request made while detached
        // was served only once. answers therefore holds the first answer plus that one, two in
        // all.
        assertNull(shadowOf(application).getNextStartedService());
        assertEquals(2, answers.size());
    }

    @Test
    public void typedPlaceNameIsGeocoded() {
        FetchAddressIntentService.fetchAddressByName(activity, "paris", listener);
        runStartedService();

        // "paris" matches the locality Paris when case is ignored. This answer carries the
        // locality and the address's own coordinates, 48.8566,2.3522.
        assertEquals("[Paris 48.8566,2.3522]", answers.toString());
    }

    @Test
    public void nameFoundNowhereAnswersFailure() {
        // Atlantis matches no locality, so the shadow returns an empty list and the listener gets
        // onFailure.
        FetchAddressIntentService.fetchAddressByName(activity, "Atlantis", listener);
        runStartedService();

        assertEquals("[failure]", answers.toString());

        // a geocoder that answers no list at all
        AddressGeocoderShadow.addresses.clear();
        // With addresses cleared, the shadow's getFromLocationName returns null, and that case
        // must also end in onFailure.
        FetchAddressIntentService.fetchAddressByName(activity, "paris", listener);
        runStartedService();
        assertEquals("[failure, failure]", answers.toString());
    }
}
