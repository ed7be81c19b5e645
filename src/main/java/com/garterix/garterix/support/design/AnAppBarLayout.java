/*
 * Extends the app bar so it tracks its own scroll offset and keeps an expanded flag, which
 * registered listeners hear about whenever it changes. The bar ignores touch input unless made
 * scrollable. onOffsetChanged is the main input: it records the offset and updates the flag,
 * except for the one change right after setExpanded, which sets suppressCallback. The nested
 * ControlScrollBehavior, attached by default, snaps a half-open bar when scrolling stops. Once the
 * bar is fully collapsed, the behaviour slides it further up by the tab strip's height or back
 * down. The view tag "show"/"hide" is the state shared with setExpanded.
 */
package com.garterix.garterix.support.design;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Interpolator;

import com.garterix.garterix.R;

import java.util.HashSet;
import java.util.Set;

/**
 * CoordinatorLayout uses this annotation to attach ControlScrollBehavior when the layout params
 * name no other behaviour.
 */
@CoordinatorLayout.DefaultBehavior(
        AnAppBarLayout.ControlScrollBehavior.class
)
public class AnAppBarLayout extends AppBarLayout implements AppBarLayout.OnOffsetChangedListener {

    /**
     * Set by setExpanded so the next offset callback, caused by that call, does not change the
     * expanded flag.
     */
    private boolean suppressCallback = false;
    
    /**
     * A set, so one listener is never registered twice.
     */
    private Set<ToolbarVisibilityListener> listeners = 
            new HashSet<ToolbarVisibilityListener>();
    
    /**
     * Read by ControlScrollBehavior to decide whether to snap the bar open or shut when a nested
     * scroll stops.
     */
    boolean autoExpand = true;
    
    private boolean expanded = true;

    private boolean scrollable = false;

    /**
     * Makes the first layout with a real size report the current state to listeners.
     */
    private boolean needsInitialExpand = true;

    /**
     * Stored as a non-negative value, the distance the bar has scrolled from fully expanded.
     */
    private int offset;

    public AnAppBarLayout(Context context) {
        this(context, null);
    }

    public AnAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    /**
     * Returns true only when the flag actually changed; listeners are notified only in that case.
     */
    private boolean applyExpanded(boolean expanded) {
        boolean dataChanged = false;
        if (this.expanded != expanded) {
            this.expanded = expanded;
            notifyListeners( this.expanded );
            dataChanged = true;
        }
        return dataChanged;
    }

    private void notifyListeners( boolean expanded ) {
        for (ToolbarVisibilityListener listener : listeners) {
            listener.onToolbarVisibilityChanged(expanded);
        }
    }

    /**
     * True when the bar has scrolled through its whole range; for example, with a range of 200, an
     * offset of 200 is fully collapsed.
     */
    final boolean isFullyCollapsed() {
        return Math.abs(offset) >= getTotalScrollRange();
    }

