/*
 * Holds a search's place, dates and guest count, rebuilds it from a Parcel and derives the number
 * of nights from the two date strings. writeToParcel writes area, lat, lng, checkin, checkout and
 * numOfGuests in that order, and the Parcel constructor reads them back in that same order, so the
 * two must change together.
 */
package com.garterix.android.signalr.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.garterix.android.signalr.util.DateUtils2;

/**
 * What the user searches for: a place, the check-in and check-out days ("yyyy-MM-dd") and the
 * number of guests. Its Gson form is what the hub's "search" method receives.
 */
public class SearchRequest implements Parcelable {

    public Location location;
    public String checkin;
    public String checkout;
    public String numOfGuests;

    public SearchRequest(Location location, String checkin, String checkout, String numOfGuests) {
        this.location = location;
        this.checkin = checkin;
        this.checkout = checkout;
        this.numOfGuests = numOfGuests;
    }

    protected SearchRequest(Parcel in) {
        // Java evaluates constructor arguments left to right, so area, lat and lng are read in the
        // order they were written.
        location = new Location(in.readString(), in.readDouble(), in.readDouble());
        checkin = in.readString();
        checkout = in.readString();
        numOfGuests = in.readString();
    }

    /**
     * If either day is null, getDaysOfStay falls back to one night.
     */
    public boolean hasDatesSelected() {
        return checkin != null && checkout != null;
    }

    /**
     * Nights between check-in and check-out, at least one.
     */
    public long getDaysOfStay() {
        if (!hasDatesSelected()) {
            return 1;
        }
        // The difference is divided by 86400000, one day in milliseconds, and rounded; 2016-06-01
        // to 2016-06-04 gives 3.
        long days = Math.round((DateUtils2.parseDate(checkout) - DateUtils2.parseDate(checkin)) / 86400000d);
        // A check-out on or before check-in gives zero or less, which is raised to one.
        return Math.max(1, days);
    }

    @Override
    public String toString() {
        return location.area + " " + checkin + " - " + checkout + ", " + numOfGuests;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // location must not be null here or in toString, or the field access throws
        // NullPointerException.
        dest.writeString(location.area);
        dest.writeDouble(location.lat);
        dest.writeDouble(location.lng);
        dest.writeString(checkin);
        dest.writeString(checkout);
        dest.writeString(numOfGuests);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SearchRequest> CREATOR = new Creator<SearchRequest>() {
        @Override
        public SearchRequest createFromParcel(Parcel in) {
            return new SearchRequest(in);
        }

        @Override
        public SearchRequest[] newArray(int size) {
            return new SearchRequest[size];
        }
    };

    /**
     * The searched place: its name and point.
     */
    public static class Location {
        public String area;
        public double lat;
        public double lng;

        public Location(String area, double lat, double lng) {
            this.area = area;
            this.lat = lat;
            this.lng = lng;
        }

        public String latLngString() {
            return lat + "," + lng;
        }
    }
}
