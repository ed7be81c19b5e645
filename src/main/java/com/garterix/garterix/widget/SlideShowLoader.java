/*
 * The worker that loads a slide's image and reacts to the result. As a Runnable it loads the URL
 * at the switcher's current position into the hidden next view, with itself as the Picasso
 * callback. On success it flips to that view and, in slideshow mode, schedules the next slide
 * after 3000 ms. On error it shows the switcher's placeholder.
 */
package com.garterix.garterix.widget;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.garterix.garterix.R;
import com.garterix.garterix.logging.Logger;

class SlideShowLoader implements Callback, Runnable
{
	final SlideImageSwitcher switcher;

	SlideShowLoader(SlideImageSwitcher switcher)
	{
		this.switcher = switcher;
	}

	@Override
	public void onError()
	{
		switcher.showPlaceholder();
	}

	@Override
	public void onSuccess()
	{
		switcher.clearPlaceholder();
		switcher.showNext();

		// Mirrors slideToNext's own two-image guard; passing a null animator means automatic steps
		// show no rotation.
		if (switcher.slideShowEnabled && switcher.imageUrls.length > 1)
		{
			switcher.slideToNext(3000L, null);
		}
	}

	@Override
	public void run()
	{
		if (switcher.animator != null)
		{
			// Spins only for user-driven slides, which supply an animator.
			switcher.animator.startRotation();
		}

		Logger.log("SlideImageView", "Loading image: " + switcher.imageUrls[switcher.position]);

		Picasso.with(switcher.getContext())
			.load(switcher.imageUrls[switcher.position])
			.placeholder(R.drawable.ic_block_128dp)
			.into(switcher.getNextImageView(), this);
	}
}
