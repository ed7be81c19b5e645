/*
 * Shows a full-width info dialog whose content is chosen by an integer type: 1 for an instant-help
 * screen with a help link, 2 for a location-access prompt. showInfoDialog stores the type on a new
 * fragment and shows it under a fixed tag. onCreateView inflates and tracks the matching layout,
 * and onViewCreated wires the buttons and the help link. onSaveInstanceState keeps the type so a
 * recreated fragment builds the same screen, and the location prompt's positive button asks for
 * fine and coarse location permission before closing. InfoDialogActivity hosts the dialog when it
 * is opened by an intent carrying the type.
 */
package com.garterix.garterix.fragments;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.garterix.garterix.AnalyticsTracker;
import com.garterix.garterix.R;
import com.garterix.garterix.logging.ActivityUtils;
import com.garterix.garterix.presenters.HelpPromoLinkPresenter;

public class InfoDialogFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Tag under which the dialog is added to the fragment manager.
     */
    String dialogTag = "tag.dialog.info";
    /**
     * 1 means instant help and 2 means location access; any other value makes onCreateView throw.
     */
    int dialogType;

    public static void showInfoDialog(AppCompatActivity activity, int type) {
        InfoDialogFragment infoDialogFragment = new InfoDialogFragment();
        infoDialogFragment.showDialog(activity.getSupportFragmentManager(), type);
    }

    /**
     * The type must be set before show(), because onCreateView reads it when the dialog view is
     * first built.
     */
    void showDialog(FragmentManager manager, int dialogType) {
        this.dialogType = dialogType;
        show(manager, dialogTag);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Immersive mode is applied to the activity in landscape, only on KitKat and later.
        if (ActivityUtils.isLandscape(getResources()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ActivityUtils.applyImmersive(getActivity());
        }
        // A recreated fragment comes back through the no-argument constructor with dialogType 0,
        // so without restoring it here the switch below would throw.
        if (savedInstanceState != null) {
            dialogType = savedInstanceState.getInt("extra.dialog.type");
        }
        int layoutResId = 0;
        switch (dialogType) {
            case 2:
                layoutResId = R.layout.dialog_location_grant_access;
                AnalyticsTracker.trackScreen(getActivity(), "InfoDialog: Location");
                break;
            case 1:
                layoutResId = R.layout.dialog_instant_help;
                AnalyticsTracker.trackScreen(getActivity(), "InfoDialog: Help from " + getActivity().getComponentName().getShortClassName());
                break;
        }
        // Still zero when no case matched, for example for type 0 or 3.
        if (layoutResId == 0) {
            throw new IllegalArgumentException("There is no such type of dialog: " + dialogType);
        }
        return inflater.inflate(layoutResId, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        switch (dialogType) {
            case 1:
                HelpPromoLinkPresenter.showPromoLink(view);
                break;
            case 2:
                view.findViewById(R.id.negativeButton).setOnClickListener(this);
                view.findViewById(R.id.positiveButton).setOnClickListener(this);
                // The location dialog shows the help link as well.
                HelpPromoLinkPresenter.showPromoLink(view);
                break;
        }
        // Runs for every type, so the layout of each type must contain a view with this id;
        // without one, findViewById returns null and setOnClickListener throws.
        view.findViewById(R.id.positiveButton).setOnClickListener(this);
    }

    @Override
    public int getTheme() {
        // The base DialogFragment uses this style when it builds the dialog in onCreateDialog.
        return R.style.Dialog_AppTheme;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setOnDismissListener(this);
        // Stretches the dialog across the screen width and sizes its height to the content.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window window = getDialog().getWindow();
        // Copying the current attributes first keeps the window's other settings, so only width
        // and height are replaced each time the dialog starts.
        params.copyFrom(window.getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("extra.dialog.type", dialogType);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.positiveButton:
                // Only the location prompt requests permissions; the hosting activity receives
                // request code 0 in its permission result callback.
                if (dialogType == 2) {
                    AnalyticsTracker.trackEvent(getActivity(), "view", "location", "Request location permission");
                    ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION}, 0);
                }
                // Falls through: both buttons close the dialog.
            case R.id.negativeButton:
                dismiss();
                break;
        }
    }

    public static class InfoDialogActivity extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // On recreation the fragment manager restores the shown dialog itself, so showing it
            // again would stack a second copy. A missing extra yields type 0, which onCreateView
            // rejects.
            if (savedInstanceState == null) {
                InfoDialogFragment.showInfoDialog(this, getIntent().getIntExtra("extra.dialog.type", 0));
            }
        }

    }
}
