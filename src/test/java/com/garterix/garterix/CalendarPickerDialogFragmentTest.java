/*
 * Drives CalendarPickerDialogFragment inside a FiltersHostActivity under Robolectric. setUp shows
 * the dialog, tagged calendar, for the 10th and 11th of next month, with a listener that adds each
 * list of dates it receives to handed. Tests tap day views found by walking the view tree, press
 * the dialog's positive or negative button, and recreate the activity to check that the chosen
 * days survive and that a reattached listener still receives them.
 */
package com.garterix.garterix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class CalendarPickerDialogFragmentTest {

    private ActivityController<FiltersHostActivity> controller;
    private List<List<Date>> handed = new ArrayList<>();
    /** Days of next month: the form's current dates are the 10th and 11th. */
    private Calendar month;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(FiltersHostActivity.class).setup();
        // Today moved one month ahead; day() uses only its year and month.
        month = Calendar.getInstance();
        month.add(Calendar.MONTH, 1);
        new CalendarPickerDialogFragment().showForDates(fm(), Arrays.asList(day(10), day(11)), handed::add);
        // The dialog is shown through a fragment transaction, so the looper must run before
        // dialog() can find it.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private FragmentManager fm() {
        return controller.get().getSupportFragmentManager();
    }

    private CalendarPickerDialogFragment dialog() {
        return (CalendarPickerDialogFragment) fm().findFragmentByTag("calendar");
    }

    private Date day(int dayOfMonth) {
        return CalendarDay.from(month.get(Calendar.YEAR), month.get(Calendar.MONTH), dayOfMonth).getDate();
    }

    /** Taps the calendar's day view of the given day of next month. */
    private void tap(int dayOfMonth) {
        View day = find(dialog().calendarView, CalendarDay.from(day(dayOfMonth)));
        day.performClick();
        idle();
    }

    private static View find(View view, CalendarDay date) {
        // Depth-first search: only a visible view of class DayView whose getDate equals the date
        // counts, so a hidden view with the same date is skipped.
        if (view.getClass().getSimpleName().equals("DayView") && view.getVisibility() == View.VISIBLE
                && date.equals(ReflectionHelpers.callInstanceMethod(view, "getDate"))) {
            return view;
        }
        // The loop condition also checks for ViewGroup, so a plain view that does not match
        // returns null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), date);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private void click(int buttonId) {
        // The button is looked up in the dialog window's views, and the looper then runs so the
        // click's dismissal completes.
        dialog().getDialog().findViewById(buttonId).performClick();
        idle();
    }

    private Set<CalendarDay> days(int... daysOfMonth) {
        Set<CalendarDay> days = new HashSet<>();
        for (int dayOfMonth : daysOfMonth) {
            days.add(CalendarDay.from(day(dayOfMonth)));
        }
        return days;
    }

    private List<CalendarDay> selected() {
        return dialog().calendarView.getSelectedDates();
    }

    @Test
    public void confirmHandsCheckInAndCheckOutToTheListener() {
        // The first tap picks check-in and the second picks check-out; the listener gets the whole
        // range, starting with the check-in and ending with the check-out.
        tap(14);
        tap(18);
        click(R.id.positiveButton);

        assertEquals(1, handed.size());
        List<Date> dates = handed.get(0);
        assertEquals(day(14), dates.get(0));
        assertEquals(day(18), dates.get(dates.size() - 1));
        // A confirmed dialog is no longer in the fragment manager.
        assertNull(dialog());
    }

    @Test
    public void cancelHandsNothing() {
        tap(14);
        click(R.id.negativeButton);

        // Cancelling hands the listener nothing and also dismisses the dialog.
        assertTrue(handed.isEmpty());
        assertNull(dialog());
    }

    @Test
    public void theChosenRangeSurvivesRecreation() {
        tap(14);
        tap(18);
        controller.recreate();
        idle();
        // After recreation, every day from the 14th to the 18th is selected; the days are compared
        // as a set, so their order is not checked.
        assertEquals(days(14, 15, 16, 17, 18), new HashSet<>(selected()));

        // the form hands its listener to the restored dialog
        CalendarPickerDialogFragment.reattachListener(fm(), handed::add);
        // The list handed over holds all five days in order, not just the two that were tapped.
        click(R.id.positiveButton);
        assertEquals(Arrays.asList(day(14), day(15), day(16), day(17), day(18)), handed.get(0));
    }

    @Test
    public void oneChosenDaySurvivesRecreation() {
        tap(14);
        controller.recreate();
        idle();
        // A single tap, the check-in day alone, is restored as well.
        assertEquals(days(14), new HashSet<>(selected()));
    }
}
