package com.garterix.garterix;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.garterix.garterix.logging.ActivityUtils;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Date range picker shown as a dialog; the chosen range is kept in the calendar view and restored
 * from the saved state after recreation.
 */
public class CalendarPickerDialogFragment extends DialogFragment {

    private View rootView;

    DateSelectionListener listener;
    /**
     * Holds the dates handed in by showForDates; only the first two are used, as start and end of
     * the range.
     */
    List<Date> selectedDates = new ArrayList<>(2);
    MaterialCalendarView calendarView;

    /**
     * Only reattaches the listener to a "calendar" dialog the manager already holds, for example
     * after recreation; it never creates or shows a new one.
     */
    public static void reattachListener(FragmentManager fragmentManager, DateSelectionListener listener) {
        Fragment fragment = fragmentManager.findFragmentByTag("calendar");
        if (fragment != null && CalendarPickerDialogFragment.class.isInstance(fragment)) {
            ((CalendarPickerDialogFragment) fragment).setListener(listener);
        }
    }

    private View createCalendarView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // inflate the layout for this fragment
        LayoutInflater localInflater = LayoutInflater.from(getContext());
        // A dialog's container is null, so the layout is not attached; the parent check below is
        // only a guard.
        rootView = localInflater.inflate(R.layout.dialog_calendar_material_picker, container, true);

        calendarView = (MaterialCalendarView) rootView.findViewById(R.id.calendarPicker);
        // Range mode: every day of the chosen range shows as selected.
        calendarView.setSelectionMode(MaterialCalendarView.SELECTION_MODE_RANGE);
        // The selection is saved and restored by this fragment; the view's own restore would set
        // range mode again after it, which clears the selection.
        calendarView.setSaveEnabled(false);

        // The first bound set here is the current moment and the second, below, is two years
        // later, so the calendar covers today up to the same day two years on.
        Calendar calendar = Calendar.getInstance();
        calendarView.state().edit().setMinimumDate(calendar).commit();

        // A fresh instance is needed because the first one was handed to the calendar view; adding
        // years to it in place could move the first bound too.
        calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, 2);
        calendarView.state().edit().setMaximumDate(calendar).commit();

        // Ensure no cyclic parents / views when creating calendar view.
        if (rootView.getParent() != null) {
            ((ViewGroup)rootView.getParent()).removeView(rootView);
        }

        // Both buttons are wired after the parent is removed, so they stay on the returned view.
        rootView.findViewById(R.id.positiveButton).setOnClickListener(new ConfirmClickListener(this));
        rootView.findViewById(R.id.negativeButton).setOnClickListener(new CancelClickListener(this));

        return rootView;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        AnalyticsTracker.trackScreen(getActivity(), "Calendar Picker");
        View view = createCalendarView(inflater, container, savedInstanceState);
        // Immersive flags go on the dialog window only in landscape and on KitKat or newer.
        if (ActivityUtils.isLandscape(getResources()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ActivityUtils.applyImmersiveToWindow(getDialog().getWindow());
        }
        return view;
    }

    /**
     * Keeps a copy of the dates, so later changes to the caller's list leave the dialog alone,
     * then shows it under the tag "calendar" that reattachListener() looks up.
     */
    public void showForDates(FragmentManager fragmentManager, List<Date> dates, DateSelectionListener listener) {
        this.listener = listener;
        selectedDates = new ArrayList<>(dates);
        super.show(fragmentManager, "calendar");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Saved state wins over selectedDates, which is not saved and would be gone after
        // recreation.
        if (savedInstanceState != null) {
            // Reads the days written by the save method below: none, one, or the whole range.
            for (CalendarDay day : savedInstanceState.<CalendarDay>getParcelableArrayList("state.calendar.selected-dates")) {
                calendarView.setDateSelected(day, true);
            }

            CalendarDay currentDay = savedInstanceState.getParcelable("state.calendar.current-day");
            calendarView.setCurrentDate(currentDay);
        } else if (selectedDates != null && selectedDates.size() > 1) {
            calendarView.selectRange(CalendarDay.from(selectedDates.get(0)), CalendarDay.from(selectedDates.get(1)));
            calendarView.setCurrentDate(selectedDates.get(0));
        }
    }

    public void setListener(DateSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getTheme() {
        /*
         * Resource identifier: For a style resource,
         * a runtime theme the system uses to style the fragment
         */
        return R.style.Dialog_AppTheme;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog;

        // On phones the dialog window is widened to full width after the base dialog is built; on
        // other devices it keeps its default size.
        if (((BaseActivity)getActivity()).isPhone()) {
            dialog = super.onCreateDialog(savedInstanceState);

            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window window = dialog.getWindow();
            lp.copyFrom(window.getAttributes());
            //This makes the dialog take up the full width
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        } else {
            dialog = super.onCreateDialog(savedInstanceState);
        }

        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The width is set again here because the window size set when the dialog was built may
        // not hold once it is shown.
        if (((BaseActivity)getActivity()).isPhone()) {
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window window = getDialog().getWindow();
            lp.copyFrom(window.getAttributes());
            //This makes the dialog take up the full width
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);

        // The keys written here must match the ones read when the view is restored.
        bundle.putParcelableArrayList("state.calendar.selected-dates", new ArrayList<>(calendarView.getSelectedDates()));
        bundle.putParcelable("state.calendar.current-day", calendarView.getCurrentDate());
    }

}
