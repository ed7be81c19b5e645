/*
 * Collects search results pushed per vendor, holding answers from vendors not yet marked done
 * until every vendor has replied, then shuffling those held items to the front of the result
 * lists. setAmenities starts a cycle by clearing vendor done flags and re-arming awaitFirstBatch.
 * recieveResults then routes each parsed item into the held batch, or straight into both lists
 * with a per-item notification. dataDone releases anything still held and reports completion. The
 * internal subscriber is called on the caller's thread, and subscribers added through subscribe
 * are called on the main thread through a handler.
 */
package com.garterix.android.signalr.callback;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.garterix.android.signalr.SearchStateListener;
import com.garterix.android.signalr.SearchSubscriber;
import com.garterix.android.signalr.model.Amenities;
import com.garterix.android.signalr.model.SearchResult;
import com.garterix.android.signalr.model.SearchResultItem;
import com.garterix.android.signalr.model.SetSearchLocation;
import com.garterix.android.signalr.model.Vendor;
import com.garterix.android.signalr.util.DebugLog;

import rx.Observer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Callbacks received from server
 */
public final class GarterixHubCallbackImpl implements GarterixHubCallback {

    private static final String TAG = "MeshtriipHubCallbackImpl";
    private static final long FIRST_BATCH_TIMEOUT = 5000; // 5s
    
    static Gson gson = new GsonBuilder().create();
    public Amenities amenities = new Amenities();

    /**
     * This class adds every accepted item to both lists at the same position and never removes
     * from either; restore replaces both objects wholesale.
     */
    public ArrayList<SearchResultItem> searchResultItems = new ArrayList<SearchResultItem>();
    public ArrayList<SearchResultItem> filteredResultItems = new ArrayList<SearchResultItem>();
    /**
     * Set at construction and by setAmenities, and cleared when the held batch is released or
     * kept. It decides when to release, while holding itself depends on each vendor's done flag.
     */
    public boolean awaitFirstBatch = true;
    
    /**
     * Must be non-null before any notification: only the public constructor sets it, and every
     * notify method calls it first, on the calling thread and under this object's lock.
     */
    private SearchSubscriber internalSubscriber; // subscriber called internally/synchronously
    private SearchStateListener searchStateListener;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * A set, so subscribing the same object twice still yields one callback per event; the order
     * among subscribers is not defined.
     */
    private Set<SearchSubscriber> subscribers = new HashSet<SearchSubscriber>();
    /**
     * Holds results from vendors whose initial search is not yet done, until they are released
     * together as one shuffled batch, or kept as they are when the search is cancelled.
     */
    private List<SearchResultItem> firstBatchResults = new ArrayList<SearchResultItem>();
    private ReadWriteLock readWriteLock = new ReentrantReadWriteLock();
    
    /**
     * Prepending puts the held items ahead of any appended from vendors already marked done: lists
     * holding [C1] with held [A1, B1] shuffled to [B1, A1] become [B1, A1, C1], and subscribers
     * receive that whole list, not only the new items.
     */
    synchronized private void firstBatchReceived() {
    	DebugLog.logError(TAG, "===========================================================================");
		DebugLog.logError("DATA",  "FIRST BATCH RECEIVED ");
		DebugLog.logError(TAG, "===========================================================================");
    	awaitFirstBatch = false;
    	
    	// shuffle results in first batch
    	long seed = System.nanoTime();
		// A fresh nanoTime seed gives a different order on each release, so arrival order does not
		// decide which vendor leads.
		Collections.shuffle(firstBatchResults, new Random(seed));
		
		// add to result collections
		searchResultItems.addAll(0, firstBatchResults);
		filteredResultItems.addAll(0, firstBatchResults);
		
		// notify subscribers
		notifyBatchReceived(new ArrayList<SearchResultItem>(searchResultItems));
		
		firstBatchResults.clear();
	}

    /**
     * For a cancelled search: the held items go to the front of both result lists as they are, and
     * only the internal subscriber hears of them; the caller shows the lists itself.
     */
    public synchronized void keepFirstBatch() {
        // The internal subscriber is handed the held list itself, which is cleared just below, so
        // it must take what it needs before returning.
        internalSubscriber.onResults(firstBatchResults);
        searchResultItems.addAll(0, firstBatchResults);
        filteredResultItems.addAll(0, firstBatchResults);
        firstBatchResults.clear();
        awaitFirstBatch = false;
    }

