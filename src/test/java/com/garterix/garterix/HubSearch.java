/*
 * Wraps a SearchHub as a JUnit rule: before() starts it on a free port and sets the
 * garterix.hub.url system property to its URL, and after() stops it. While the hub runs, search()
 * sends the fixed Porto request through the application's shared SignalRClient. It then pumps the
 * main looper through await() until the client reports completion. result() looks an item up by
 * name in that same client's results, so it is meant to be called after search().
 */
package com.garterix.garterix;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.garterix.android.signalr.SignalRClient;
import com.garterix.android.signalr.model.SearchRequest;
import com.garterix.android.signalr.model.SearchResultItem;
import com.garterix.hub.SearchHub;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Runs the stand-in hub for a test; search() runs the app's shared client against it as the search
 * screen does.
 */
class HubSearch extends ExternalResource {
    static final SearchRequest PORTO = new SearchRequest(
            new SearchRequest.Location("Porto", 41.1579, -8.6291), "2016-06-01", "2016-06-04", "2");
    private SearchHub hub;

    @Override
    protected void before() throws Exception {
        // Port 0 lets the hub pick any free port, so the URL is only known after start and the
        // property is set from it.
        hub = SearchHub.start(0);
        System.setProperty("garterix.hub.url", hub.getUrl());
    }

    @Override
    protected void after() {
        hub.stop();
    }

    SignalRClient client() {
        return GarterixApplication.signalRClientFrom(RuntimeEnvironment.getApplication());
    }

    SignalRClient search() {
        SignalRClient client = client();
        client.search(PORTO);
        await(client::isCompleted);
        return client;
    }

    SearchResultItem result(String name) {
        for (SearchResultItem item : client().getResultItems()) {
            if (item.getName().equals(name)) {
                return item;
            }
        }
        // When no result has that name, the test fails with the missing name as the message.
        throw new AssertionError(name);
    }

    /** Runs the main looper, with the clock, until done or 30 s (the machine may be loaded). */
    static void await(BooleanSupplier done) {
        // The 30 s limit is wall-clock time and is checked before each sleep, while the looper
        // clock advances 20 ms on each pass.
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // A final 200 ms of looper time lets work posted at completion run before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }
}
