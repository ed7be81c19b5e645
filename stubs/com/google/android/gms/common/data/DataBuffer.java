// Stand-in for Google Play services (a separate app on a device, absent here); see README.
package com.google.android.gms.common.data;

public interface DataBuffer<T> {
    int getCount();

    T get(int position);

    void release();
}
