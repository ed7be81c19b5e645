/*
 * Drives one menu item from network and location-permission status. refreshState derives a state
 * code, where no connectivity (0) overrides missing fine-location permission (1), and both
 * override the available case (-1); setState then picks a title and tinted icon. Only state 0
 * makes the item visible; the other states hide it. It listens for network changes and
 * re-evaluates each time. performAction reacts to the stored state, which remains -1 until
 * updateState or setState runs.
 */
package com.garterix.garterix.widget;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.garterix.garterix.AnalyticsTracker;
import com.garterix.garterix.Navigator;
import com.garterix.garterix.NetworkListener;
import com.garterix.garterix.NetworkMonitor;
import com.garterix.garterix.PermissionUtils;
import com.garterix.garterix.R;
import com.garterix.garterix.fragments.InfoDialogFragment;

public class ConnectivityMenuItem implements NetworkListener
{
	private Drawable    icon;
	/**
	 * Holds the code from the last setState call; performAction branches on it.
	 */
	private int         state = -1;    // -1: location available, 0: no internet, 1: location access not granted
	private AppCompatActivity activity;
	private MenuItem    menuItem;
	private int         titleRes;

	public ConnectivityMenuItem(AppCompatActivity activity, MenuItem menuItem)
	{
		this.activity = activity;
		this.menuItem = menuItem;

		this.icon = null;
		// Default title used if the item is shown before any setState call.
		titleRes = R.string.no_internet_connection;
	}

	private void showMenuItem()
	{
		menuItem.setVisible(true);
		menuItem.setIcon(icon);
		menuItem.setTitle(titleRes);
	}

	private void refreshState()
	{
		int locationState = -1;
		if (! PermissionUtils.hasPermission(activity, android.Manifest.permission.ACCESS_FINE_LOCATION))
		{
			locationState = 1;
		}

		int newState = locationState;
		if (!NetworkMonitor.getInstance(activity).isConnected())
		{
			// Connectivity wins: with no network and no location permission the state is 0, not 1.
			newState = 0;
		}

		setState(newState);
	}

	public void updateState()
	{
		refreshState();
	}

	public void setState(int state)
	{
		this.state = state;

		switch (state)
		{
			case 0:
				// Fires on every call with state 0, including repeated calls while already
				// offline.
				AnalyticsTracker.trackEvent(activity, "notification", "no internet", "Lost internet connection");

				titleRes = R.string.no_internet_connection;
				icon = activity.getResources().getDrawable(R.drawable.icon_wifi);
				// mutate() keeps the red tint on this copy instead of the shared resource
				// drawable.
				icon.mutate().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
				break;

			case 1:
				titleRes = R.string.grantLocationAccess;
				icon = activity.getResources().getDrawable(R.drawable.ic_my_location_black_24dp);
				icon.mutate().setColorFilter(activity.getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
				break;

			case -1:
				titleRes = R.string.showSearchLocation;
				icon = activity.getResources().getDrawable(R.drawable.ic_my_location_black_24dp);
				icon.mutate().setColorFilter(activity.getResources().getColor(R.color.colorPrimaryDark), PorterDuff.Mode.SRC_IN);
				break;
		}

		// Title and icon are prepared for every state, but they are pushed to the menu item only
		// for state 0.
		if (state != 0)
		{
			menuItem.setVisible(false);
		}
		else
		{
			showMenuItem();
		}
	}

	@Override
	public void onNetworkChanged(NetworkInfo networkInfo)
	{
		updateState();
	}

	public int getState()
	{
		return this.state;
	}

	public void performAction()
	{
		switch (state)
		{
			case 1:
				// Either rationale flag (fine or coarse location) sends the user to app settings;
				// otherwise info dialog 2 is shown. State -1 does nothing.
				if (ActivityCompat.shouldShowRequestPermissionRationale(activity, android.Manifest.permission.ACCESS_FINE_LOCATION) || ActivityCompat.shouldShowRequestPermissionRationale(activity, android.Manifest.permission.ACCESS_COARSE_LOCATION))
				{
					Navigator.openAppSettings(this.activity);
					AnalyticsTracker.trackEvent(activity, "view", "location", "Open app's settings");
				}
				else
				{
					InfoDialogFragment.showInfoDialog(this.activity, 2);
				}
				break;

			case 0:
				AnalyticsTracker.trackEvent(activity, "view", "network", "Open network settings");
				activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
				break;
		}
	}
}
