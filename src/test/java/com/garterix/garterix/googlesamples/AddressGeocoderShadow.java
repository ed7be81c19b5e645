package com.garterix.garterix.googlesamples;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * A Geocoder that knows the addresses a test gives it: a location finds them all, a name finds
 * those whose locality it is; knowing none, a name lookup answers null.
 */
@Implements(Geocoder.class)
public class AddressGeocoderShadow {
    static final List<Address> addresses = new ArrayList<>();

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        return new ArrayList<>(addresses);
    }

    @Implementation
    protected List<Address> getFromLocationName(String locationName, int maxResults) {
        if (addresses.isEmpty()) {
            return null;
        }
        List<Address> found = new ArrayList<>();
        for (Address address : addresses) {
            if (locationName.equalsIgnoreCase(address.getLocality())) {
                found.add(address);
            }
        }
        return found;
    }
}
