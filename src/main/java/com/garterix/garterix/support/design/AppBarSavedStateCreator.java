/*
 * Rebuilds AnAppBarLayout.SavedState by passing the Parcel to its Parcel constructor, and makes
 * arrays of the requested size.
 */
package com.garterix.garterix.support.design;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator of AnAppBarLayout.SavedState.
 */
class AppBarSavedStateCreator implements Parcelable.Creator<AnAppBarLayout.SavedState> {

   @Override
   public AnAppBarLayout.SavedState createFromParcel(Parcel source) {
      return new AnAppBarLayout.SavedState(source);
   }

   @Override
   public AnAppBarLayout.SavedState[] newArray(int size) {
      return new AnAppBarLayout.SavedState[size];
   }
}
