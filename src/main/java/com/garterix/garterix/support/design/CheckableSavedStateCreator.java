/*
 * Rebuilds CheckableFloatingActionButton.SavedState by passing the Parcel to its Parcel
 * constructor, and makes null-filled arrays of the requested size for Parcel's typed-array reads.
 */
package com.garterix.garterix.support.design;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator of CheckableFloatingActionButton.SavedState.
 */
class CheckableSavedStateCreator implements Parcelable.Creator<CheckableFloatingActionButton.SavedState> {

   @Override
   public CheckableFloatingActionButton.SavedState createFromParcel(Parcel source) {
      return new CheckableFloatingActionButton.SavedState(source);
   }

   @Override
   public CheckableFloatingActionButton.SavedState[] newArray(int size) {
      return new CheckableFloatingActionButton.SavedState[size];
   }
}
