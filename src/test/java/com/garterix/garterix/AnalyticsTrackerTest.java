/*
 * Checks under Robolectric that the application sets up an analytics tracker, the Crashlytics kit
 * through Fabric, and a SignalR client. It also checks that AnalyticsTracker's static helpers send
 * screen and event hits to that tracker. The second test reads the hits in the order they were
 * sent and compares their Measurement Protocol fields.
 */
package com.garterix.garterix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.google.android.gms.analytics.Tracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import com.crashlytics.android.Crashlytics;
import io.fabric.sdk.android.Fabric;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTrackerTest {

    @Test
    public void applicationStartsWithAnalyticsCrashReportingAndSignalRClient() {
        GarterixApplication application = GarterixApplication.from(RuntimeEnvironment.getApplication());

        assertNotNull(application.getAnalyticsTracker());
        assertNotNull(Fabric.getKit(Crashlytics.class));
        assertNotNull(GarterixApplication.signalRClientFrom(application));
    }

    @Test
    public void screenAndEventHitsReachTheTracker() {
        GarterixApplication application = GarterixApplication.from(RuntimeEnvironment.getApplication());

        AnalyticsTracker.trackScreen(application, "SearchActivity");
        AnalyticsTracker.trackEvent(application, "activity", "search", "Paris");

        Tracker tracker = application.getAnalyticsTracker();
        // Hits are read by index, so the screen view sent first is at 0 and the event at 1.
        Map<String, String> screen = tracker.getHits().get(0);
        Map<String, String> event = tracker.getHits().get(1);
        // &t holds the hit type, and &cd holds the screen name with the AppScreen: prefix added.
        assertEquals("screenview", screen.get("&t"));
        assertEquals("AppScreen: SearchActivity", screen.get("&cd"));
        // &ec, &ea and &el hold the event's category, action and label, joined here with spaces
        // into one string to compare.
        assertEquals("event activity search Paris",
                event.get("&t") + " " + event.get("&ec") + " " + event.get("&ea") + " " + event.get("&el"));
    }
}
