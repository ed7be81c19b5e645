/*
 * Lists the listing sources, each with a display name, two drawable ids and a searchDone flag.
 * Because enum constants are single shared instances, that flag is process-wide state:
 * clearSearchAllDone resets it and searchAllDone checks it.
 */
package com.garterix.android.signalr.model;

import com.garterix.garterix.R;

public enum Vendor {

  /**
   * Declaration order fixes the ordinals that SearchResultItem writes into Parcels.
   */
  BOOKING("Booking",          R.drawable.booking,        R.drawable.booking_small),
  WIMDU("Wimdu",              R.drawable.wimdu,          R.drawable.wimdu_small),
  ROOMORAMA("RoomoRama",      R.drawable.roomorama,      R.drawable.roomorama_small),
  FLATS9("NineFlats",         R.drawable.flats9,         R.drawable.flats9_small),
  WAY2STAY("WayToStay",       R.drawable.waytostay,      R.drawable.waytostay_small),
  MYBOOKINGPAL("MyBookingPal", R.drawable.vacationhomes, R.drawable.booking_small),
  HOUSETRIP("HouseTrip",      R.drawable.housetrip,      R.drawable.housetrip_small),
  INTERHOME("Interhome",      R.drawable.interhome,      R.drawable.interhome_small),
  /**
   * UNKNOWN has -1 in place of drawables and is the fallback of getByVendorName.
   */
  UNKNOWN("Unknown",          -1,                             -1);

  public int resId;
  public int smallResId;
  public boolean searchDone;
  /**
   * This public field holds the display name and is distinct from the built-in name(), which
   * returns the constant's identifier such as FLATS9.
   */
  public String name;

  Vendor(String name, int resId, int smallResId) {
    this.name = name;
    this.resId = resId;
    this.smallResId = smallResId;
  }

  public static void clearSearchAllDone() {
    for (Vendor vendor : Vendor.values()) {
      vendor.setSearchDone(false);
    }
  }

  public static Vendor getByVendorName(String vendorName) {
    for (Vendor vendor : Vendor.values()) {
      // Matches the display name ignoring case, so "nineflats" finds FLATS9, and the method
      // returns UNKNOWN rather than null when nothing matches.
      if (vendor.name.equalsIgnoreCase(vendorName)) {
        return vendor;
      }
    }
    return UNKNOWN;
  }

  public static boolean searchAllDone() {
    for (Vendor vendor : Vendor.values()) {
      boolean ignore = vendor == MYBOOKINGPAL
          || vendor == UNKNOWN; // MYBOOKINGPAL and UNKNOWN are not counted

      if (!ignore && !vendor.searchDone) {
        return false;
      }
    }
    return true;
  }

  public void setSearchDone(boolean searchDone) {
    this.searchDone = searchDone;
  }

  @Override
  public String toString() {
    return "name=" + name + "; searchDone=" + searchDone;
  }

}
