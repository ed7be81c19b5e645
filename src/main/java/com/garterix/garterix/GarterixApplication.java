/*
 * Sets up analytics tracking, crash reporting through Fabric and one shared SignalR client when
 * the process starts, and hands them out to any code holding a Context by casting its application
 * context. The getters return null until onCreate has run.
 */
package com.garterix.garterix;

import android.content.Context;
import android.support.multidex.MultiDexApplication;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.garterix.android.signalr.SignalRClient;
import io.fabric.sdk.android.Fabric;

public class GarterixApplication extends MultiDexApplication {
    private SignalRClient signalRClient;
    private Tracker analyticsTracker;

    /**
     * The cast throws ClassCastException if the manifest names a different Application class.
     */
    public static GarterixApplication from(Context context) {
        return (GarterixApplication) context.getApplicationContext();
    }

    public static SignalRClient signalRClientFrom(Context context) {
        return ((GarterixApplication) context.getApplicationContext()).getSignalRClient();
    }

    public SignalRClient getSignalRClient() {
        return signalRClient;
    }

    public Tracker getAnalyticsTracker() {
        return analyticsTracker;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Initialize and configure Analytics tracker
        GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
        // The period is in seconds, so queued hits are sent about once a second.
        analytics.setLocalDispatchPeriod(1);
        // Turning dry run off means hits are really sent, not just logged.
        analytics.setDryRun(false);
        this.analyticsTracker = analytics.newTracker("UA-00000000-0");

        // Initialize and configure Crashlytics through Fabric
        CrashlyticsCore crashlyticsCore = new CrashlyticsCore.Builder().disabled(false).build();
        Fabric.with(this, new Crashlytics.Builder().core(crashlyticsCore).build());

        // There is one client per process, shared by every caller of signalRClientFrom.
        this.signalRClient = new SignalRClient();
    }
}
