package com.garterix.garterix.support.design;

import android.content.Context;
import android.os.Parcelable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewPropertyAnimator;

import java.util.HashSet;
import java.util.Set;

@CoordinatorLayout.DefaultBehavior(
        AnAppBarLayout$ControlScrollBehavior.class
)
public class AnAppBarLayout extends AppBarLayout implements AppBarLayout.OnOffsetChangedListener {

    /**
     * Set by setExpanded so the next offset callback does not overwrite the state it requested.
     */
    private boolean suppressCallback = false;
    
    private Set<ToolbarVisibilityListener> listeners = 
            new HashSet<ToolbarVisibilityListener>();
    
    boolean autoExpand = true;
    
    private boolean expanded = true;

    private boolean scrollable = false;

    private boolean needsInitialExpand = true;

    private int offset;

    public AnAppBarLayout(Context context) {
        this(context, null);
    }

    public AnAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    /**
     * Returns true and notifies listeners only when the value really changes.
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

    final boolean isFullyCollapsed() {
        // An offset at or beyond the total scroll range counts as fully collapsed.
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

        // The offset is stored as a positive value, so 0 means fully expanded.
        offset = Math.abs(verticalOffset);

        if (suppressCallback) {
            suppressCallback = false;
        } else {
            if (offset == 0) {
                applyExpanded(true);
            } else {
                // The difference is never negative while the offset stays within the range, so any
                // non-zero offset marks the bar collapsed.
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
    
    public boolean isMostlyExpanded() {
        // Integer division: with a range of 201, offsets 0-99 count as mostly expanded.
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
        // Listeners are dropped on detach and must register again after the view is reattached.
        listeners.clear();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        needsInitialExpand = true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return scrollable && super.onInterceptTouchEvent(event);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs once after the first layout with a real size, so listeners always get the initial
        // state even when it did not change.
        if (r > 0 && b > 0 && needsInitialExpand) {
            needsInitialExpand = false;
            boolean diff = applyExpanded(expanded);
            if (!diff) {
                notifyListeners(expanded);
            }
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        AnAppBarLayout$SavedState ss = (AnAppBarLayout$SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        setExpanded(ss.expanded);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        AnAppBarLayout$SavedState ss = new AnAppBarLayout$SavedState(superState);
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
        // Only the first offset callback after this call is ignored.
        suppressCallback = true;
        super.setExpanded(expanded, animated);
        
        // Undoes a hide done by ControlScrollBehavior, so expanding always brings the bar back
        // into view.
        if("hide".equals(getTag())) {
            ViewPropertyAnimator viewPropertyAnimator = animate().translationY(0).setInterpolator(
                    AnAppBarLayout$ControlScrollBehavior.interpolator).setDuration(200);
            setTag("show");
            viewPropertyAnimator.start();
        }
    }
    
    public void setScrollable(boolean value ) {
        scrollable = value;
    }
}
