// Stand-in for Google Play services (a separate app on a device, absent here); see README.
package com.google.android.gms.common.api;

public interface ResultCallback<R extends Result> {
    void onResult(R result);
}
