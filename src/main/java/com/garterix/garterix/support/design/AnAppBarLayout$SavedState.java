package com.garterix.garterix.support.design;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * Keeps the expanded flag across state save and restore.
 */
class AnAppBarLayout$SavedState extends View.BaseSavedState {
   public static final Parcelable.Creator<AnAppBarLayout$SavedState> CREATOR = new AppBarSavedStateCreator();
   boolean expanded;

   AnAppBarLayout$SavedState(Parcel source) {
      super(source);
      // It is read back in the order writeToParcel wrote it, after the superclass state.
      this.expanded = ((Boolean)source.readValue(this.getClass().getClassLoader())).booleanValue();
   }

   AnAppBarLayout$SavedState(Parcelable superState) {
      super(superState);
   }

   @Override
   public String toString() {
      return "AnAppbarLayout.SavedState{" + Integer.toHexString(System.identityHashCode(this)) + " isExpanded=" + this.expanded + "}";
   }

   @Override
   public void writeToParcel(Parcel out, int flags) {
      super.writeToParcel(out, flags);
      // Written as a boxed value, so the reader must unbox it with the same cast.
      out.writeValue(Boolean.valueOf(this.expanded));
   }
}
