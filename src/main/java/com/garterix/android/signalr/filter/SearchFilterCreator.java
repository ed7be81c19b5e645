/*
 * Rebuilds SearchFilter objects for Android's Parcelable mechanism: createFromParcel and newArray
 * delegate to helpers that call the Parcel constructor or allocate an empty array of the given
 * size.
 */
package com.garterix.android.signalr.filter;

import android.os.Parcel;
import android.os.Parcelable;

final class SearchFilterCreator implements Parcelable.Creator<SearchFilter> {
    public SearchFilter createSearchFilter(Parcel source) {
        return new SearchFilter(source);
    }

    public SearchFilter[] newSearchFilterArray(int size) {
        return new SearchFilter[size];
    }

    @Override
    public SearchFilter createFromParcel(Parcel source) {
        return createSearchFilter(source);
    }

    @Override
    public SearchFilter[] newArray(int size) {
        return newSearchFilterArray(size);
    }
}