    /**
     * Releases the held batch now if it is still pending; once released, later calls do nothing
     * until setAmenities re-arms the flag.
     */
    public void checkFirstBatchReceived() {
    	if(awaitFirstBatch) {
			firstBatchReceived();
		}
    }

    
    
    private GarterixHubCallbackImpl() {
	}
    
    public GarterixHubCallbackImpl(SearchSubscriber subscriber) {
		this.internalSubscriber = subscriber;
	}

    @Override
    final public void dataDone() {
    	// Releasing first means subscribers get pending results before onCompleted; both are
    	// posted to the same handler without delay, so outer subscribers see them in that order.
    	if(awaitFirstBatch) {
			firstBatchReceived();
		}
        notifyCompleted();
        DebugLog.logVerbose(TAG, "===========================================================================");
        DebugLog.logVerbose("DATA",  "DONE");
        DebugLog.logVerbose(TAG, "===========================================================================");
    }

    /**
     * Every outer subscriber's posted Runnable shares the same items list, so that list must not
     * change after this call.
     */
    public final synchronized void notifyBatchReceived(final List<SearchResultItem> items) {
    	// internal first, then outer subscribers
    	internalSubscriber.onResults(items);
		for (final SearchSubscriber subscriber : subscribers) {
			mHandler.post(new Runnable() {
				
				@Override
				public void run() {
					subscriber.onResults(items);
				}
			});
		}
	}
    
    public final synchronized void notifyCompleted() {
    	internalSubscriber.onCompleted();    	
		for (final Observer<SearchResultItem> subscriber : subscribers) {
			mHandler.post(new Runnable() {
				
				@Override
				public void run() {
					subscriber.onCompleted();
				}
			});
		}
	}
    
    public final synchronized void notifyError(final Throwable t) {
    	internalSubscriber.onError(t);
    	for (final Observer<SearchResultItem> subscriber : subscribers) {
			mHandler.post(new Runnable() {
				
				@Override
				public void run() {
					subscriber.onError(t);
				}
			});
		}
	}
    
