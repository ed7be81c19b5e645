package com.garterix.garterix;

import android.content.Context;

public class PermissionUtils {
    public static boolean hasPermission(Context context, String permission) {
        // A result of 0 means the permission is granted.
        return android.support.v4.content.ContextCompat.checkSelfPermission(context, permission) == 0;
    }
}
