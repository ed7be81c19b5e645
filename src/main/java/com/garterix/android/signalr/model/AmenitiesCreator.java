/*
 * Lets Android rebuild Amenities from a parcel through its protected constructor and allocate
 * typed arrays of them.
 */
package com.garterix.android.signalr.model;

import android.os.Parcel;
import android.os.Parcelable;

final class AmenitiesCreator implements Parcelable.Creator<Amenities> {
    public Amenities createFromParcel(Parcel in) {
        return new Amenities(in);
    }

    public Amenities[] newArray(int size) {
        return new Amenities[size];
    }
}
