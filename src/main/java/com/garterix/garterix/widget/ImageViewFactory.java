/*
 * Produces the child views for a SlideImageSwitcher by inflating the image_photo layout. The
 * switcher's own view-switching logic then adds each child.
 */
package com.garterix.garterix.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ViewSwitcher;

import com.garterix.garterix.R;

class ImageViewFactory implements ViewSwitcher.ViewFactory {
	final SlideImageSwitcher switcher;

	ImageViewFactory(SlideImageSwitcher switcher) {
		this.switcher = switcher;
	}

	@Override
	public View makeView() {
		// The switcher is passed as parent only for layout params; attachToRoot is false because
		// ViewSwitcher adds the returned view itself.
		return LayoutInflater.from(switcher.getContext()).inflate(R.layout.image_photo, switcher, false);
	}
}