    /**
     * Called when this view is offset vertically; tracks the offset and
     * updates the expanded state unless the change was caused by setExpanded().
     *
     * @param appBarLayout
     * @param verticalOffset
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

        // verticalOffset is zero or negative as the bar scrolls up, so the absolute value is kept.
        offset = Math.abs(verticalOffset);

        // The flag is cleared after one skip, so only the first offset change after setExpanded is
        // ignored.
        if (suppressCallback) {
            suppressCallback = false;
        } else {
            if (offset == 0) {
                applyExpanded(true);
            } else {
                // Any non-zero offset within the range counts as collapsed; with a range of 200,
                // an offset of 50 gives 150 >= 0, so expanded becomes false.
                if ((appBarLayout.getTotalScrollRange() - offset) >= 0) {
                    applyExpanded(false);
                }
            }
        }
    }

    
    public void addListener(ToolbarVisibilityListener listener) {
        if(listener != null && !listeners.contains(listener))
            listeners.add(listener);
    }
    
    /**
     * Integer division; with a range of 301 the midpoint is 150, so an offset of 149 is mostly
     * expanded and 150 is not.
     */
    public boolean isMostlyExpanded() {
        return offset < (getTotalScrollRange() / 2);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public int getOffset() {
        return offset;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // register for offset changes
        addOnOffsetChangedListener(this);
    }
    
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // unregister from offset changes
        removeOnOffsetChangedListener(this);
        // Listeners are dropped on detach, so they must be added again after the view is
        // reattached.
        listeners.clear();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        needsInitialExpand = true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // With scrollable false, touch events are neither intercepted nor handled, and drags on
        // the bar itself do nothing.
        return scrollable && super.onInterceptTouchEvent(event);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Waits for a layout with a positive right and bottom edge, so listeners are not told the
        // state before the bar has a size.
        if (r > 0 && b > 0 && needsInitialExpand) {
            needsInitialExpand = false;
            // The field is passed to itself, so applyExpanded never reports a change here, and the
            // fallback always notifies listeners once.
            if (!applyExpanded(expanded)) {
                notifyListeners(expanded);
            }
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Assumes the state was produced by onSaveInstanceState below; any other Parcelable fails
        // the cast.
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        setExpanded(ss.expanded);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        ss.expanded = expanded;
        return ss;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return scrollable && super.onTouchEvent(event);
    }

    public void setAutoExpand(boolean value) {
        autoExpand = value;
    }

    @Override
    public void setExpanded(boolean expanded, boolean animated) {
        // Must be set before the super call, because that call moves the bar and triggers
        // onOffsetChanged.
        suppressCallback = true;
        super.setExpanded(expanded, animated);
        
        // If the behaviour has slid the bar up out of view, it is animated back to its resting
        // position and the tag is set to "show", so the behaviour sees it as visible.
        if("hide".equals(getTag())) {
            ViewPropertyAnimator viewPropertyAnimator = animate().translationY(0).setInterpolator(
                    ControlScrollBehavior.interpolator).setDuration(200);
            setTag("show");
            viewPropertyAnimator.start();
        }
    }
    
    public void setScrollable(boolean value ) {
        scrollable = value;
    }

    public static class ControlScrollBehavior extends AppBarLayout.Behavior {
        /**
         * Shared by the hide and show slides and by setExpanded, so the motions look the same.
         */
        static final Interpolator interpolator;
        private static final String TAG = ControlScrollBehavior.class.getSimpleName();
        /**
         * Only ever false in this class, so the behaviour never intercepts or handles direct
         * touches on the bar.
         */
        private static boolean touchEnabled = false;
        /**
         * Running sum of vertical scroll deltas while the bar is fully collapsed; its sign gives
         * the scroll direction.
         */
        private int accumulatedDy;
        /**
         * The two flags stop a second show or hide from starting while one is already requested.
         */
        boolean showAnimationStarted;
        boolean hideAnimationStarted;

        static {
            interpolator = new android.support.v4.view.animation.FastOutLinearInInterpolator();
        }

        public ControlScrollBehavior() {
        }

        public ControlScrollBehavior(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        final void hideToolbar(View view) {
            this.hideAnimationStarted = true;
            // Moves the bar up by the height of the view with id tabs, which must exist inside the
            // bar, over 200 ms.
            ViewPropertyAnimator animator = view.animate().translationY(-view.findViewById(R.id.tabs).getHeight()).setInterpolator(interpolator).setDuration(200L);
            animator.setListener(new HideAnimatorListener(this, view));
            animator.start();
        }

        final void showToolbar(View view) {
            this.showAnimationStarted = true;
            ViewPropertyAnimator animator = view.animate().translationY(0.0F).setInterpolator(interpolator).setDuration(200L);
            animator.setListener(new ShowAnimatorListener(this, view));
            animator.start();
        }

        @Override
        public void onStopNestedScroll(CoordinatorLayout coordinator, AppBarLayout appBar, View target, int type) {
            super.onStopNestedScroll(coordinator, appBar, target, type);
            // The cast means the behaviour works only on an AnAppBarLayout. A fully collapsed bar
            // is left alone so its slide logic stays in charge.
            if(((AnAppBarLayout)appBar).autoExpand && !((AnAppBarLayout)appBar).isFullyCollapsed()) {
                // Snaps to the nearer end; with a range of 200, an offset of 80 expands (80 < 100)
                // and an offset of 120 collapses.
                appBar.setExpanded(((AnAppBarLayout)appBar).getOffset() < appBar.getTotalScrollRange() / 2, true);
            }

        }

        @Override
        public void onNestedPreScroll(CoordinatorLayout coordinator, AppBarLayout appBar, View target, int dx, int dy, int[] consumed, int type) {
            super.onNestedPreScroll(coordinator, appBar, target, dx, dy, consumed, type);
            // A change of scroll direction cancels any running slide and restarts the sum, so the
            // sum reflects only the current direction.
            if(dy > 0 && this.accumulatedDy < 0 || dy < 0 && this.accumulatedDy > 0) {
                appBar.animate().cancel();
                this.accumulatedDy = 0;
            }

            // Partial collapses are handled by the normal app bar scrolling, so the sum is kept at
            // zero until the bar is fully collapsed.
            if(!((AnAppBarLayout)appBar).isFullyCollapsed()) {
                this.accumulatedDy = 0;
            } else {
                this.accumulatedDy += dy;
                // Hides once scrolling down goes past the tab height; with 48 px tabs, a sum of 49
                // triggers it when the tag is "show" or unset and no hide has started.
                if(this.accumulatedDy > appBar.findViewById(R.id.tabs).getHeight() && ("show".equals(appBar.getTag()) || appBar.getTag() == null) && !this.hideAnimationStarted) {
                    this.hideToolbar(appBar);
                } else if(this.accumulatedDy < 0 && ("hide".equals(appBar.getTag()) || appBar.getTag() == null) && !this.showAnimationStarted) {
                    this.showToolbar(appBar);
                }
            }

        }

        @Override
        public boolean onInterceptTouchEvent(CoordinatorLayout coordinator, AppBarLayout appBar, MotionEvent event) {
            return touchEnabled && super.onInterceptTouchEvent(coordinator, appBar, event);
        }

        @Override
        public boolean onStartNestedScroll(CoordinatorLayout coordinator, AppBarLayout appBar, View child, View target, int nestedScrollAxes, int type) {
            return super.onStartNestedScroll(coordinator, appBar, child, target, nestedScrollAxes, type);
        }

        @Override
        public boolean onTouchEvent(CoordinatorLayout coordinator, AppBarLayout appBar, MotionEvent event) {
            return touchEnabled && super.onTouchEvent(coordinator, appBar, event);
        }
    }

    public static class OverScrollBehavior extends AppBarLayout.Behavior {
        public OverScrollBehavior() {
        }

        public OverScrollBehavior(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }

    /**
     * Carries the expanded flag through instance-state saving; it is written and read as a boxed
     * Boolean in the same order.
     */
    static class SavedState extends View.BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = new AppBarSavedStateCreator();
        boolean expanded;

        SavedState(Parcel source) {
            super(source);
            // Reads exactly one value, matching the single writeValue in writeToParcel.
            this.expanded = ((Boolean)source.readValue(this.getClass().getClassLoader())).booleanValue();
        }

        SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public String toString() {
            return "AnAppbarLayout.SavedState{" + Integer.toHexString(System.identityHashCode(this)) + " isExpanded=" + this.expanded + "}";
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeValue(Boolean.valueOf(this.expanded));
        }
    }
}
