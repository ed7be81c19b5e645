package com.google.maps.android;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

/**
 * A point shown on the cluster map; subclasses say where and with which marker icon.
 */
public abstract class Place implements Parcelable, ClusterItem {

    // transient: Gson fills subclasses from feed keys and must leave this alone
    protected transient LatLng mLatLng;

    public Place() {
    }

    protected Place(Parcel in) {
        mLatLng = in.readParcelable(LatLng.class.getClassLoader());
    }

    public LatLng getLatLng() {
        return mLatLng;
    }

    @Override
    public LatLng getPosition() {
        return getLatLng();
    }

    /**
     * The marker's drawable, or -1 for the map's default marker.
     */
    public int getMarkerResId() {
        return -1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mLatLng, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
