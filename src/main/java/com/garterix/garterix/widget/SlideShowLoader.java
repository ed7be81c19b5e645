package com.garterix.garterix.widget;

import com.b.a.ak;
import com.b.a.m;
import com.garterix.garterix.R;
import com.garterix.garterix.logging.Logger;

/**
 * Runs a delayed image load and reacts to its result.
 */
class SlideShowLoader implements m, Runnable
{
	final SlideImageSwitcher switcher;

	SlideShowLoader(SlideImageSwitcher switcher)
	{
		this.switcher = switcher;
	}

	@Override
	public void b()
	{
		switcher.showLoading();
	}

	@Override
	public void i_()
	{
		// The switcher flips only after a successful load, so the loaded image becomes visible.
		switcher.hideLoading();
		switcher.showNext();

		// Auto slideshow continues every 3000 ms after each successful load, with no spinner.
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
			switcher.animator.startRotation();
		}

		// Reads the position current at run time, so the latest slide request wins.
		Logger.log("SlideImageView", "Loading image: " + switcher.imageUrls[switcher.position]);

		ak.a(switcher.getContext())
			.a(switcher.imageUrls[switcher.position])
			.a(R.drawable.ic_block_128dp)
			.a(switcher.getNextImageView(), this);
	}
}
