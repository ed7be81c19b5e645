/*
 * Turns either a typed place name or a device location into a display name and coordinates on the
 * IntentService worker thread, and reports through a ResultReceiver with code 1 for success or 0
 * for failure. The two static helpers hand a receiver to GoogleApiClientHelper and translate its
 * codes into FetchAddressListener calls, reading the same bundle keys that deliverResult writes.
 * onHandleIntent runs handleLocation, which stores the intent's receiver in a field, geocodes the
 * name or the location and delivers one result. Any unexpected exception is also answered with
 * code 0.
 */
package com.garterix.garterix.googlesamples;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.os.ResultReceiver;
import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;
import com.garterix.garterix.GoogleApiClientHelper;
import com.garterix.garterix.logging.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FetchAddressIntentService extends IntentService {

    /**
     * Set from each handled intent, then read by deliverResult and by the exception handler in
     * onHandleIntent.
     */
    protected ResultReceiver resultReceiver;

    public FetchAddressIntentService() {
        super("FetchAddressIS");
    }

    /**
     * Sends a resultCode and message to the receiver.
     */
    private void deliverResult(int resultCode, LatLng latLng, String message) {
        // The name slot holds either the found name or an error message, and the coordinates may
        // be null on failure.
        Bundle bundle = new Bundle();
        bundle.putString("extra.data.name.key", message);
        bundle.putParcelable("extra.data.latlng.key", latLng);
        resultReceiver.send(resultCode, bundle);
    }

    /**
     * The Handler binds the receiver to the calling thread's looper, so listener callbacks run on
     * that thread, which must have a looper. Codes other than 0 and 1 are ignored, and on failure
     * any coordinates sent along are dropped.
     */
    public static final void fetchAddress(Context context, final FetchAddressListener listener) {
        GoogleApiClientHelper.getInstance(context).requestAddressForLastLocation(new ResultReceiver(new Handler()) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                if (resultCode == 0 && listener != null) {
                    listener.onFailure();
                }

                if (resultCode == 1) {
                    String name = resultData.getString("extra.data.name.key");
                    LatLng latLng = resultData.getParcelable("extra.data.latlng.key");
                    if (listener != null) {
                        listener.onAddressFound(latLng, name);
                    }
                }

            }
        });
    }

    /**
     * Works like fetchAddress, but geocodes the given name instead of the last known location.
     */
    public static final void fetchAddressByName(Context context, String name, final FetchAddressListener listener) {
        GoogleApiClientHelper.getInstance(context).requestAddress(name, new ResultReceiver(new Handler()) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                if (resultCode == 0 && listener != null) {
                    listener.onFailure();
                }

                if (resultCode == 1) {
                    String name = resultData.getString("extra.data.name.key");
                    LatLng latLng = resultData.getParcelable("extra.data.latlng.key");
                    if (listener != null) {
                        listener.onAddressFound(latLng, name);
                    }
                }

            }
        });
    }

    private void handleLocation(Intent intent) {
        resultReceiver = intent.getParcelableExtra("extra.receiver");
        // Check if receiver was properly registered.
        if (resultReceiver == null) {
            Logger.warn("FetchAddressIS", "No receiver received. There is nowhere to send the results.");
        } else {
            // Get the location passed to this service through an extra.
            Location location = intent.getParcelableExtra(
                    "extra.location.latlng");
            String typedName = intent.getStringExtra("extra.location.name");

            // Fail when neither a location nor a name was provided.
            if (location == null && TextUtils.isEmpty(typedName)) {
                String errorMessage = "Location is NULL";
                Logger.warn("FetchAddressIS", errorMessage);
                deliverResult(0, null, errorMessage);
            } else {
                // Create a separate instance of the Geocoder.
                Geocoder geocoder = new Geocoder(this, Locale.getDefault());
                // A non-empty typed name wins over a location when both are given.
                if (!TextUtils.isEmpty(typedName)) {
                    try {
                        // Asks the geocoder for at most one match.
                        List<Address> addresses = geocoder.getFromLocationName(typedName, 1);
                        if (addresses.size() > 0) {
                            double latitude = addresses.get(0).getLatitude();
                            double longitude = addresses.get(0).getLongitude();

                            LatLng latLng = new LatLng(latitude, longitude);
                            // The reply carries the match's locality rather than the typed text,
                            // so a typed street yields its city name, which can be null when the
                            // geocoder has none.
                            typedName = addresses.get(0).getLocality();
                            deliverResult(1, latLng, typedName);
                        } else {
                            // When nothing matches or the lookup fails with an I/O error, the
                            // typed name is echoed back with code 0.
                            deliverResult(0, null, typedName);
                        }
                    } catch (IOException e) {
                        Logger.error("FetchAddressIS", "------------->", e);
                        deliverResult(0, null, typedName);
                    }
                } else {
                    // Built before geocoding so that failure results still carry the coordinates.
                    LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                    // Address found using the Geocoder.
                    List<Address> addresses = null;
                    String errorMessage = "";
                    try {
                        // Using getFromLocation() returns an array of Addresses for the area immediately
                        // surrounding the given latitude and longitude. The results are a best guess, and there is no guarantee
                        // that the function will return meaningful addresses.
                        // returning 1 address.
                        addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    } catch (IOException ioException) {
                        String errorString = "Can't determine your current location";
                        Logger.error("FetchAddressIS", errorString, ioException);
                        errorMessage = errorString;
                    } catch (IllegalArgumentException illegalArgumentException) {
                        String errorString = "Invalid location data";
                        Logger.error("FetchAddressIS", errorString + ". " + "Latitude = " + location.getLatitude() +
                                ", Longitude = " + location.getLongitude(), illegalArgumentException);
                        errorMessage = errorString;
                    }
                    // Handle case where no address was found.
                    if (addresses == null || addresses.size() == 0) {
                        // A message from a caught exception is kept; the generic message is used
                        // only when the lookup returned no addresses without an error.
                        if (errorMessage.isEmpty()) {
                            errorMessage = "Couldn't determine address";
                            Logger.warn("FetchAddressIS", errorMessage);
                        }
                        deliverResult(0, latLng, errorMessage);
                    } else {
                        Address address = addresses.get(0);
                        ArrayList<String> addressFragments = new ArrayList<String>();

                        // Fetch the address lines using getAddressLine(); all are joined for the log.
                        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                            addressFragments.add(address.getAddressLine(i));
                        }
                        Logger.debug("FetchAddressIS", "Address found: " + TextUtils.join(System.getProperty("line.separator"), addressFragments));
                        // With zero address lines the address counts as not found.
                        if (addressFragments.size() > 0) {
                            deliverResult(1, latLng, addressFragments.get(addressFragments.size() - 1));
                        } else {
                            deliverResult(0, latLng, "Couldn't determine address");
                        }
                    }
                }
            }
        }
    }

    /**
     * IntentService calls this on its worker thread one intent at a time, so the blocking geocoder
     * calls do not hold up the UI thread.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        // Any exception is logged and answered as a failure, so the caller still hears back.
        try {
            handleLocation(intent);
        } catch (Exception e) {
            Logger.error("FetchAddressIS", "onHandleIntentInternal", e);
            if (resultReceiver != null) {
                deliverResult(0, null, e.getMessage());
            }
        }
    }

}
