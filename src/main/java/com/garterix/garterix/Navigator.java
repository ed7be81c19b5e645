/*
 * Static helpers that start screens from an activity. One opens the system details page for this
 * app. One opens a detail screen that receives a parcelable under "state.search.item", with
 * optional shared-element transitions. One opens a web view with a fixed blog address.
 */
package com.garterix.garterix;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.provider.Settings;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.garterix.garterix.web.WebviewActivity;

public class Navigator {

    public static void openAppSettings(Activity activity){
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package" scheme with this app's package name makes the settings screen show this
        // app's own details.
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        activity.startActivity(intent);
    }

    static void startActivityWithTransition(Activity context, Class<? extends AppCompatActivity> destinationActivity,
                                                    Parcelable model, Pair<View, String>... sharedElements) {
        Intent intent = new Intent(context, destinationActivity);

        intent.putExtra("state.search.item", model);

        // In Lollipop (API 21), if there are any shared elements specified,
        // start the detail activity using only the elements.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // When no shared elements are passed, the varargs array is empty and the plain start
            // is used; a null array takes the same path.
            if (sharedElements != null && sharedElements.length > 0) {
                // Each pair links a view to its transition name, so the started activity can
                // animate the matching views.
                context.startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(context, sharedElements)
                        .toBundle());
            } else {
                // Otherwise, start the detail activity without any shared elements.
                context.startActivity(intent);
            }
        } else {
            // For pre-Lollipop, start the detail activity as normal.
            context.startActivity(intent);
        }
    }

    public static void openBlog(Activity context) {
        Intent intent = new Intent(context, WebviewActivity.class);
        intent.putExtra("extra.url","http://blog.example");
        context.startActivity(intent);
    }
}
