/*
 * Tests that SearchFilterHandlerThread folds a burst of filter requests into one run on its own
 * looper after a quiet interval, then continues on the main looper. RecordingChecker logs each
 * callback with its code and the thread it ran on. Time moves only where the test idles a looper
 * through Robolectric shadows, so the timing checks are exact. The test also checks that building
 * the thread on a plain Java thread with no looper does not throw.
 */
package com.garterix.garterix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class SearchFilterHandlerThreadTest {

    /** Records each call as "name(code)" with the thread it ran on. */
    static class RecordingChecker implements FilterCriteriaChecker {
        /**
         * CopyOnWriteArrayList because callbacks are added from the filter thread and the main
         * thread while the test thread reads the lists.
         */
        final List<String> calls = new CopyOnWriteArrayList<>();
        final List<Thread> threads = new CopyOnWriteArrayList<>();

        @Override public boolean onMainThreadMessage(int what) {
            return record("first(" + what + ")");
        }

        @Override public boolean onFilterThreadMessage(int what) {
            return record("second(" + what + ")");
        }

        private boolean record(String call) {
            calls.add(call);
            threads.add(Thread.currentThread());
            // Returning true tells the caller that each message was handled.
            return true;
        }
    }

    @Test
    public void aBurstIsFilteredOnceOffTheMainThreadAfterTheQuietInterval() throws Exception {
        RecordingChecker checker = new RecordingChecker();
        SearchFilterHandlerThread thread = new SearchFilterHandlerThread(checker);
        thread.start();
        Looper filterLooper = thread.getLooper();
        // Drains the new looper's startup work, so later idleFor calls measure time only from the
        // requests.
        shadowOf(filterLooper).idle();

        thread.requestFilter();
        shadowOf(filterLooper).idleFor(Duration.ofMillis(500));
        thread.requestFilter();
        thread.requestFilter();
        // The last request comes 500 ms after the first, and 1200 ms after the first nothing has
        // run yet. So the wait restarts with each request, and it is longer than 700 ms after the
        // last one.
        shadowOf(filterLooper).idleFor(Duration.ofMillis(700));
        assertEquals(List.of(), checker.calls);

        // Another 100 ms puts the clock 800 ms after the last request, past the quiet interval, so
        // the filter runs.
        shadowOf(filterLooper).idleFor(Duration.ofMillis(100));
        // Main-thread callbacks are posted to the main looper, so they run only when that looper
        // is idled.
        shadowOf(Looper.getMainLooper()).idle();
        // Three requests gave one filter-thread call with code 0, followed by two main-thread
        // calls with codes 1 and 2.
        assertEquals(List.of("second(0)", "first(1)", "first(2)"), checker.calls);
        assertNotSame(Looper.getMainLooper().getThread(), checker.threads.get(0));
        assertSame(Looper.getMainLooper().getThread(), checker.threads.get(2));
        thread.stopFilter();

        // built on a thread with no looper
        Throwable[] failure = new Throwable[1];
        // A fresh Java thread has no prepared looper. Anything thrown there is saved in the array,
        // because an exception on another thread would not fail the test.
        Thread builder = new Thread(() -> {
            try {
                new SearchFilterHandlerThread(checker);
            } catch (Throwable e) {
                failure[0] = e;
            }
        });
        builder.start();
        // join waits for the builder to finish, so its write to failure[0] is visible before the
        // assertion.
        builder.join();
        assertNull(failure[0]);
    }
}
