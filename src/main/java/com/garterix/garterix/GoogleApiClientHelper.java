package com.garterix.garterix;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.os.ResultReceiver;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.garterix.garterix.googlesamples.FetchAddressIntentService;
import com.garterix.garterix.logging.Logger;

import java.util.HashSet;
import java.util.Set;

/**
 * Google API Client helper with FusedLocationProviderApi
 */
public class GoogleApiClientHelper
        implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Listeners are held in a HashSet, so adding the same listener twice keeps one entry and
     * notification order is unspecified.
     */
    Set<ApiConnectedListener> listeners = new HashSet<>();
    protected GoogleApiClient apiClient;
    protected Location location;
    protected Activity activity;
    protected boolean pendingAddressRequest;
    private ResultReceiver resultReceiver;
    /**
     * Single process-wide instance; the first caller's context builds the client and later
     * contexts are ignored.
     */
    private static GoogleApiClientHelper instance;


    /**
     * Lazily creates the shared helper. There is no synchronization, so it must only be called
     * from one thread, such as the main thread.
     */
    public static GoogleApiClientHelper getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleApiClientHelper(context);
        }

        return instance;
    }

    private GoogleApiClientHelper(Context context) {
        // The client is built on the application context, so it never holds a reference to the
        // first activity.
        this.apiClient = new GoogleApiClient.Builder(context.getApplicationContext())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    private void notifyConnected() {
        for (ApiConnectedListener listener : listeners) {
            listener.onApiConnected();
        }
    }

    /**
     * Call when the attached activity stops. It drops the activity's listener, disconnects, and
     * clears the activity so later address requests start no service.
     */
    public void detach() {
        if (this.activity instanceof ApiConnectedListener) {
            listeners.remove(this.activity);
        }
        if (apiClient.isConnected()) {
            apiClient.disconnect();
        }

        this.activity = null;
    }

    /**
     * Connects and registers the activity if it implements ApiConnectedListener. If the client is
     * already connected, listeners are notified at once, because onConnected will not fire again.
     */
    public void attach(Activity activity) {
        this.activity = activity;
        apiClient.connect();

        if (this.activity instanceof ApiConnectedListener) {
            listeners.add((ApiConnectedListener) this.activity);
        }
        if (apiClient.isConnected()) {
            notifyConnected();
        }
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        // A deferred address request is served once, on the first connection after it.
        notifyConnected();
        if (pendingAddressRequest) {
            pendingAddressRequest = false;
            this.location = getLastLocation();
            fetchAddressForLastLocation();
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
        // The connection has been interrupted, try to connect again.
        Logger.info("GoogleApiClientHelper", "Connection suspended");
        apiClient.connect();
    }

    /**
     * If the client is not connected yet, the request is deferred until onConnected. Only the
     * latest receiver is kept, so an earlier caller's receiver is replaced.
     */
    public void requestAddressForLastLocation(ResultReceiver resultReceiver) {
        // Without a Geocoder backend, no address lookup is possible, so the user is told and
        // nothing is queued.
        if (!Geocoder.isPresent()) {
            Toast.makeText(activity, R.string.geocode_isnt_available, Toast.LENGTH_LONG).show();
            return;
        }

        this.resultReceiver = resultReceiver;

        if (apiClient.isConnected()) {
            this.location = getLastLocation();
            fetchAddressForLastLocation();
        } else {
            pendingAddressRequest = true;
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        Logger.info("GoogleApiClientHelper", "Connection failed: ConnectionResult.getErrorCode() = " + result.getErrorCode());
    }

    /**
     * Sends the stored receiver, location and optional name to FetchAddressIntentService. It does
     * nothing when no activity is attached.
     */
    protected void startFetchAddressService(String addressName) {
        if (activity != null) {
            // Create an intent for passing to the intent service responsible for fetching the address.
            Intent intent = new Intent(activity, FetchAddressIntentService.class);

            // Pass the result receiver as an extra to the service.
            intent.putExtra("extra.receiver", resultReceiver);

            // Pass the location data as an extra to the service.
            intent.putExtra("extra.location.latlng", location);

            // Pass the location name as an extra to the service.
            // It may be null if not supplied.
            intent.putExtra("extra.location.name", addressName);

            // Start the service. If the service isn't already running, it is instantiated and started
            // (creating a process for it if needed); if it is running then it remains running.
            activity.startService(intent);
        }
    }

    /**
     * Resolves a named address straight away, without waiting for the client connection, using
     * whatever location was last stored.
     */
    public void requestAddress(String addressName, ResultReceiver resultReceiver) {
        if (!Geocoder.isPresent()) {
            Toast.makeText(activity, R.string.geocode_isnt_available, Toast.LENGTH_LONG).show();
            return;
        }

        this.resultReceiver = resultReceiver;
        startFetchAddressService(addressName);
    }

    /**
     * Returns null when no activity is attached or neither location permission is granted. The
     * provider itself may also return null when no fix is known.
     */
    public Location getLastLocation() {
        if (activity != null) {
            // The last known location is only available with a location permission.
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED) {
                this.location = LocationServices.FusedLocationApi.getLastLocation(apiClient);
                return location;
            }
        }

        return null;
    }

    /**
     * A null name tells the service to geocode the stored location rather than a name.
     */
    protected void fetchAddressForLastLocation() {
        startFetchAddressService(null);
    }
}
