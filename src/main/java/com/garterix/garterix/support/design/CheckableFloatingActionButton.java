package com.garterix.garterix.support.design;

import android.content.Context;
import android.os.Parcelable;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.CompoundButton;

/**
 * Floating action button that toggles a checked state on every click and shows it as the checked
 * drawable state.
 */
public class CheckableFloatingActionButton extends FloatingActionButton implements Checkable, android.view.View.OnClickListener {
	
	private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

	private boolean checked;
	private CompoundButton.OnCheckedChangeListener checkedChangeListener;
	
	private boolean silentUpdate = false;
	
	public CheckableFloatingActionButton(Context context) {
		this(context, null, -1);
	}

	public CheckableFloatingActionButton(Context context, AttributeSet attrs) {
		this(context, attrs, -1);
	}

	public CheckableFloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// The button registers itself as its own click listener so that each click toggles it.
		setOnClickListener(this);
	}
	
	private void notifyCheckedChanged() {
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
		// The extra slot leaves room to add the checked state.
		final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
		if (isChecked()) {
			mergeDrawableStates(drawableState, CHECKED_STATE_SET);
		}
		return drawableState;
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		CheckableFloatingActionButton$SavedState ss = (CheckableFloatingActionButton$SavedState) state;
		super.onRestoreInstanceState(ss.getSuperState());
		setCheckedSilent(ss.checked);
	}

	@Override
	public Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();
		
		CheckableFloatingActionButton$SavedState ss = new CheckableFloatingActionButton$SavedState(superState);
		ss.checked = isChecked();
		return ss;
	}

	@Override
	public void setChecked(boolean checked) {
		if (this.checked != checked) {
			this.checked = checked;
			refreshDrawableState();
		}
		
		// The listener is notified even when the value did not change.
		if (!silentUpdate)
			notifyCheckedChanged();
	}
	
	public void setCheckedSilent(boolean checked) {
		// The flag must be reset after the call, or every later change would stay silent as well.
		silentUpdate  = true;
		setChecked(checked);
		silentUpdate = false;
	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		// Any listener passed in is ignored; the button itself stays the click listener.
		super.setOnClickListener(this);
	}

	@Override
	public void toggle() {
		setChecked(!checked);
	}
}
