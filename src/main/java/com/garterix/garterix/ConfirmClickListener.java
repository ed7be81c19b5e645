/*
 * Click handler for the calendar picker's confirm action. It copies every selected calendar day
 * into a fresh list of Date values on the dialog and sorts that list into ascending time order. It
 * then hands the list to the dialog's listener when one is set, and dismisses the dialog in either
 * case.
 */
package com.garterix.garterix;

import android.view.View;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.util.ArrayList;
import java.util.Collections;

class ConfirmClickListener implements View.OnClickListener {
    final CalendarPickerDialogFragment owner;

    ConfirmClickListener(CalendarPickerDialogFragment dialogFragment) {
        owner = dialogFragment;
    }

    @Override
    public void onClick(View view) {
        owner.selectedDates = new ArrayList<>();
        for (CalendarDay day : owner.calendarView.getSelectedDates()) {
            owner.selectedDates.add(day.getDate());
        }
        // The calendar lists a range's end days before the days between them.
        Collections.sort(owner.selectedDates);
        if(owner.listener != null) {
            owner.listener.onDatesSelected(owner.selectedDates);
        }

        owner.dismiss();
    }
}
