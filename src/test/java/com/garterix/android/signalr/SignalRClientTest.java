/*
 * Runs SignalRClient end to end under Robolectric against a SearchHub started before each test and
 * stopped after it, and passes the hub's URL through the garterix.hub.url system property. A
 * Recorder subscribed to the client collects batches, single items, errors and completions.
 * Subscriber calls arrive on the main looper, so await() idles that looper while it polls. The
 * tests cover streamed results, filtering and sorting, saving and restoring through a real Parcel,
 * starting a new search over a running one, completing with held results, and failures from a
 * stopped hub or from a server that drops its event stream.
 */
package com.garterix.android.signalr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;

import com.garterix.android.signalr.filter.SearchFilter;
import com.garterix.android.signalr.model.SearchRequest;
import com.garterix.android.signalr.model.SearchResultItem;
import com.garterix.android.signalr.model.Vendor;
import com.garterix.hub.SearchHub;
import com.github.signalr4j.client.Connection;
import com.github.signalr4j.client.ConnectionState;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class SignalRClientTest {
    /**
     * A fixed request of three nights, 1 to 4 June 2016, for two guests. The URL checks below look
     * for these values.
     */
    private final SearchRequest porto = new SearchRequest(
            new SearchRequest.Location("Porto", 41.1579, -8.6291), "2016-06-01", "2016-06-04", "2");
    private final Recorder recorder = new Recorder();
    private SearchHub hub;

    @Before
    public void startHub() throws Exception {
        hub = SearchHub.start(0);
        // The property is set after each start, so each test points the client at the hub started
        // for it.
        System.setProperty("garterix.hub.url", hub.getUrl());
    }

    @After
    public void stopHub() {
        // failingHubEndsSearchInErrorState stops the hub itself and clears this field, so this
        // guard prevents a second stop.
        if (hub != null) {
            hub.stop();
        }
    }

    @Test
    public void searchStreamsFirstBatchThenSingleItemsThenCompletes() throws Exception {
        SignalRClient client = searchPorto();

        // The hub's answer arrives as one first batch of 12, then 2 single items, then one
        // completion, and the client holds all 14.
        assertEquals(1, recorder.batches.size());
        assertEquals(12, recorder.batches.get(0).size());
        assertEquals(2, recorder.items.size());
        assertEquals(1, recorder.completions);
        assertTrue(client.isCompleted());
        assertEquals(14, client.getResultItems().size());
        for (SearchResultItem item : client.getResultItems()) {
            String url = item.getUrl();
            // Every URL must carry the check-in day and either the check-out day or the
            // three-night duration.
            assertTrue(url, url.contains("2016-06-01") && (url.contains("2016-06-04") || url.contains("duration=3")));
            // Except for INTERHOME, the guest count 2 must appear under one of these parameter
            // names, either at the end of the URL or followed by another parameter.
            assertTrue(url, item.getVendor() == Vendor.INTERHOME || url.matches(".*(adults|guests|People|beds)=2(&.*|$)"));
        }
    }

    @Test
    public void filterRulesAndSortOrders() throws Exception {
        SignalRClient client = searchPorto();
        // This copy is taken before any filter runs, so each expected list is computed from every
        // result.
        List<SearchResultItem> all = new ArrayList<>(client.getResultItems());
        SearchFilter filter = client.getFilter();
        Location origin = new Location("");
        origin.setLatitude(41.1579);
        origin.setLongitude(-8.6291);
        // The first apply reports a change because nothing was applied before, and setting a
        // location then counts as a further change.
        assertTrue(client.applyFilterIfChanged());
        filter.setLocation(origin);
        assertTrue(client.applyFilterIfChanged()); // against an applied filter with no location
        // One item gets null bathrooms and amenities, so the bathroom and amenity rules are run
        // against nulls.
        all.get(0).setBathrooms(null);
        all.get(0).setAmeneties(null);

        filter.setPriceRange(50, 100);
        // Items priced 0 pass any price range, and both bounds are inclusive.
        assertFiltered(client, all, r -> r.getPrice() == 0 || r.getPrice() >= 50 && r.getPrice() <= 100);
        filter.setPriceRange(100, 1000);
        // For the range 100 to 1000, the expected rule checks only the lower bound.
        assertFiltered(client, all, r -> r.getPrice() == 0 || r.getPrice() >= 100);
        filter.priceRange = null;
        filter.setDistanceRange(2, 10);
        // Distances are kilometres from the origin, as computed by km(), and both ends are
        // inclusive.
        assertFiltered(client, all, r -> km(origin, r) >= 2 && km(origin, r) <= 10);
        filter.setDistanceRange(0, 50);
        // A range of 0 to 50 keeps every result.
        assertFiltered(client, all, r -> true);
        filter.distanceRange = null;
        filter.setPropertyType("apartment");
        // The lowercase value apartment keeps the items typed Apartment.
        assertFiltered(client, all, r -> r.getPropertyType().equals("Apartment"));
        filter.setPropertyType("Other");
        // Other keeps only types that contain none of room, apartment or house, in any letter
        // case.
        assertFiltered(client, all, r -> !r.getPropertyType().toLowerCase().matches(".*(room|apartment|house).*"));
        filter.propertyType = null;
        filter.setRoomsCount(2);
        // A count of 2 matches exactly, while 10 means ten or more.
        assertFiltered(client, all, r -> r.getRoomsCount() == 2);
        filter.setRoomsCount(10);
        assertFiltered(client, all, r -> r.getRoomsCount() >= 10);
        // A count of 0 turns the rooms rule off, because the rules below no longer restrict rooms.
        filter.setRoomsCount(0);
        filter.setBathroomsCount(2);
        // Integer.valueOf(2).equals handles the item whose bathrooms were set to null.
        assertFiltered(client, all, r -> Integer.valueOf(2).equals(r.getBathrooms()));
        filter.setBathroomsCount(0);
        filter.setAmenity(1, true);
        filter.setAmenity(16, true);
        // The expected rule treats amenities 1 and 16 as bits of the item's mask: both bits are
        // needed (1 + 16 = 17), and a null mask fails.
        assertFiltered(client, all, r -> r.getAmeneties() != null && (r.getAmeneties() & 17) == 17);
        filter.amenities.clear();

        // Sort orders: 1 sorts by price ascending, 2 by price descending, 3 by distance from the
        // origin, and 0 keeps the order of arrival.
        assertSorted(client, all, 1, Comparator.comparing(SearchResultItem::getPrice));
        assertSorted(client, all, 2, Comparator.comparing(SearchResultItem::getPrice).reversed());
        assertSorted(client, all, 3, Comparator.comparing(r -> km(origin, r)));
        assertSorted(client, all, 0, (a, b) -> 0);
        // Nothing has changed since the last apply, so applying again returns false.
        assertFalse(client.applyFilterIfChanged());
    }

    @Test
    public void stateSurvivesSaveAndRestore() throws Exception {
        SignalRClient client = searchPorto();
        // A null price and a location left at its default coordinates are part of the state that
        // must survive the round trip.
        client.getResultItems().get(0).setPrice(null);
        client.getFilter().setPriceRange(100, 1000);
        client.getFilter().setSortOrder(1);
        client.getFilter().setLocation(new Location(""));
        client.applyFilterIfChanged();
        Bundle saved = new Bundle();
        client.saveState(saved);
        // The Bundle is written to a real Parcel and read back from position 0, so every value
        // goes through its Parcelable form.
        Parcel parcel = Parcel.obtain();
        saved.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);

        SignalRClient restored = new SignalRClient();
        // The test class's loader lets the Bundle find the app's Parcelable classes as it
        // unparcels them.
        restored.restoreState(parcel.readBundle(getClass().getClassLoader()));

        // The filter is compared with equals, and the request and the item lists are compared
        // through toString.
        assertEquals(client.getFilter(), restored.getFilter());
        assertEquals(client.getRequest().toString(), restored.getRequest().toString());
        assertEquals(client.getResultItems().toString(), restored.getResultItems().toString());
        assertEquals(client.getFilteredItems().toString(), restored.getFilteredItems().toString());
        // The restored client counts as completed without running a new search.
        assertTrue(restored.isCompleted());
    }

    @Test
    public void searchAgainStopsTheSearchStillRunning() throws Exception {
        SignalRClient client = new SignalRClient();
        client.subscribe(recorder);
        client.search(porto);
        // hubConnection is private, so it is read by reflection before the second search replaces
        // it.
        Connection first = (Connection) field(SignalRClient.class, "hubConnection", client);
        client.search(porto);
        // After the completion, a real pause and a further idle give late callbacks from the first
        // search time to arrive before the counts are checked.
        await(() -> recorder.completions > 0);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();

        // The second search must have disconnected the first connection.
        assertEquals(ConnectionState.Disconnected, first.getState());
        assertEquals(1, recorder.completions);
        assertEquals(14, client.getResultItems().size());
    }

    @Test
    public void cancelKeepsTheResultsHeldForTheFirstBatch() throws Exception {
        SignalRClient client = new SignalRClient();
        client.subscribe(recorder);
        client.setRequest(porto);
        client.callback.setAmenities(null);
        JsonObject answer = new JsonObject();
        answer.addProperty("vendorName", "Wimdu");
        // A hand-built answer: an array with one object whose result field is itself a JSON string
        // of items keyed by id, with the coordinates given as strings.
        answer.addProperty("result", "{\"w1\":{\"Name\":\"Flat\",\"Lat\":\"41.15\",\"Lng\":\"-8.62\",\"Url\":\"http://wimdu.example/w1\"}}");
        client.callback.recieveResults("Wimdu", "[" + answer + "]");
        assertTrue(client.isEmpty()); // held until every vendor has answered

        // Completing the search releases the held result into the item lists.
        client.onSearchComplete();
        assertEquals("Flat", client.getResultItems().get(0).getName());
        // The client appends the guest count and both dates to the vendor's URL.
        assertEquals("http://wimdu.example/w1&guests=2&checkin_date=2016-06-01&checkout_date=2016-06-04",
                client.getResultItems().get(0).getUrl());
        assertEquals(1, client.getFilteredItems().size());
    }

    @Test
    public void failingHubEndsSearchInErrorState() throws Exception {
        // Stopping the hub makes the connection fail, and clearing the field keeps stopHub from
        // stopping it a second time.
        hub.stop();
        hub = null;
        SignalRClient client = new SignalRClient();
        client.subscribe(recorder);
        client.search(porto);
        await(() -> !recorder.errors.isEmpty());

        assertTrue(client.hasError());
        // With hasError true, the client's state field must read 3.
        assertEquals(3, client.state);
        assertEquals(0, recorder.completions);

        // signalr4j reports a failed negotiation on its own thread while start() holds its lock
        Method connect = SignalRClient.class.getDeclaredMethod("connect");
        connect.setAccessible(true);
        // connect is private, so reflection calls it to get a fresh hubConnection without starting
        // a search.
        connect.invoke(client);
        Connection connection = (Connection) field(SignalRClient.class, "hubConnection", client);
        // onError is called from a separate thread, as signalr4j's negotiation would report it.
        Thread negotiation = new Thread(() -> connection.onError(new IOException("refused"), true));
        boolean reported;
        // The report must finish within 5 seconds while this thread holds mStartLock, so onError
        // must not need that lock.
        synchronized (field(Connection.class, "mStartLock", connection)) {
            negotiation.start();
            negotiation.join(5000);
            reported = !negotiation.isAlive();
        }
        assertTrue("the error report waits for the start lock", reported);
    }

    @Test
    public void droppedConnectionEndsSearchInErrorStateAndStopsIt() throws Exception {
        AtomicInteger connects = new AtomicInteger();
        // A small server on a free local port. negotiate returns a connection token and turns
        // WebSockets off, paths ending in connect send one initialized event and then break off,
        // and every other path returns an empty JSON object.
        HttpServer dropping = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        dropping.createContext("/signalr/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String body = path.endsWith("negotiate") ? "{\"Url\":\"/signalr\",\"ConnectionToken\":\"t\",\"ConnectionId\":\"c\","
                    + "\"KeepAliveTimeout\":20.0,\"DisconnectTimeout\":30.0,\"TryWebSockets\":false,\"ProtocolVersion\":\"1.3\"}"
                    : path.endsWith("connect") ? "data: initialized\n\n" : "{}";
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(body.getBytes(StandardCharsets.UTF_8));
            exchange.getResponseBody().flush();
            if (path.endsWith("connect")) {
                // Counts each connect request so the test can check that reconnects stop.
                connects.incrementAndGet();
                throw new IOException("dropped"); // closes the event stream unfinished
            }
            exchange.close();
        });
        dropping.start();
        System.setProperty("garterix.hub.url", "http://127.0.0.1:" + dropping.getAddress().getPort());
        try {
            SignalRClient client = new SignalRClient();
            client.subscribe(recorder);
            client.search(porto);
            // The real sleep gives the network threads time to reach the server; idling six
            // seconds of looper time then runs whatever the client posted there.
            Thread.sleep(1000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

            assertFalse(recorder.errors.isEmpty());
            assertTrue(client.hasError());
            assertEquals(3, client.state);
            // The count of connect requests must stay the same over another half second, so the
            // client must not reconnect after the error.
            int seen = connects.get();
            Thread.sleep(500);
            assertEquals(seen, connects.get());
        } finally {
            dropping.stop(0);
        }
    }

    /**
     * Starts the fixed search with the shared recorder and returns once it has completed.
     */
    private SignalRClient searchPorto() throws InterruptedException {
        SignalRClient client = new SignalRClient();
        client.subscribe(recorder);
        client.search(porto);
        await(() -> recorder.completions > 0);
        return client;
    }

    /**
     * Names are compared in order, so the filtered list must also keep the order of the unfiltered
     * copy.
     */
    private static void assertFiltered(SignalRClient client, List<SearchResultItem> all, Predicate<SearchResultItem> kept) {
        assertTrue(client.applyFilterIfChanged());
        assertEquals(names(all.stream().filter(kept).collect(Collectors.toList())), names(client.getFilteredItems()));
    }

    /**
     * Stream sorting is stable, so equal items keep their order of arrival; for order 0, the
     * comparator that calls every pair equal expects the original order.
     */
    private static void assertSorted(SignalRClient client, List<SearchResultItem> all, int order, Comparator<SearchResultItem> by) {
        client.getFilter().setSortOrder(order);
        assertTrue(client.applyFilterIfChanged());
        assertEquals(names(all.stream().sorted(by).collect(Collectors.toList())), names(client.getFilteredItems()));
    }

    /**
     * Reads a private field through reflection for the assertions above.
     */
    private static Object field(Class<?> owner, String name, Object of) throws ReflectiveOperationException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(of);
    }

    private static List<String> names(List<SearchResultItem> items) {
        return items.stream().map(SearchResultItem::getName).collect(Collectors.toList());
    }

    /**
     * lat and lng are strings on the item, so a value that is not a number throws
     * NumberFormatException here.
     */
    private static double km(Location origin, SearchResultItem item) {
        Location at = new Location("");
        at.setLatitude(Double.parseDouble(item.getLat()));
        at.setLongitude(Double.parseDouble(item.getLng()));
        return origin.distanceTo(at) / 1000;
    }

    /** Runs the main looper, where the client posts to its subscribers, until done or 10 s. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Fails with "timed out" after 30000 ms; it polls every 20 ms and idles the main looper
        // between polls.
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Another 200 ms of looper time runs the messages posted just after the condition became
        // true.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /**
     * Records each subscriber call in the order it arrives; the tests read these fields after
     * idling the main looper.
     */
    private static class Recorder implements SearchSubscriber {
        final List<List<SearchResultItem>> batches = new ArrayList<>();
        final List<SearchResultItem> items = new ArrayList<>();
        final List<Throwable> errors = new ArrayList<>();
        int completions;

        @Override public void onResults(List<SearchResultItem> results) { batches.add(results); }
        @Override public void onNext(SearchResultItem item) { items.add(item); }
        @Override public void onError(Throwable e) { errors.add(e); }
        @Override public void onCompleted() { completions++; }
    }
}
