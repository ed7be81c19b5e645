/*
 * Reports whether a runtime permission is currently granted for the given context, using the
 * support library's compat check.
 */
package com.garterix.garterix;

import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionUtils {
    public static boolean hasPermission(Context context, String permission) {
        return android.support.v4.content.ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
