// Stand-in for Fabric / Crashlytics / Answers (not served; crash reports go nowhere here); see README.
package com.crashlytics.android.answers;

import android.util.Log;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

/**
 * Events are written to the log only.
 */
public class Answers extends Kit {

    /** Null until Fabric is set up with Crashlytics. */
    public static Answers getInstance() {
        Crashlytics crashlytics = Fabric.getKit(Crashlytics.class);
        return crashlytics == null ? null : crashlytics.answers;
    }

    public void logCustom(CustomEvent event) {
        Log.i("Answers", "Logged custom event: " + event);
    }
}
