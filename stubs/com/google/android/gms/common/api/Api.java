// Stand-in for Google Play services (a separate app on a device, absent here); see README.
package com.google.android.gms.common.api;

/**
 * Names one Play services API that a client is built with.
 */
public final class Api<O> {
    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
