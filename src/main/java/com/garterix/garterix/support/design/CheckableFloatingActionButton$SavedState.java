package com.garterix.garterix.support.design;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

class CheckableFloatingActionButton$SavedState extends View.BaseSavedState {
   public static final Parcelable.Creator<CheckableFloatingActionButton$SavedState> CREATOR = new CheckableSavedStateCreator();
   boolean checked;

   CheckableFloatingActionButton$SavedState(Parcel source) {
      super(source);
      // A null class loader is enough here because the stored value is a Boolean.
      this.checked = ((Boolean)source.readValue((ClassLoader)null)).booleanValue();
   }

   CheckableFloatingActionButton$SavedState(Parcelable superState) {
      super(superState);
   }

   @Override
   public String toString() {
      return "CheckableFloatingActionButton.SavedState{" + Integer.toHexString(System.identityHashCode(this)) + " checked=" + this.checked + "}";
   }

   @Override
   public void writeToParcel(Parcel out, int flags) {
      super.writeToParcel(out, flags);
      out.writeValue(Boolean.valueOf(this.checked));
   }
}
