/*
 * Static helpers for activity and fragment chores: hiding the system bars, reading orientation,
 * colouring the recents entry, starting speech recognition and checking whether an activity is
 * going away. The only state any method reads is the disabled switch behind isEnabled, which
 * ClusterMapFragment checks before re-clustering.
 */
package com.garterix.garterix.logging;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.speech.RecognizerIntent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.Window;

public class ActivityUtils {

    private static boolean disabled = false;

    private static int cachedColor = -1;

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void applyImmersive(Activity activity) {
        // A null activity is ignored; applyImmersiveToWindow itself needs a non-null window.
        if (activity != null) {
            applyImmersiveToWindow(activity.getWindow());
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void applyImmersiveToWindow(Window window) {
        // Sticky immersive hides the status and navigation bars; an edge swipe shows them briefly
        // and they hide again without the flags being set anew.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    /**
     * True while disabled keeps its starting value of false; ClusterMapFragment skips
     * re-clustering when this returns false.
     */
    public static boolean isEnabled() {
        return !disabled;
    }

    public static boolean isLandscape(Resources resources) {
        return resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static void setTaskColor(Activity activity, int color) {
        // TaskDescription needs API 21, so on older devices this call does nothing and the default
        // recents colour stays.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The label is ApplicationInfo.name and the icon is null, so the system supplies its
            // default icon.
            activity.setTaskDescription(new ActivityManager.TaskDescription(activity.getApplicationInfo().name, null, color));
        }
    }

    public static final void startVoiceRecognition(Fragment fragment, int requestCode) {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // Prompt text is ApplicationInfo.name, the Application class named in the manifest.
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, fragment.getContext().getApplicationInfo().name);
        // The recognised text comes back through the fragment's onActivityResult with the same
        // requestCode, which callers match on there.
        fragment.startActivityForResult(intent, requestCode);
    }

    public static boolean isFinishingOrDestroyed(Activity activity) {
        // isDestroyed exists only from API 17; on older releases only isFinishing is checked, so
        // an activity that is destroyed but not finishing reads false.
        return activity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed());
    }

}