    public final synchronized void notifyNext(final SearchResultItem item) {
    	internalSubscriber.onNext(item);
    	for (final Observer<SearchResultItem> subscriber : subscribers) {
			// Unlike the other notifications this one is delayed 100 ms for outer subscribers, so
			// it can reach them after a completion posted without delay.
			mHandler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					subscriber.onNext(item);
				}
			}, 100);
			
		}
	}
    
    @Override
    final synchronized public void recieveResults(Object vendorName, Object result) { 
    	Type mapType = new TypeToken<HashMap<String,String>>(){}.getType();
        Type resultsType = new TypeToken<HashMap<String, SearchResultItem>>(){}.getType();
        new SearchResult("");
        HashMap<String, String> map;
        
        try {
            // drop the first and last character of the raw payload
            String json = String.valueOf(result).substring(1, String.valueOf(result).length() -1);
            DebugLog.logVerbose(TAG, json);
            
            
            // Payloads naming this vendor anywhere are dropped before parsing, so its done flag is
            // not set by this method.
            if (!TextUtils.isEmpty(json) && json.contains("MyBookingPal")) {
            	DebugLog.logVerbose(TAG, "===========================================================================");
            	DebugLog.logError("RESULTS FOR", "MYBOOKINGPAL: " + result);
            	DebugLog.logVerbose(TAG, "IGNORE MYBOOKINGPAL");
            	DebugLog.logVerbose(TAG, "===========================================================================");
            	return;
            }
            
            // Every value is read as a string, so the nested result arrives still encoded and is
            // decoded a second time below.
            map = new Gson().fromJson(json, mapType);
            
            String vendorNameStr = map.get("vendorName");
            DebugLog.logError("RESULTS FOR", vendorNameStr + ": " + result);
            if (map.containsKey("result") && !TextUtils.isEmpty(map.get("result"))) {
            	HashMap<String, SearchResultItem> results = new Gson().fromJson(map.get("result"), resultsType);
            	
            	for (String key : results.keySet()) {
            		if (results.containsKey(key) && !TextUtils.isEmpty(String.valueOf(results.get(key)))) {
            			SearchResultItem item = results.get(key);
            			item.setVendor(Vendor.getByVendorName(vendorNameStr));
            			
            			// A vendor's flag is still clear on its first answer in a cycle, because
            			// it is set only after the whole answer is routed; later answers from it
            			// go straight to the lists.
            			if(!Vendor.getByVendorName(vendorNameStr).searchDone) {
            				// store items from vendors where search is not done
            				firstBatchResults.add(item);
            			}
            			else {
            				// add results from vendors that have already performed their initial search/fetch
            				searchResultItems.add(item);
                			filteredResultItems.add(item);
                			notifyNext(item);
            			}
            		}
            	}
            }
            
            // Set even when the answer carried no items, so an empty reply still counts toward all
            // vendors being done.
            Vendor.getByVendorName(vendorNameStr).setSearchDone(true);
        	
        	// release the first batch once every vendor has answered
			if (awaitFirstBatch && Vendor.searchAllDone()) {
				firstBatchReceived();
			} else {
				DebugLog.logVerbose(TAG, "===========================================================================");
			}
			
            
        } catch (Exception e) {
        	DebugLog.logError(TAG, "===========================================================================");
            DebugLog.logError(TAG, "RECEIVE RESULTS", e);
            DebugLog.logError(TAG, "===========================================================================");
        }
    }
    
    /**
     * Replaces the list objects rather than filling them, so anyone holding the old lists stops
     * seeing updates; a Bundle missing these keys leaves null fields, and the held batch and
     * awaitFirstBatch are not restored.
     */
    public void restore(Bundle savedInstanceState) {
    	amenities = savedInstanceState.getParcelable("amenities");
        searchResultItems = savedInstanceState.getParcelableArrayList("defaultResults");
        filteredResultItems = savedInstanceState.getParcelableArrayList("filteredResults");
    }

    public void save(Bundle outState) {
    	outState.putParcelable("amenities", amenities);
        outState.putParcelableArrayList("defaultResults", searchResultItems);
        outState.putParcelableArrayList("filteredResults", filteredResultItems);
    }
    
    @Override
    final public void searchDone() {
        DebugLog.logVerbose(TAG, "===========================================================================");
    	DebugLog.logVerbose("SEARCH", "DONE");
        DebugLog.logVerbose(TAG, "===========================================================================");
    }
    
    @Override
    final public void setAmenities(Object amenities) {
        DebugLog.logVerbose(TAG, "===========================================================================");
        // Gson returns null for the text null, so a missing payload leaves an empty Amenities
        // rather than null.
        this.amenities = gson.fromJson(String.valueOf(amenities), Amenities.class);
        if (this.amenities == null) this.amenities = new Amenities();
        
        DebugLog.logVerbose("SET AMENITIES", String.valueOf(amenities));
        DebugLog.logVerbose(TAG, "===========================================================================");
        
        // clear vendors' search done flag
    	Vendor.clearSearchAllDone();
    	
    	awaitFirstBatch = true;
    }
    
    @Override
    final public void setRates(Object rates) {
        DebugLog.logVerbose(TAG, "===========================================================================");
        DebugLog.logVerbose("SET RATES", String.valueOf(rates));
        DebugLog.logVerbose(TAG, "===========================================================================");
    }
    
    @Override
    final public void setSearchLocation(Object searchLocArray) {
        DebugLog.logVerbose(TAG, "===========================================================================");
        DebugLog.logVerbose("SET SEARCH LOCATION", String.valueOf(searchLocArray));
        SetSearchLocation setSearchLocation = gson.fromJson(String.valueOf(searchLocArray), SetSearchLocation.class);
        DebugLog.logVerbose(TAG, "===========================================================================");
    }
    
    final synchronized public void subscribe(SearchSubscriber subscriber) {
    	 subscribers.add(subscriber);
    }
    
    final synchronized public void unsubscribeAll() {
    	 subscribers.clear();
    }
}
