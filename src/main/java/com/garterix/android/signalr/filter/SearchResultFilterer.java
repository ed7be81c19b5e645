/*
 * Narrows a list of search results in place to the items matching a SearchFilter, then optionally
 * reorders them. create stores the filter and the amenity bit masks, and setResults must be called
 * next: it refills the caller's filtered list from the original results and runs applyFilters.
 * Each filter step loops over a HashSet snapshot of the current list and removes the items that
 * fail, so the steps narrow the list one after another, each working on what the step before it
 * left.
 */
package com.garterix.android.signalr.filter;

import android.location.Location;
import android.text.TextUtils;

import com.garterix.android.signalr.model.Amenities;
import com.garterix.android.signalr.model.SearchResultItem;
import com.garterix.android.signalr.sort.DistanceComparator;
import com.garterix.android.signalr.sort.PriceComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SearchResultFilterer {
    /**
     * Stored by setResults and read only there, to reset the filtered list.
     */
    private List<SearchResultItem> originalResults;
    /**
     * Caller-owned list that is cleared and rewritten in place, so whoever passed it in sees the
     * result without any return value.
     */
    private List<SearchResultItem> filteredResults;
    private Amenities amenities;
    /**
     * Its location is the origin for the distance filter and the distance sort, so it must be
     * non-null when a distance range or sort order 3 is used.
     */
    private SearchFilter filter;

    private SearchResultFilterer(SearchFilter filter, Amenities amenities) {
        this.filter = filter;
        this.amenities = amenities;
    }

    public static SearchResultFilterer create(SearchFilter filter, Amenities amenities) {
        return new SearchResultFilterer(filter, amenities);
    }

    /**
     * Matching is a case-insensitive substring test, so the filter "apartment" keeps "Serviced
     * Apartment". A filter that contains "other" also keeps types naming none of room, apartment
     * or house, so "Villa" stays and "House" goes. Items with no property type are never removed.
     */
    private void filterByPropertyType(String propertyType) {
        // we need copy of original collection here to avoid ConcurrentModificationException,
        // caused by removing elements from collection while iterating
        Set<SearchResultItem> tempResults = new HashSet<>(filteredResults);

        for (SearchResultItem r : tempResults) {
            String hotelPropertyType = r.getPropertyType();
            if (TextUtils.isEmpty(hotelPropertyType)) {
                continue;
            }

            boolean isRoom = hotelPropertyType.toLowerCase().contains("room");
            boolean isApartment = hotelPropertyType.toLowerCase().contains("apartment");
            boolean isHouse = hotelPropertyType.toLowerCase().contains("house");
            boolean isOther = !(isRoom || isApartment || isHouse);

            if (hotelPropertyType.toLowerCase().contains(propertyType.toLowerCase())) {
                if (!filteredResults.contains(r)) {
                    filteredResults.add(r);
                }
            } else if (propertyType.toLowerCase().contains("other") && isOther) {
                if (isOther && !filteredResults.contains(r)) {
                    filteredResults.add(r);
                }
            } else {
                if (filteredResults.contains(r)) {
                    filteredResults.remove(r);
                }
            }
        }
    }

    /**
     * Keeps the items whose amenity bit mask passes hasAllAmenities for every requested value; an
     * item with a null mask is removed.
     */
    private void filterByAmenities(List<Integer> values) {
        Set<SearchResultItem> tempResults = new HashSet<>(filteredResults);

        for (SearchResultItem r : tempResults) {
            if (r.getAmeneties() != null && amenities.hasAllAmenities(r.getAmeneties(), values)) {
                if (!filteredResults.contains(r)) {
                    filteredResults.add(r);
                }
            } else {
                if (filteredResults.contains(r)) {
                    filteredResults.remove(r);
                }
            }
        }
    }

    /**
     * Expects values to hold at least [lower, upper]. A lower bound of 0 and an upper bound of
     * 1000 each mean no limit: with [50, 200] a price of 250 is removed, while with [50, 1000] it
     * stays. Items with a null or zero price are not removed.
     */
    private void filterByPrice(int[] values) {
        Set<SearchResultItem> tempResults = new HashSet<>(filteredResults);

        for (SearchResultItem r : tempResults) {
            if ((r.getPrice() == null || r.getPrice() == 0) && !filteredResults.contains(r)) {
                filteredResults.add(r);
            } else if (r.getPrice() != null && r.getPrice() != 0) {
                // items without a price are left as they are
                final int priceLowerBound = values[0];
                final int priceUpperBound = values[1];
                final float price = r.getPrice();

                boolean aboveLowerBound = priceLowerBound == 0 || price >= priceLowerBound;
                boolean belowUpperBound = priceUpperBound == 1000 || price <= priceUpperBound;
                if (aboveLowerBound && belowUpperBound) {
                    if (!filteredResults.contains(r)) {
                        filteredResults.add(r);
                    }
                } else {
                    if (filteredResults.contains(r)) {
                        filteredResults.remove(r);
                    }
                }
            }
        }
    }

    /**
     * Distance is measured in metres from the filter's location to each item's parsed latitude and
     * longitude, and a coordinate that is not a number makes parseDouble throw. With [2, 10], an
     * item 12,500 m away fails the 10,000 m upper bound and is removed; with [2, 50] it stays.
     */
    private void filterByDistance(int[] values) {
        Set<SearchResultItem> tempResults = new HashSet<>(filteredResults);

        for (SearchResultItem r : tempResults) {
            // Bounds arrive in kilometres; for example, 5 becomes 5000 m. An upper bound of 50 km
            // means no upper limit.
            final int distanceLowerBound = values[0] * 1000; // we think in meters
            final int distanceUpperBound = values[1] * 1000;
            final Location from = filter.location;
            final Location to = new Location("");
            to.setLatitude(Double.parseDouble(r.getLat()));
            to.setLongitude(Double.parseDouble(r.getLng()));
            final float distance = from.distanceTo(to);

            boolean aboveLowerBound = distanceLowerBound == 0 || distance >= distanceLowerBound;
            boolean belowUpperBound = distanceUpperBound == 50 * 1000 || distance <= distanceUpperBound;
            if (aboveLowerBound && belowUpperBound) {
                if (!filteredResults.contains(r)) {
                    filteredResults.add(r);
                }
            } else {
                if (filteredResults.contains(r)) {
                    filteredResults.remove(r);
                }
            }
        }
    }

    /**
     * Values 1 and 2 sort with PriceComparator given true and false, and 3 sorts with
     * DistanceComparator from the filter location; any other non-zero value leaves the order as it
     * is. The sorted copy is written back into the same list object.
     */
    private void sortResults(int sortOrder) {
        // 0 keeps the current order
        if (sortOrder != 0) {
            Set<SearchResultItem> tempResults = new HashSet<>(filteredResults);
            List<SearchResultItem> tempList = new ArrayList<>(filteredResults);

            if (sortOrder == 1) {
                Collections.sort(tempList, new PriceComparator(true));
            } else if (sortOrder == 2) {
                Collections.sort(tempList, new PriceComparator(false));
            }
            if (sortOrder == 3) {
                Collections.sort(tempList, new DistanceComparator(true, filter.location));
            }

            filteredResults.clear();
            filteredResults.addAll(tempList);
        }
    }

    /**
     * 0 keeps every item, 1 to 9 need an exact match, and 10 or more means ten or more rooms, so a
     * request for 12 keeps an item with 10.
     */
    public void filterByRoomsCount(int roomsCount) {
        Set<SearchResultItem> tempResults = new HashSet<>(filteredResults);

        for (SearchResultItem r : tempResults) {
            if (roomsCount == 0) {
                if (!filteredResults.contains(r)) {
                    filteredResults.add(r);
                }
            } else {
                int hotelRoomsCount = r.getRoomsCount();
                boolean matchesFilter = false;
                if (roomsCount < 10) {
                    matchesFilter = hotelRoomsCount == roomsCount;
                } else if (roomsCount >= 10) {
                    matchesFilter = hotelRoomsCount >= 10;
                }

                if (matchesFilter) {
                    if (!filteredResults.contains(r)) {
                        filteredResults.add(r);
                    }
                } else {
                    if (filteredResults.contains(r)) {
                        filteredResults.remove(r);
                    }
                }
            }
        }
    }

    public void filterByBathroomsCount(int bathroomsCount) {
        Set<SearchResultItem> tempResults = new HashSet<>(filteredResults);

        for (SearchResultItem r : tempResults) {
            if (bathroomsCount == 0) {
                if (!filteredResults.contains(r)) {
                    filteredResults.add(r);
                }
            } else {
                // A missing bathroom count is taken as 0, so any non-zero request removes such
                // items.
                int hotelBathroomsCount = r.getBathrooms() != null ? r.getBathrooms() : 0;
                boolean matchesFilter = false;
                if (bathroomsCount < 10) {
                    matchesFilter = hotelBathroomsCount == bathroomsCount;
                } else if (bathroomsCount >= 10) {
                    matchesFilter = hotelBathroomsCount >= 10;
                }

                if (matchesFilter) {
                    if (!filteredResults.contains(r)) {
                        filteredResults.add(r);
                    }
                } else {
                    if (filteredResults.contains(r)) {
                        filteredResults.remove(r);
                    }
                }
            }
        }
    }

    /**
     * Runs the steps in a fixed order and skips property type, amenities, price and distance when
     * their argument is null or empty. Rooms and bathrooms always run, and a count of 0 keeps
     * everything. Calling this again without setResults filters what is already left rather than
     * starting from the original results.
     */
    public void applyFilters(String propertyType, int rooms, int bathrooms, int[] priceRange,
                             int[] distanceRange, List<Integer> amenities, int sortOrder) {
        if (!TextUtils.isEmpty(propertyType)) {
            filterByPropertyType(propertyType);
        }
        filterByRoomsCount(rooms);
        filterByBathroomsCount(bathrooms);
        if (amenities != null && amenities.size() > 0) {
            filterByAmenities(amenities);
        }
        if (priceRange != null && priceRange.length > 0) {
            filterByPrice(priceRange);
        }
        if (distanceRange != null && distanceRange.length > 0) {
            filterByDistance(distanceRange);
        }
        sortResults(sortOrder);
    }

    /**
     * The two lists must be different objects: the target is cleared before the copy, so passing
     * one list for both would empty it before anything is copied.
     */
    public void setResults(List<SearchResultItem> originalResults, List<SearchResultItem> filteredResults) {
        this.originalResults = originalResults;
        this.filteredResults = filteredResults;
        this.filteredResults.clear();
        this.filteredResults.addAll(originalResults);
        applyFilters(filter.propertyType, filter.roomsCount, filter.bathroomsCount, filter.priceRange, filter.distanceRange, filter.amenities, filter.sortOrder);
    }
}
