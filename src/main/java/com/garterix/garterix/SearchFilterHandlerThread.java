/*
 * Debounces filter requests on a background looper and reports progress to the main thread.
 * requestFilter queues message 0 with an 800 ms delay and replaces any one already queued. When
 * message 0 runs, message 1 is posted to the main handler and the callback's filter-thread hook
 * runs. Message 2 follows only if no new request is queued and the hook returned true. A request
 * made before the looper exists is remembered in filterRequested and replayed in onLooperPrepared.
 */
package com.garterix.garterix;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.garterix.garterix.logging.Logger;

public class SearchFilterHandlerThread extends HandlerThread implements Handler.Callback {
    /**
     * Bound to the main looper in the constructor, with this class as its callback.
     */
    private Handler mainHandler;
    /**
     * Created on the background looper in onLooperPrepared; while it is null, requests are only
     * flagged.
     */
    private Handler filterHandler;

    private FilterCriteriaChecker callback;
    /**
     * Set when requestFilter is called before filterHandler exists.
     */
    private boolean filterRequested = false;

    public SearchFilterHandlerThread(FilterCriteriaChecker callback) {
        super("FilterHandlerThread");
        mainHandler = new Handler(Looper.getMainLooper(), this);
        this.callback = callback;
    }

    /**
     * Messages 1 and 2 go to onMainThreadMessage and message 0 goes to onFilterThreadMessage; with
     * no callback the result is false.
     */
    private boolean dispatch(int what, boolean onMainThread) {
        return onMainThread
                ? onMainThreadMessage(what)
                : onFilterThreadMessage(what);
    }

    private boolean onMainThreadMessage(final int what) {
        return callback != null && callback.onMainThreadMessage(what);
    }

    private boolean onFilterThreadMessage(final int what) {
        return callback != null && callback.onFilterThreadMessage(what);
    }

    private void sendMessage(int what) {
        Message.obtain(mainHandler, what).sendToTarget();
    }

    /**
     * Synchronized with onLooperPrepared, so the null check and the handler's creation don't
     * interleave. For example, calls 300 ms apart keep pushing the run back, so it fires 800 ms
     * after the last call.
     */
    public synchronized void requestFilter() {
        if (filterHandler == null) {
            Logger.info("SearchFilterHandler(FilterHandlerThread)", "Looper is note prepared yet: filterRequested=true");
            filterRequested = true;
        } else {
            filterRequested = false;
            if (filterHandler.hasMessages(0)) {
                filterHandler.removeMessages(0);
            }
            Message message = Message.obtain(filterHandler, 0);
            filterHandler.sendMessageDelayed(message, 800);
        }
    }

    /**
     * Drops queued work, then quits the looper, which ends the thread; before the looper is
     * prepared it does nothing.
     */
    public void stopFilter() {
        if (filterHandler != null) {
            filterHandler.removeCallbacksAndMessages(null);
            filterHandler.getLooper().quit();
        }
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case 0: {
                // Message 1 is posted to the main looper before the filtering work starts.
                sendMessage(1);
                boolean filterChanged = dispatch(message.what, false);

                // If a newer request was queued during the work, or the hook reported no change,
                // the method returns here without sending message 2.
                if (filterHandler.hasMessages(0) || filterHandler.hasMessages(1) || !filterChanged) {
                    return false;
                }

                sendMessage(2);

                break;
            }
            case 1: {
                dispatch(message.what, true);
                break;
            }
            case 2: {
                dispatch(message.what, true);
                break;
            }
            default:
                break;
        }

        return false;
    }

    @Override
    protected synchronized void onLooperPrepared() {
        super.onLooperPrepared();

        if (filterHandler == null) {
            // Both handlers use this class as their callback, so handleMessage runs on the
            // background thread for message 0 and on the main thread for messages 1 and 2.
            filterHandler = new Handler(getLooper(), this);
            Logger.info("SearchFilterHandler(FilterHandlerThread)", "Looper is prepared: filterRequested=false: filter()");
            if (filterRequested) {
                requestFilter();
            }
        }
    }

}
