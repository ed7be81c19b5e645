/*
 * An auto-complete field that signals errors by swapping its background rather than showing the
 * framework's error popup. Both backgrounds are captured after inflation; setError toggles between
 * them and records errorShown, and typing non-empty text clears the error automatically.
 */
package com.garterix.garterix.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.garterix.garterix.R;

public class AnAutoCompleteTextView extends AppCompatAutoCompleteTextView
{

	private Drawable defaultBackground;
	private boolean  errorShown = false;
	private Drawable errorBackground;

	public AnAutoCompleteTextView(Context context)
	{
		super(context);
	}

	public AnAutoCompleteTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public AnAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();

		defaultBackground = getBackground();
		// Both drawables are only assigned here, so for a view never inflated from XML they stay
		// null, and setError would then set a null background.
		errorBackground = getResources().getDrawable(R.drawable.shape_edittext_error);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter)
	{
		super.onTextChanged(text, start, lengthBefore, lengthAfter);

		// Clears only when an error is showing and the field is non-empty, so deleting all text
		// keeps an existing error visible.
		if (errorShown && ! TextUtils.isEmpty(getText().toString()))
		{
			setError(null);
		}
	}

	@Override
	public void setError(CharSequence error)
	{
		// The message text itself is never displayed; only whether it is empty or null decides
		// which background is used.
		if (! TextUtils.isEmpty(error))
		{
			errorShown = true;
			setBackgroundDrawable(errorBackground);
		}
		else
		{
			errorShown = false;
			setBackgroundDrawable(defaultBackground);
		}

		requestLayout();
	}

	@Override
	public void setError(CharSequence error, Drawable icon) {
		setError(error);
	}
}
