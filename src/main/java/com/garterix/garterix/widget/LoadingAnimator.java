/*
 * A Picasso callback that spins a view while an image loads. startRotation starts an infinite
 * rotation, and either load outcome clears it. The btnPrev view spins in the reverse direction.
 */
package com.garterix.garterix.widget;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.squareup.picasso.Callback;
import com.garterix.garterix.R;

public class LoadingAnimator implements Callback
{
	private final View view;
	private int animationRes;

	public LoadingAnimator(View view)
	{
		this.view = view;
		// Chosen once at construction, so a later id change on the view has no effect.
		this.animationRes = view.getId() == R.id.btnPrev ? R.anim.rotate_infinite_reverse : R.anim.rotate_infinite;
	}

	@Override
	public void onError()
	{
		view.clearAnimation();
	}

	protected void startRotation()
	{
		view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), this.animationRes));
	}

	@Override
	public void onSuccess()
	{
		view.clearAnimation();
	}
}
