/*
 * Base for the app's activities. It reads phone and tablet flags from boolean resources, and it
 * carries the SignalR client's state across activity recreation by saving it into the outgoing
 * bundle and restoring it from the bundle that onCreate receives.
 */
package com.garterix.garterix;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Common abstract class for activities in this app.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public boolean isPhone() {
        return getResources().getBoolean(R.bool.isPhone);
    }

    public boolean isTablet() {
        return getResources().getBoolean(R.bool.isTablet);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A null bundle means a fresh start, so there is nothing saved to restore.
        if (savedInstanceState != null) {
            GarterixApplication
                    .signalRClientFrom(this)
                    .restoreState(savedInstanceState);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        GarterixApplication
                .signalRClientFrom(this)
                .saveState(outState);
    }
}
