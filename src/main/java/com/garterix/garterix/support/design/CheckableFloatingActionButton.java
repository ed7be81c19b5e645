/*
 * A floating action button that acts as a checkable toggle. Each click flips the checked state,
 * adds state_checked to the drawable state for selectors, and reports the change through a
 * CompoundButton listener unless the change is silent. The checked state is saved and restored
 * without notifying the listener. AppBarFabBehavior ties the toggle to the app bar: it watches the
 * bar's scroll position and posts handler messages whenever the FAB's target switches between the
 * tab strip and the corner.
 */
package com.garterix.garterix.support.design;

import android.content.Context;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Checkable;
import android.widget.CompoundButton;

import com.garterix.garterix.R;
import com.garterix.garterix.ViewUtils;

public class CheckableFloatingActionButton extends FloatingActionButton implements Checkable, android.view.View.OnClickListener {
	
	/**
	 * Merged into the drawable state while checked, so state-list drawables can show a checked
	 * look.
	 */
	private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

	private boolean checked;
	private CompoundButton.OnCheckedChangeListener checkedChangeListener;
	
	/**
	 * True only during setCheckedSilent, and it suppresses the listener call.
	 */
	private boolean silentUpdate = false;
	
	public CheckableFloatingActionButton(Context context) {
		this(context, null, -1);
	}

	public CheckableFloatingActionButton(Context context, AttributeSet attrs) {
		this(context, attrs, -1);
	}

