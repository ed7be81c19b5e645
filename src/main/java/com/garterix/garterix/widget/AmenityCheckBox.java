/*
 * A checkbox that must carry an integer amenityType from XML attributes, read through the
 * AmenityCheckBox styleable, and that gets a rounded background. Construction fails when the
 * attribute is absent or resolves to -1, so getAmenity never returns -1.
 */
package com.garterix.garterix.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

import com.garterix.garterix.R;

public class AmenityCheckBox extends AppCompatCheckBox {

	private int amenityType = -1;

	public AmenityCheckBox( Context context ) {
		this( context, null );
	}

	public AmenityCheckBox( Context context, AttributeSet attrs ) {
		this( context, attrs, R.attr.checkboxStyle );
	}

	public AmenityCheckBox( Context context, AttributeSet attrs, int defStyleAttr ) {
		super( context, attrs, defStyleAttr );

		TypedArray a = context.obtainStyledAttributes( attrs, R.styleable.AmenityCheckBox, defStyleAttr, 0 );

		// Walks only the indices actually present in the TypedArray, so an unset attribute leaves
		// amenityType at its -1 default.
		if ( a.length() > 0 ) {
			final int N = a.length();
			for ( int i = 0; i < N; i++ ) {
				int attr = a.getIndex( i );
				if ( attr == R.styleable.AmenityCheckBox_amenityType ) {
					amenityType = a.getInt( attr, -1 );
				}
			}
		}
		// The array is recycled before the check below, so it is released even when construction
		// then throws.
		a.recycle();

		if ( amenityType == -1 ) {
			throw new IllegalArgumentException( "amenityType should be specified" );
		}

		setBackgroundResource(R.drawable.shape_checkbox_rounded);
	}

	public int getAmenity() {
		return amenityType;
	}
}
