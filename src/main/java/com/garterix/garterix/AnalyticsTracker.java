/*
 * Sends Google Analytics hits through the tracker that the application object returns for the
 * given context. Screen views log the name first and prefix it with "AppScreen: ". Events pass the
 * caller's category, action and label through unchanged.
 */
package com.garterix.garterix;

import android.content.Context;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.garterix.garterix.logging.Logger;

/**
 * Just a point to work with Google Analytics.
 */
public class AnalyticsTracker {

    public static void trackScreen(Context context, String screenName) {
        Tracker tracker = GarterixApplication.from(context).getAnalyticsTracker();

        Logger.info("Tracker", "Setting screen name: " + screenName);
        // The name is set on the tracker before sending, so the screen view built next carries it;
        // for example, "map" is reported as "AppScreen: map".
        tracker.setScreenName("AppScreen: " + screenName);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public static void trackEvent(Context context, String category, String action, String label) {
        Tracker tracker = GarterixApplication.from(context).getAnalyticsTracker();

        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label)
                .build());
    }
}
