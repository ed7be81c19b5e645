/*
 * A centered text label with an optional orange-tinted icon on its left, styled in code rather
 * than from XML. The convenience constructors resolve the name (a string resource or a plain
 * string) and chain down to the three-argument constructor, which applies the style; setLabel then
 * sets the icon and text.
 */
package com.garterix.garterix.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

import com.garterix.garterix.R;

public class AmenityTextView extends AppCompatTextView {

	public AmenityTextView(Context context, int amenityIcon, int nameRes) {
		this(context, amenityIcon, context.getResources().getString(nameRes));
	}

	public AmenityTextView(Context context, int amenityIcon, String name) {
		this(context, null);

		setLabel(amenityIcon, name);
	}

	public AmenityTextView(Context context, AttributeSet attrs) {
		// Passes -1 as defStyleAttr, so no theme default style attribute is used.
		this(context, attrs, -1);

	}

	public AmenityTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		initStyle();
	}

	private void initStyle() {
		setBackgroundResource(R.drawable.shape_amenitiy_rounded);
		setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.drawablePaddingDefault));
		setTextAppearance(getContext(), R.style.TextAppearance_Amenity);
		setGravity(Gravity.CENTER);
	}

	/**
	 * An iconRes of zero or less is treated as "no icon": the current compound drawables stay as
	 * they are and only the text is replaced.
	 */
	public void setLabel(int iconRes, String text) {
		if (iconRes > 0) {
			Drawable icon = getResources().getDrawable(iconRes);

			int color = getResources().getColor(R.color.holo_orange_dark);

			if (icon != null) {
				// mutate() gives this view its own drawable state, so the tint does not leak to
				// other users of the same resource drawable.
				icon.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
			}
			setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
		}
		setText(text);
	}
}
