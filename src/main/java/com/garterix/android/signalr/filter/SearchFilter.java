/*
 * Holds a set of listing search criteria and carries it between Android components as a
 * Parcelable. The setters and setAmenity build the criteria up, and the copy constructor gives the
 * copy its own amenity list and Location. equals treats null and empty values as the same, so a
 * filter left at its defaults equals one whose fields were emptied. writeToParcel and the Parcel
 * constructor must handle the fields in the same order, and SearchFilterCreator, exposed as
 * CREATOR, is what rebuilds the object from a parcel.
 */
package com.garterix.android.signalr.filter;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchFilter implements Parcelable {
    /**
     * Amenity values, kept free of duplicates by setAmenity; equals compares them in list order.
     */
    public List<Integer> amenities = new ArrayList<>();
    public String propertyType;
    public int roomsCount;
    public int bathroomsCount;
    /**
     * Two-element [from, to] arrays when set through the setters; a null or empty array means no
     * range, both in equals and in SearchResultFilterer.applyFilters.
     */
    public int[] priceRange;
    public int[] distanceRange;
    public Location location;
    /**
     * 0 keeps the current order; SearchResultFilterer maps 1, 2 and 3 to comparators.
     */
    public int sortOrder = 0;

    public SearchFilter() {
        // empty
    }

    /**
     * The amenity list and Location become new objects, but the range arrays are shared by
     * reference. The range setters allocate a new array rather than writing into the old one, so
     * setting a range on either filter leaves the other unchanged.
     */
    public SearchFilter(SearchFilter filter) {
        amenities = new ArrayList<>(filter.amenities);
        propertyType = filter.propertyType;
        roomsCount = filter.roomsCount;
        bathroomsCount = filter.bathroomsCount;
        priceRange = filter.priceRange;
        distanceRange = filter.distanceRange;
        sortOrder = filter.sortOrder;
        if (filter.location != null) {
            location = new Location(filter.location);
        }
    }

    /**
     * Compares only latitude and longitude; provider, time and accuracy are ignored. A location
     * never equals a missing one.
     */
    private boolean locationsEqual(Location l1, Location l2) {
        boolean equal = true;
        if (l1 == null) {
            equal = l2 == null;
        } else {
            if (l2 == null || l1.getLatitude() != l2.getLatitude() ||
                    l1.getLongitude() != l2.getLongitude()) {
                equal = false;
            }
        }
        return equal;
    }

    /**
     * Compares element by element, so order matters: [1, 4] and [4, 1] are not equal. A null list
     * and an empty list count as equal.
     */
    private boolean amenitiesEqual(List<Integer> a1, List<Integer> a2) {
        boolean equal = false;
        if (a1 == null || a1.size() == 0) {
            equal = a2 == null || a2.size() == 0;
        } else if (a1.size() == a2.size()) {
            equal = true;
            for (int i = 0; i < a1.size(); i++) {
                if (a1.get(i).intValue() != a2.get(i).intValue()) {
                    equal = false;
                    break;
                }
            }
        }

        return equal;
    }

    /**
     * Null and empty arrays count as equal; otherwise Arrays.equals needs the same length and the
     * same values in the same positions, so [0, 1000] differs from [0, 500].
     */
    private boolean rangesEqual(int[] r1, int[] r2) {
        boolean equal = false;
        if (r1 == null || r1.length == 0) {
            equal = r2 == null || r2.length == 0;
        } else {
            equal = Arrays.equals(r1, r2);
        }
        return equal;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setPriceRange(int from, int to) {
        priceRange = new int[2];
        priceRange[0] = from;
        priceRange[1] = to;
    }

    public void setDistanceRange(int from, int to) {
        distanceRange = new int[2];
        distanceRange[0] = from;
        distanceRange[1] = to;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public void setPropertyType(String propertyType) {
        this.propertyType = propertyType;
    }

    /**
     * Because amenity is an Integer, remove picks the remove(Object) overload and deletes that
     * value, not the element at that index. Selecting a value already present, or deselecting one
     * that is absent, does nothing.
     */
    public void setAmenity(Integer amenity, boolean selected) {
        if (selected) {
            if (!amenities.contains(amenity)) {
                amenities.add(amenity);
            }
        } else {
            if (amenities.contains(amenity)) {
              amenities.remove(amenity);
            }
        }
    }

    public void setRoomsCount(int roomsCount) {
        this.roomsCount = roomsCount;
    }

    public void setBathroomsCount(int bathroomsCount) {
        this.bathroomsCount = bathroomsCount;
    }

    @Override
    public boolean equals(Object o) {
        boolean equal = false;

        if (o instanceof SearchFilter) {
            SearchFilter rhs = (SearchFilter) o;
            // Property types match ignoring case, with null and empty treated alike; every other
            // field must match too, through the helpers above for lists, ranges and location.
            equal = (TextUtils.isEmpty(propertyType) ?
                            TextUtils.isEmpty(rhs.propertyType) :
                            propertyType.equalsIgnoreCase(rhs.propertyType)) &&
                    amenitiesEqual(amenities, rhs.amenities) &&
                    roomsCount == rhs.roomsCount &&
                    bathroomsCount == rhs.bathroomsCount &&
                    rangesEqual(priceRange, rhs.priceRange) &&
                    rangesEqual(distanceRange, rhs.distanceRange) &&
                    locationsEqual(location, rhs.location) &&
                    sortOrder == rhs.sortOrder;
        }

        return equal;
    }

    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "SearchFilter{" +
                "amenities=" + amenities +
                ", propertyType='" + propertyType + '\'' +
                ", roomsCount=" + roomsCount +
                ", bathroomsCount=" + bathroomsCount +
                ", priceRange=" + Arrays.toString(priceRange) +
                ", distanceRange=" + Arrays.toString(distanceRange) +
                '}';
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. The amenity list starts
     * empty and readList fills it, and null arrays or a null location come back null.
     */
    protected SearchFilter(Parcel in) {
        amenities = new ArrayList<Integer>();
        in.readList(amenities, List.class.getClassLoader());
        propertyType = in.readString();
        roomsCount = in.readInt();
        bathroomsCount = in.readInt();
        priceRange = in.createIntArray();
        distanceRange = in.createIntArray();
        location = in.readParcelable(Location.class.getClassLoader());
        sortOrder = in.readInt();
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(amenities);
        dest.writeString(propertyType);
        dest.writeInt(roomsCount);
        dest.writeInt(bathroomsCount);
        dest.writeIntArray(priceRange);
        dest.writeIntArray(distanceRange);
        dest.writeParcelable(location, 0);
        dest.writeInt(sortOrder);
    }

    /**
     * Android finds the rebuilding factory through this public static field named CREATOR.
     */
    public static final Creator<SearchFilter> CREATOR = new SearchFilterCreator();
}
