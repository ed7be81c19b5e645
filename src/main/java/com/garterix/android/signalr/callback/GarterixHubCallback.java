/*
 * Callbacks a hub connection invokes as vendor results, amenities, rates, search location and
 * completion signals arrive.
 */
package com.garterix.android.signalr.callback;

public interface GarterixHubCallback {
	
    public void recieveResults(Object vendorName, Object result);
    public void setAmenities(Object amenities);
    public void setRates(Object rates);
    public void setSearchLocation(Object searchLocArray);
    public void dataDone();
    public void searchDone();
}
