/*
 * Click handler that dismisses the calendar picker dialog without reading or reporting any
 * selected dates.
 */
package com.garterix.garterix;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final CalendarPickerDialogFragment owner;

    CancelClickListener(CalendarPickerDialogFragment dialogFragment) {
        owner = dialogFragment;
    }

    @Override
    public void onClick(View view) {
        owner.dismiss();
    }
}
