/*
 * Holds one rental listing from a search response. Gson fills the exposed fields from JSON keys,
 * while the vendor is set separately and decides how image URLs are rewritten and how the price is
 * divided. As a Place it supplies a map position that is built on first use, and as a Parcelable
 * it round-trips through a Parcel, where the constructor must read fields in exactly the order
 * writeToParcel writes them. The display helpers derive short texts from the raw values: a
 * filtered image list, a per-night price, a room count and a bathroom range, which getShortInfo
 * joins into one uppercased summary line.
 */
package com.garterix.android.signalr.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.maps.android.Place;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchResultItem extends Place implements Parcelable {

  @Expose @SerializedName("Images") private String Images; // image urls separated with ";"
  @Expose @SerializedName("Url") private String Url;
  /**
   * The helpers below read Bedrooms and Bathrooms by their decimal digits: getBedroomsCount counts
   * the digits and getDisplayBathroomsCount turns them into a range.
   */
  @Expose @SerializedName("Bedrooms") private Integer Bedrooms;
  @Expose @SerializedName("Bathrooms") private Integer Bathrooms;
  @Expose @SerializedName("Ameneties") private Integer Ameneties;
  @Expose @SerializedName("PropertyId") private String PropertyId;
  @Expose @SerializedName("PropertyType") private String PropertyType;
  @Expose @SerializedName("Name") private String Name;
  /**
   * Coordinates arrive as strings and are parsed to doubles only in getLatLng.
   */
  @Expose @SerializedName("Lat") private String Lat;
  @Expose @SerializedName("Lng") private String Lng;
  @Expose @SerializedName("Rating") private Float Rating;
  @Expose @SerializedName("NuberOfReviews") private Integer NuberOfReviews;
  @Expose @SerializedName("LocationId") private String LocationId;
  @Expose @SerializedName("Description") private String Description;
  @Expose @SerializedName("Price") private Float Price;
  @Expose @SerializedName("Currency") private String Currency;
  @Expose @SerializedName("NumberOfBeds") private String NumberOfBeds;
  @Expose @SerializedName("Rooms") private Integer Rooms;

  /**
   * Not exposed to Gson, so it stays null after deserialization until setVendor is called; it is
   * still carried through the Parcel.
   */
  private Vendor vendor;

  public SearchResultItem() {
    super();
  }

  /**
   * Reads in the same order writeToParcel writes, with the Place part first because
   * super.writeToParcel runs before this class writes anything.
   */
  protected SearchResultItem(Parcel in) {
    super(in);
    int vendorIndex = in.readInt();
    // The vendor travels as its ordinal, with -1 for null, so a Parcel depends on the declaration
    // order of the Vendor constants.
    vendor = vendorIndex == -1 ? null : Vendor.values()[vendorIndex];
    Images = in.readString();
    Url = in.readString();
    // Boxed numbers are written as values, so a null one stays null.
    Bedrooms = (Integer) in.readValue(Integer.class.getClassLoader());
    Bathrooms = (Integer) in.readValue(Integer.class.getClassLoader());
    Ameneties = (Integer) in.readValue(Integer.class.getClassLoader());
    PropertyId = in.readString();
    PropertyType = in.readString();
    Name = in.readString();
    Lat = in.readString();
    Lng = in.readString();
    Rating = (Float) in.readValue(Float.class.getClassLoader());
    NuberOfReviews = (Integer) in.readValue(Integer.class.getClassLoader());
    LocationId = in.readString();
    Description = in.readString();
    Price = (Float) in.readValue(Float.class.getClassLoader());
    Currency = in.readString();
    NumberOfBeds = in.readString();
    Rooms = (Integer) in.readValue(Integer.class.getClassLoader());
  }

  // Vendor-specific adjustments of the image urls
  private void formatImages() {
    if (!Images.contains("http")) {
      if (Images.contains("//")) {  // relative scheme
        Images = Images.replaceAll("//", "http://");
        if (Images.contains("medium")) {
          Images = Images.replaceAll("medium", "large");
        }
      }
    }

    if (vendor == Vendor.HOUSETRIP) {
      // Pattern.quote and Matcher.quoteReplacement make the regex-based replaceAll match and
      // insert the text literally, which matters for the dot in ".jpg" below.
      Images = Images.replaceAll(Pattern.quote("original"), Matcher.quoteReplacement("large"));
    }

    // prefer the large image variants
    if (vendor == Vendor.WAY2STAY && !Images.contains("_large")) {
      // The guard checks the whole joined string, so a second call does not produce
      // a_large_large.jpg, but one URL already containing _large leaves every URL unchanged;
      // upper- and lower-case extensions are replaced separately because the match is
      // case-sensitive.
      Images = Images.replaceAll(Pattern.quote(".jpg"), Matcher.quoteReplacement("_large.jpg"));
      Images = Images.replaceAll(Pattern.quote(".JPG"), Matcher.quoteReplacement("_large.JPG"));
      Images = Images.replaceAll(Pattern.quote(".png"), Matcher.quoteReplacement("_large.png"));
      Images = Images.replaceAll(Pattern.quote(".PNG"), Matcher.quoteReplacement("_large.PNG"));
    }

    if (vendor == Vendor.WIMDU) {
      Images = Images.replaceAll(Pattern.quote("default."), Matcher.quoteReplacement("preview."));
    }

  }

  /**
   * Returns 0 because no file descriptors are written to the Parcel.
   */
  @Override

  public int describeContents() {
    return 0;
  }

  public Integer getAmeneties() {
    return Ameneties;
  }

  public Integer getBathrooms() {
    return Bathrooms;
  }

  public Integer getBedrooms() {
    return Bedrooms;
  }

  /**
   * Returns the number of decimal digits in Bedrooms, not its value: 3 gives 1 and 123 gives 3,
   * while null and 0 give 0.
   */
  public Integer getBedroomsCount() {
    if (Bedrooms == null || Bedrooms == 0) {
      return 0;
    }
    return String.valueOf(Bedrooms).length();
  }

  public String getCurrency() {
    return Currency;
  }

  public String getDescription() {
    return Description;
  }


  /**
   * Builds a range from the distinct nonzero digits of Bathrooms: 212 yields digits 2 and 1,
   * sorted to 1 and 2, giving "1-2"; 3 gives "3"; null or 0 gives an empty string.
   */
  public String getDisplayBathroomsCount() {
    String displayString = "";
    if (Bathrooms != null && Bathrooms != 0) {
      List<Integer> cleanList = new ArrayList<>();
      StringBuilder bathroomCount = new StringBuilder();

      char[] rawList = String.valueOf(Bathrooms).toCharArray();
      for (char rawChar : rawList) {
        int number = Character.getNumericValue(rawChar);
        // Zero digits are dropped and repeats are kept once, so 101 leaves just 1 and prints "1".
        if (!cleanList.contains(number) && number != 0) cleanList.add(number);
      }

      Integer[] arr = cleanList.toArray(new Integer[cleanList.size()]);
      Arrays.sort(arr);

      if (arr.length == 1) {
        bathroomCount.append(arr[0]);
      } else if (arr.length > 1) {
        // Only the smallest and largest distinct digits are shown, so 132 gives "1-3" without the
        // 2.
        bathroomCount.append(arr[0]).append("-").append(arr[arr.length-1]);
      }
      displayString = bathroomCount.toString();
    }

    return displayString;
  }

  /**
   * For INTERHOME, HOUSETRIP and WAY2STAY the price is divided by the nights; for other vendors it
   * is left whole. With Price 300 and 3 nights this gives 100 for INTERHOME and 300 for BOOKING,
   * and a null Price gives -1.
   */
  public int getDisplayPrice(long nights) {
    long priceNights;
    if (vendor == Vendor.INTERHOME || vendor == Vendor.HOUSETRIP || vendor == Vendor.WAY2STAY) {
      priceNights = nights;
    } else {
      priceNights = 1;
    }
    // Float divided by long is float division and Math.round(float) returns an int, so 250 over 3
    // nights is 83.33 and returns 83; with 0 nights the quotient is infinity and Math.round yields
    // Integer.MAX_VALUE.
    return Price != null ? Math.round(Price / priceNights) : -1;
  }

  public String getFirstImageUrl() {
    // getImagesArray also rewrites the stored Images string, and this method returns null, not an
    // empty string, when no URL survives its filter.
    String[] imageUrls = getImagesArray();
    if (imageUrls.length > 0) {
      return imageUrls[0];
    } else {
      return null;
    }
  }

  public String getImages() {
    return Images;
  }

  public String[] getImagesArray() {
    List<String> allImages = new ArrayList<>();
    // Each call runs formatImages first, so the stored string is rewritten before it is split on
    // ";"; the extension check looks anywhere in the lower-cased URL, so a path segment named png
    // also passes, and the kept URLs stay in their original order.
    if (!TextUtils.isEmpty(Images)) {
      formatImages();

      // skip files with unsupported extensions
      for (String image : Images.split(";")) {
        if (!TextUtils.isEmpty(image) && (image.toLowerCase().contains("jpg") || image.toLowerCase().contains("png") || image.toLowerCase().contains("jpeg"))) {
          allImages.add(image);
        }
      }

    }

    return allImages.toArray(new String[allImages.size()]);
  }

  public String getLat() {
    return Lat;
  }

  @Override
  public LatLng getLatLng() {
    // Parses Lat and Lng once and caches the position in the inherited mLatLng, so later setLat or
    // setLng calls do not move the returned position; non-numeric text makes Double.valueOf throw
    // NumberFormatException.
    if (mLatLng == null) {
      mLatLng = new LatLng(Double.valueOf(Lat), Double.valueOf(Lng));
    }
    return mLatLng;
  }

  public String getLng() {
    return Lng;
  }

  public String getLocationId() {
    return LocationId;
  }

  @Override
  public int getMarkerResId() {
    // No marker resource is supplied; -1 is returned for every item.
    return -1;
  }

  public String getName() {
    return Name;
  }

  public Integer getNuberOfReviews() {
    return NuberOfReviews;
  }

  public String getNumberOfBeds() {
    return NumberOfBeds;
  }

  public Float getPrice() {
    return Price;
  }

  public String getPropertyId() {
    return PropertyId;
  }

  public String getPropertyType() {
    // Capitalizes the stored value on each read and leaves the field itself unchanged.
    return capitalizeFirstLetter(PropertyType);
  }

  public Float getRating() {
    return Rating;
  }

  public Integer getRooms() {
    return Rooms;
  }

  public Integer getRoomsCount() {
    // Prefers a positive Rooms value, then falls back to the digit count of a positive Bedrooms,
    // so Rooms null with Bedrooms 12 gives 2; if neither is positive the result is 0.
    return getRooms() != null && getRooms() > 0
        ? getRooms()
        : getBedrooms() != null && getBedrooms() > 0
            ? getBedroomsCount()
            : 0
    ;
  }
  /**
   * roomsPluralsId and bathroomsPluralsId are plural resource ids; the bathroom plural is chosen by
   * the raw Bathrooms value while the text shows its digit range.
   */
  public String getShortInfo(Context context, int roomsPluralsId, int bathroomsPluralsId) {
    // getPropertyType gives "Other" for an empty type, so the chain always has text;
    // "semi-detached" becomes "SEMI-DETACHED" and then "SEMI DETACHED".
    String shortInfo = getPropertyType().toUpperCase().replace("-", " ");
    StringBuilder stringBuilder = new StringBuilder(shortInfo);

    if (getRoomsCount() > 0) {
      // The room count serves both as the plural quantity and as the format argument.
      String sBedrooms = context.getResources().getQuantityString(roomsPluralsId, getRoomsCount(), getRoomsCount());
      stringBuilder.append(", ").append(sBedrooms.toUpperCase());
    }

    if (Bathrooms != null && Bathrooms > 0) {
      // With Bathrooms 12 the plural form for quantity 12 is chosen and filled with "1-2".
      String sBathrooms = context.getResources().getQuantityString(bathroomsPluralsId, Bathrooms, getDisplayBathroomsCount());
      stringBuilder.append(", ").append(sBathrooms.toUpperCase());
    }

    return stringBuilder.toString();
  }

  public String getUrl() {
    return Url;
  }

  public Vendor getVendor() {
    return vendor;
  }

  public void setAmeneties(Integer ameneties) {
    Ameneties = ameneties;
  }

  public void setBathrooms(Integer bathrooms) {
    Bathrooms = bathrooms;
  }

  public void setBedrooms(Integer bedrooms) {
    Bedrooms = bedrooms;
  }

  public String capitalizeFirstLetter(String original) {
    // Returns "Other" for null or empty input, otherwise upper-cases only the first char, so
    // "villa" becomes "Villa".
    return (TextUtils.isEmpty(original)) ? "Other" : original.substring(0, 1).toUpperCase() + original.substring(1);
  }

  public void setCurrency(String currency) {
    Currency = currency;
  }

  public void setDescription(String description) {
    Description = description;
  }

  public void setImages(String images) {
    Images = images;
  }

  public void setLat(String lat) {
    Lat = lat;
  }

  public void setLng(String lng) {
    Lng = lng;
  }

  public void setLocationId(String locationId) {
    LocationId = locationId;
  }

  public void setName(String name) {
    Name = name;
  }

  public void setNuberOfReviews(Integer nuberOfReviews) {
    NuberOfReviews = nuberOfReviews;
  }

  public void setNumberOfBeds(String numberOfBeds) {
    NumberOfBeds = numberOfBeds;
  }

  public void setPrice(Float price) {
    Price = price;
  }

  public void setPropertyId(String propertyId) {
    PropertyId = propertyId;
  }

  public void setPropertyType(String propertyType) {
    PropertyType = propertyType;
  }

  public void setRating(Float rating) {
    Rating = rating;
  }

  public void setRooms(Integer rooms) {
    Rooms = rooms;
  }

  public void setUrl(String url) {
    Url = url;
  }

  public void setVendor(Vendor vendor) {
    this.vendor = vendor;
  }

  private String shortenString(String original) {
    final int maxLength = 20;
    // Strings longer than 20 chars are cut to their first 19 and followed by " ... [shorten]";
    // shorter, empty and null values are returned as given, so toString may print null.
    return (!TextUtils.isEmpty(original) && original.length() > maxLength) ? original.substring(0, maxLength-1) + " ... [shorten]" : original;
  }


  @Override
  public String toString() {
    // The vendor display name is put before "Images=" with no separator, and only Images and
    // Description are shortened.
    return "{"
        + ((vendor != null) ? vendor.name : "")
        + "Images='" + shortenString(Images) + '\''
        + ", Url='" + Url + '\''
        + ", PropertyId='" + PropertyId + '\''
        + ", Name='" + Name + '\''
        + ", Bedrooms=" + Bedrooms
        + ", Bathrooms=" + Bathrooms
        + ", NumberOfBeds=" + NumberOfBeds
        + ", Price=" + Price
        + ", Ameneties=" + Ameneties
        + ", PropertyType='" + PropertyType + '\''
        + ", Lat='" + Lat + '\''
        + ", Lng='" + Lng + '\''
        + ", Rating=" + Rating
        + ", NuberOfReviews=" + NuberOfReviews
        + ", LocationId='" + LocationId + '\''
        + ", Currency=" + Currency
        + ", Rooms=" + Rooms
        + ", Description='" + shortenString(Description) + '\''
        + '}';
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Parent fields go first because the Parcel constructor calls super(in) before its own reads;
    // any field added here needs a matching read at the same point there.
    super.writeToParcel(dest, flags);
    // Written as the int ordinal, with -1 for a missing vendor, matching the read in the
    // constructor.
    dest.writeInt(vendor == null ? -1 : (this.vendor).ordinal());
    dest.writeString(Images);
    dest.writeString(Url);
    dest.writeValue(Bedrooms);
    dest.writeValue(Bathrooms);
    dest.writeValue(Ameneties);
    dest.writeString(PropertyId);
    dest.writeString(PropertyType);
    dest.writeString(Name);
    dest.writeString(Lat);
    dest.writeString(Lng);
    dest.writeValue(Rating);
    dest.writeValue(NuberOfReviews);
    dest.writeString(LocationId);
    dest.writeString(Description);
    dest.writeValue(Price);
    dest.writeString(Currency);
    dest.writeString(NumberOfBeds);
    dest.writeValue(Rooms);
  }

  /**
   * Android looks up this static CREATOR field to rebuild items, and arrays of items, from a
   * Parcel.
   */
  public static final Creator<SearchResultItem> CREATOR = new Creator<SearchResultItem>() {
    @Override
    public SearchResultItem createFromParcel(Parcel in) {
      return new SearchResultItem(in);
    }

    @Override
    public SearchResultItem[] newArray(int size) {
      return new SearchResultItem[size];
    }
  };

}
