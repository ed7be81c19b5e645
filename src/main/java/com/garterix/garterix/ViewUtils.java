/*
 * Static view helpers: dp-to-pixel conversion, drawable-to-bitmap conversion for map marker icons,
 * visibility setters for single views, view arrays and activity view ids, and animation starters.
 * The animated show, hide and play helpers delegate to AnimationHelper. animateHeight and
 * animateProgress build HeightAnimation and ProgressAnimation with a decelerating interpolator.
 * The bulk setters route through show, hide and makeInvisible, which skip null views.
 */
package com.garterix.garterix;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;

public class ViewUtils {
    /**
     * The cast truncates the float result, so 1 dp at density 1.5 gives 1 px, not 2.
     */
    public static int dpToPx(Resources res, int dp) {
        // e.g. 10 dp at density 3.0 gives 30 px.
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, res.getDisplayMetrics());
    }

    /**
     * Returns a BitmapDrawable's own bitmap when it has one; otherwise draws the drawable into a
     * new ARGB_8888 bitmap of its intrinsic size.
     */
    public static Bitmap toBitmap(Drawable drawable) {
        if(drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable)drawable;
            if(bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }

        Bitmap bitmap;
        if(drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Config.ARGB_8888);
        } else {
            // Drawables without an intrinsic size, such as a plain color, report -1 and get a 1×1
            // bitmap.
            bitmap = Bitmap.createBitmap(1, 1, Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        // The bounds must be set before draw so that the drawable fills the whole new bitmap.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * true reveals the view through showAnimated; false hides it with gone=true, so the view ends
     * GONE, and this happens only if it was VISIBLE.
     */
    public static final Animation animateShowOrHide(boolean show, View view, int animationId) {
        return show?AnimationHelper.showAnimated(view, animationId):AnimationHelper.startHiding(view, animationId, true);
    }

    public static void show(View v) {
        setVisibility(v, View.VISIBLE);
    }

    /**
     * Null views are ignored, as in each single-view setter here.
     */
    public static void setVisibility(View view, int visibility) {
        if(view != null) {
            view.setVisibility(visibility);
        }

    }

    public static final void hide(View view) {
        if(view != null) {
            view.setVisibility(View.GONE);
        }

    }

    /**
     * Uses GONE, so hidden views give up their layout space; null entries are skipped.
     */
    public static void hideAll(View... views) {
        int count = views.length;

        for(int index = 0; index < count; ++index) {
            View view = views[index];
            hide(view);
        }

    }

    /**
     * Animates over 900 ms, starting from the raw params.height, so a MATCH_PARENT (-1) or
     * WRAP_CONTENT (-2) height starts from that constant rather than from the measured size.
     */
    public static void animateHeight(final View view, int heightDelta, boolean collapse) {
        final ViewGroup.LayoutParams params = view.getLayoutParams();
        int startHeight = params.height;
        Resources resources = view.getResources();
        // The 220 dp cap applies only when collapsing; at density 2.0 it is 440 px.
        int maxHeight = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 220.0F, resources.getDisplayMetrics());
        // HeightAnimation takes the delta first; it is added to the current height.
        HeightAnimation animation = new HeightAnimation(heightDelta, startHeight, params, collapse, maxHeight, view);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setDuration(900L);
        view.startAnimation(animation);
    }

    /**
     * Each call starts from the bar's current value and replaces any running animation, so a call
     * made mid-animation continues from wherever the bar is.
     */
    public static void animateProgress(ProgressBar bar, int targetProgress) {
        int startProgress = bar.getProgress();
        // Animates from the current progress to targetProgress over 500 ms, e.g. 20 to 80 adds 60.
        int delta = targetProgress - startProgress;
        ProgressAnimation animation = new ProgressAnimation(delta, startProgress, bar);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setDuration(500L);
        bar.startAnimation(animation);
    }

    /**
     * Stops at the first entry that is not VISIBLE and returns true for an empty array; entries
     * must be non-null.
     */
    public static boolean areAllVisible(View... views) {
        int index = 0;

        for(int count = views.length; index < count; ++index) {
            View view = views[index];
            if(view.getVisibility() != View.VISIBLE) {
                return false;
            }
        }

        return true;
    }

    /**
     * Hidden here means GONE. Every id must resolve to a view in the activity.
     */
    public static void setVisibilityForIds(boolean visible, Activity activity, int... ids) {
        int count = ids.length;

        for(int index = 0; index < count; ++index) {
            int vid = ids[index];
            activity.findViewById(vid).setVisibility(visible?View.VISIBLE:View.GONE);
        }

    }

    /**
     * allVisible takes precedence over allHidden. For example, (false, true) hides the views with
     * GONE, and (false, false) makes them INVISIBLE.
     */
    public static void setVisibilityMulti(boolean allVisible, boolean allHidden, View... views) {
        if(allVisible) {
            showAll(views);
        } else if(allHidden) {
            hideAll(views);
        } else {
            makeAllInvisible(views);
        }

    }

    /**
     * Hidden here means INVISIBLE, so the views keep their layout space, unlike with hideAll.
     */
    public static void setVisibilityAll(boolean allVisible, View... views) {
        if(allVisible) {
            showAll(views);
        } else {
            makeAllInvisible(views);
        }

    }

    public static void showAll(View... views) {
        int count = views.length;

        for(int index = 0; index < count; ++index) {
            View view = views[index];
            show(view);
        }

    }

    /**
     * Plays only on a VISIBLE view and leaves its visibility unchanged; otherwise it returns null.
     */
    public static final Animation playAnimation(View view, int animationId) {
        return AnimationHelper.startIfVisible(view, animationId);
    }

    /**
     * Rasterizes the drawable resource first, so a drawable that is not a bitmap can still serve
     * as a map marker icon.
     */
    public static com.google.android.gms.maps.model.BitmapDescriptor loadMarkerIcon(Resources resources, int resId) {
        Drawable drawable = resources.getDrawable(resId);
        Bitmap bitmap = toBitmap(drawable);
        return com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    public static void makeInvisible(View view) {
        if(view != null) {
            view.setVisibility(View.INVISIBLE);
        }

    }

    public static void makeAllInvisible(View... views) {
        int count = views.length;

        for(int index = 0; index < count; ++index) {
            View view = views[index];
            makeInvisible(view);
        }

    }
}
