/*
 * Holds a vendor name, a status and a map of string-keyed string maps in final fields; the shorter
 * constructors chain to the full one and leave result and status null.
 */
package com.garterix.android.signalr.model;

import java.util.HashMap;

public final class SearchResult {
    public final String vendorName;
    public final HashMap<String, HashMap<String, String>> result;
    public final String status;

    /**
     * for tests
     */
    public SearchResult() {
        this("TEST VENDOR");
    }

    public SearchResult(String vendorName) {
        this(vendorName, null, null);
    }

    public SearchResult(String vendorName, HashMap<String, HashMap<String, String>> result, String status) {
        this.vendorName = vendorName;
        this.result = result;
        this.status = status;
    }
}
