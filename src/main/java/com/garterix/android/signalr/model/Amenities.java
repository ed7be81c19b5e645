/*
 * Maps amenity names to single-bit flags and tests an item's combined amenity bit mask against
 * them. The fields start as distinct powers of two, from 1 to 16384, but Gson can replace them
 * from the JSON keys named in the annotations, and a parcel can carry other values. The named has
 * methods therefore read the instance's own fields. A mask holding several amenities is the sum of
 * their bits, and each test is a bitwise AND checked for a non-zero result.
 */
package com.garterix.android.signalr.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Amenities implements Parcelable {
    @SerializedName("internet")
    @Expose
    private int internet             = 1;
    @SerializedName("pets")
    @Expose
    private int pets                 = 2;
    @SerializedName("microwave")
    @Expose
    private int microwave            = 4;
    @SerializedName("kitchen")
    @Expose
    private int kitchen              = 8;
    @SerializedName("tv")
    @Expose
    private int tv                   = 16;
    @SerializedName("pool")
    @Expose
    private int pool                 = 32;
    @SerializedName("hottub")
    @Expose
    private int hottub               = 64;
    @SerializedName("parking")
    @Expose
    private int parking              = 128;
    @SerializedName("fireplace")
    @Expose
    private int fireplace            = 256;
    @SerializedName("airconditioning")
    @Expose
    private int airconditioning      = 512;
    @SerializedName("laundry")
    @Expose
    private int laundry              = 1024;
    @SerializedName("balcony")
    @Expose
    private int balcony              = 2048;
    @SerializedName("nosmoking")
    @Expose
    private int nosmoking            = 4096;
    @SerializedName("heating")
    @Expose
    private int heating              = 8192;
    @SerializedName("elevator")
    @Expose
    private int elevator             = 16384;

    public Amenities() {
        // the bit values come from the field initializers
    }

    /**
     * Reads the fifteen values in the same order writeToParcel writes them.
     */
    protected Amenities(Parcel in) {
        internet = in.readInt();
        pets = in.readInt();
        microwave = in.readInt();
        kitchen = in.readInt();
        tv = in.readInt();
        pool = in.readInt();
        hottub = in.readInt();
        parking = in.readInt();
        fireplace = in.readInt();
        airconditioning = in.readInt();
        laundry = in.readInt();
        balcony = in.readInt();
        nosmoking = in.readInt();
        heating = in.readInt();
        elevator = in.readInt();
    }

    public boolean hasAirconditioning(int value) {
        return (value & airconditioning) > 0;
    }

    /**
     * Returns true only when every value passes hasAmenity, and returns true for an empty list.
     * Each amenity is itself a mask, so an amenity with several bits passes if any one of them is
     * set: with value 1, an amenity of 3 passes because 1 & 3 is 1.
     */
    public boolean hasAllAmenities(int value, Iterable<Integer> amenities) {
        for (int amenity : amenities) {
            if (!hasAmenity(value, amenity)) {
                return false;
            }
        }
        return true;
    }

    /**
     * With value 9, which is internet (1) plus kitchen (8), hasAmenity(9, 8) is true and
     * hasAmenity(9, 2) is false. All the default bits sit below the sign bit, so any of them that
     * is set gives a positive result.
     */
    public boolean hasAmenity(int value, int amenity) {
        return (value & amenity) > 0;
    }

    public boolean hasBalcony(int value) {
        return (value & balcony) > 0;
    }

    public boolean hasElevator(int value) {
        return (value & elevator) > 0;
    }

    public boolean hasFireplace(int value) {
        return (value & fireplace) > 0;
    }

    public boolean hasHeating(int value) {
        return (value & heating) > 0;
    }

    public boolean hasHottub(int value) {
        return (value & hottub) > 0;
    }

    public boolean hasInternet(int value) {
        return (value & internet) > 0;
    }

    public boolean hasKitchen(int value) {
        return (value & kitchen) > 0;
    }

    public boolean hasLaundry(int value) {
        return (value & laundry) > 0;
    }

    public boolean hasMicrowave(int value) {
        return (value & microwave) > 0;
    }

    public boolean hasNosmoking(int value) {
        return (value & nosmoking) > 0;
    }

    public boolean hasParking(int value) {
        return (value & parking) > 0;
    }

    public boolean hasPets(int value) {
        return (value & pets) > 0;
    }

    public boolean hasPool(int value) {
        return (value & pool) > 0;
    }

    public boolean hasTv(int value) {
        return (value & tv) > 0;
    }

    /**
     * Lists the current bit values, which may differ from the defaults after parsing or
     * unparcelling.
     */
    @Override
    public String toString() {
        return "Amenities{" +
                "internet=" + internet +
                ", pets=" + pets +
                ", microwave=" + microwave +
                ", kitchen=" + kitchen +
                ", tv=" + tv +
                ", pool=" + pool +
                ", hottub=" + hottub +
                ", parking=" + parking +
                ", fireplace=" + fireplace +
                ", airconditioning=" + airconditioning +
                ", laundry=" + laundry +
                ", balcony=" + balcony +
                ", nosmoking=" + nosmoking +
                ", heating=" + heating +
                ", elevator=" + elevator +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all fifteen values, so the receiver keeps any bits that differ from the defaults.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(internet);
        parcel.writeInt(pets);
        parcel.writeInt(microwave);
        parcel.writeInt(kitchen);
        parcel.writeInt(tv);
        parcel.writeInt(pool);
        parcel.writeInt(hottub);
        parcel.writeInt(parking);
        parcel.writeInt(fireplace);
        parcel.writeInt(airconditioning);
        parcel.writeInt(laundry);
        parcel.writeInt(balcony);
        parcel.writeInt(nosmoking);
        parcel.writeInt(heating);
        parcel.writeInt(elevator);
    }

    /**
     * Android looks up this public static CREATOR field to rebuild instances from a parcel.
     */
    public static final Parcelable.Creator<Amenities> CREATOR = new AmenitiesCreator();
}
