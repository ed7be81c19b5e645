/*
 * Tints a drawable with a colour resource and ignores a null drawable.
 */
package com.garterix.garterix.logging;

import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

public class DrawableUtils {

    public static void tintDrawable(Resources resources, Drawable drawable, int colorResId) {
        if (drawable != null) {
            // mutate keeps the filter off other drawables from the same resource; SRC_IN paints
            // the colour where the drawable is opaque.
            drawable.mutate().setColorFilter(resources.getColor(colorResId), PorterDuff.Mode.SRC_IN);
        }
    }

}