	public CheckableFloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// The button is always its own click listener, so a click always goes through toggle.
		setOnClickListener(this);
	}
	
	private void notifyCheckedChanged() {
		// The button is not a CompoundButton, so null is passed in place of the button argument.
		if(checkedChangeListener != null)
			checkedChangeListener.onCheckedChanged(null, checked);
	}
	
	public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
		this.checkedChangeListener = listener;
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public void onClick(View v) {
		toggle();
	}

	@Override
	public int[] onCreateDrawableState(final int extraSpace) {
		// Asks for one extra slot so mergeDrawableStates has room for state_checked.
		final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
		if (isChecked()) {
			mergeDrawableStates(drawableState, CHECKED_STATE_SET);
		}
		return drawableState;
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		SavedState ss = (SavedState) state;
		super.onRestoreInstanceState(ss.getSuperState());
		// Silent, so restoring state does not fire the listener as if the user had clicked.
		setCheckedSilent(ss.checked);
	}

	@Override
	public Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();
		
		SavedState ss = new SavedState(superState);
		ss.checked = isChecked();
		return ss;
	}

	@Override
	public void setChecked(boolean checked) {
		// The drawable state is refreshed only on a real change, but the listener is notified even
		// when the value is unchanged, unless the update is silent.
		if (this.checked != checked) {
			this.checked = checked;
			refreshDrawableState();
		}
		
		if (!silentUpdate)
			notifyCheckedChanged();
	}
	
	/**
	 * Callers that need no callback, such as state restore, use this; the flag is reset right
	 * after the call.
	 */
	public void setCheckedSilent(boolean checked) {
		silentUpdate  = true;
		setChecked(checked);
		silentUpdate = false;
	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		// The argument is ignored; registering any other listener keeps this button as the
		// listener, so toggling cannot be replaced.
		super.setOnClickListener(this);
	}

	@Override
	public void toggle() {
		setChecked(!checked);
	}

	/**
	 * Watches the app bar and, each time it crosses between mostly expanded (target: the tab strip)
	 * and mostly collapsed (target: the bottom-end corner), has FabToggleHandler flip the FAB's
	 * checked state, with a rotation when the FAB is visible. The target and its gravity are only
	 * recorded; the FAB is never moved.
	 */
	public static class AppBarFabBehavior extends CoordinatorLayout.Behavior<FloatingActionButton> {
		/**
		 * Cached on first use by ensureViews.
		 */
		private AppBarLayout appBarLayout;
		private View tabsView;
		/**
		 * Taken from the first child the behaviour sees, which must be a
		 * CheckableFloatingActionButton.
		 */
		CheckableFloatingActionButton fab;
		private final int bottomEndGravity;
		private final int centerGravity;
		/**
		 * Starts as the tab strip, so no message is sent until the bar first becomes mostly
		 * collapsed.
		 */
		private int targetViewId;
		private int targetGravity;
		private Handler handler;

		public AppBarFabBehavior(Context context, AttributeSet attrs) {
			super(context, attrs);
			this.bottomEndGravity = Gravity.BOTTOM | Gravity.END;
			this.centerGravity = Gravity.CENTER;
			this.targetViewId = R.id.tabs;
			this.targetGravity = Gravity.CENTER;
			// Receives message 0 when the bar becomes mostly expanded and message 1 when it
			// becomes mostly collapsed.
			this.handler = new FabToggleHandler(this);
		}

		/**
		 * Looks up the app bar and tabs by id once; the app bar must be an AnAppBarLayout for the
		 * later cast.
		 */
		private void ensureViews(CoordinatorLayout parent) {
			if(this.appBarLayout == null) {
				this.appBarLayout = (AppBarLayout)parent.findViewById(R.id.appbar);
			}

			if(this.tabsView == null) {
				this.tabsView = parent.findViewById(R.id.tabs);
			}

		}

		public boolean layoutChild(CoordinatorLayout parent, FloatingActionButton child, int layoutDirection) {
			return super.onLayoutChild(parent, child, layoutDirection);
		}

		public boolean dependsOnAppBar(CoordinatorLayout parent, FloatingActionButton child, View dependency) {
			// Any AppBarLayout sibling makes this behaviour get onDependentViewChanged calls.
			return AppBarLayout.class.isInstance(dependency);
		}

		@Override
		public boolean onLayoutChild(CoordinatorLayout parent, FloatingActionButton child, int layoutDirection) {
			return this.layoutChild(parent, child, layoutDirection);
		}

		public boolean updateGravityForAppBar(CoordinatorLayout parent, FloatingActionButton child, View dependency) {
			boolean changed = false;
			this.ensureViews(parent);
			if(this.fab == null) {
				this.fab = (CheckableFloatingActionButton)child;
			}

			// hidden on tablets
			if(this.fab.getResources().getBoolean(R.bool.isTablet)) {
				ViewUtils.hide(this.fab);
			}

			// For example, with a range of 300 and an offset of 200, the bar is not mostly
			// expanded, so the target becomes the coordinator layout and message 1 is sent.
			boolean expanded = ((AnAppBarLayout)this.appBarLayout).isMostlyExpanded();
			int newGravity;
			int newTargetId;
			if(expanded) {
				newGravity = Gravity.CENTER;
				newTargetId = R.id.tabs;
			} else {
				newTargetId = R.id.coordinatorLayout;
				newGravity = Gravity.BOTTOM | Gravity.END;
			}

			// The target is compared with the last recorded one, so messages are sent only on a real
			// switch.
			if(newTargetId != this.targetViewId) {
				this.targetViewId = newTargetId;
				this.targetGravity = newGravity;
				// Pending messages are removed first, so a quick back-and-forth leaves only the
				// latest switch queued.
				this.handler.removeMessages(0);
				this.handler.removeMessages(1);
				// A zero delay still posts the message, so the toggle runs after the current
				// dependency callback returns.
				this.handler.sendEmptyMessageDelayed(expanded ? 0 : 1, 0L);
				changed = true;
			}

			// Reports true on a switch, although the child's layout has not been changed.
			return changed;
		}

		@Override
		public boolean layoutDependsOn(CoordinatorLayout parent, FloatingActionButton child, View dependency) {
			return this.dependsOnAppBar(parent, child, dependency);
		}

		@Override
		public boolean onDependentViewChanged(CoordinatorLayout parent, FloatingActionButton child, View dependency) {
			return this.updateGravityForAppBar(parent, child, dependency);
		}
	}

	/**
	 * Carries the checked flag through instance-state saving as one boxed Boolean.
	 */
	static class SavedState extends View.BaseSavedState {
		public static final Parcelable.Creator<SavedState> CREATOR = new CheckableSavedStateCreator();
		boolean checked;

		SavedState(Parcel source) {
			super(source);
			// A null class loader is enough because the value is a Boolean.
			this.checked = ((Boolean)source.readValue(null)).booleanValue();
		}

		SavedState(Parcelable superState) {
			super(superState);
		}

		@Override
		public String toString() {
			return "CheckableFloatingActionButton.SavedState{" + Integer.toHexString(System.identityHashCode(this)) + " checked=" + this.checked + "}";
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeValue(Boolean.valueOf(this.checked));
		}
	}
}
