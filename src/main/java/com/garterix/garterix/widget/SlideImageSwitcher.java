/*
 * An image switcher that shows one image at a time from an array of URLs and can slide through
 * them, optionally as a timed slideshow. setImageUrls starts loading the image at position into
 * the hidden next view through Picasso, with a SlideShowLoader as callback. When the load
 * succeeds, that loader flips the views and may schedule the next slide. slideToNext and
 * slideToPrevious move position with wrap-around and post the shared loader as a delayed Runnable.
 * Only position survives instance-state save/restore, so the URLs must be set again after restore.
 */
package com.garterix.garterix.widget;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageSwitcher;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.garterix.garterix.R;
import com.garterix.garterix.logging.Logger;

public class SlideImageSwitcher extends ImageSwitcher {

	/**
	 * Set by the manual slide calls; it is cleared on detach and replaced by null on automatic
	 * slideshow steps.
	 */
	LoadingAnimator animator;
	String[] imageUrls;
	/**
	 * -1 means nothing has been shown yet; loadCurrentImage turns it into 0.
	 */
	int position = -1;
	boolean slideShowEnabled = false;
	/**
	 * Created in loadCurrentImage, so setImageUrls must run before either slide method posts it.
	 */
	private SlideShowLoader slideLoader;

	public SlideImageSwitcher(Context context) {
		super(context);
		init();
	}

	public SlideImageSwitcher(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setFactory(new ImageViewFactory(this));

		setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.fade_in));
		setOutAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.fade_out));
	}

	final void showPlaceholder() {
		// The placeholder is padded 40px so the icon sits inset; clearPlaceholder resets padding to 0.
		getNextImageView().setPadding(40, 40, 40, 40);
		// ImageSwitcher.setImageResource fills the next view and flips to it, so the padded view
		// becomes the visible one.
		setImageResource(R.drawable.ic_block_128dp);
		if (animator != null) {
			animator.onError();
		}
	}

	final void clearPlaceholder() {
		// Runs on the next view just before SlideShowLoader flips to it, undoing any padding left
		// by an earlier placeholder.
		getNextImageView().setPadding(0, 0, 0, 0);
		if (animator != null) {
			animator.onSuccess();
		}
	}

	public ImageView getCurrentImageView() {
		return (ImageView) super.getCurrentView();
	}

	public void slideToPrevious(long interval, LoadingAnimator animator) {
		// With fewer than two URLs there is nothing to slide to, and position is left unchanged.
		if (imageUrls == null || imageUrls.length < 2) {
			return;
		}

		if (position > 0) {
			position--;
		} else {
			// Wraps around: with 3 URLs, going back from position 0 lands on 2.
			position = imageUrls.length - 1;
		}

		this.animator = animator;

		// An interval of 0 marks a user-driven slide and switches to directional slide animations;
		// these stay installed for later transitions, replacing the fade set in init.
		if (interval == 0) {
			setInAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.slide_in_left));
			setOutAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.slide_out_right));
		}

		// Removing first keeps at most one pending load, so rapid taps do not queue several loads.
		removeCallbacks(slideLoader);
		postDelayed(slideLoader, interval);
	}

	public ImageView getNextImageView() {
		return (ImageView) super.getNextView();
	}

	public void slideToNext(long interval, LoadingAnimator animator) {
		if (imageUrls == null || imageUrls.length < 2) {
			return;
		}

		if (position < imageUrls.length - 1) {
			position++;
		} else {
			// Wraps around: with 3 URLs, advancing from position 2 lands on 0.
			position = 0;
		}

		this.animator = animator;

		if (interval == 0) {
			setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_right));
			setOutAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_left));
		}

		removeCallbacks(slideLoader);
		postDelayed(slideLoader, interval);
	}

	public void loadCurrentImage() {
		if (imageUrls != null && imageUrls.length != 0) {
			if (position == -1) {
				position = 0;
			}
			// A new loader is made per load, and it becomes the Runnable that the slide methods
			// post.
			slideLoader = new SlideShowLoader(this);

			Logger.log("SlideImageView", "Loading image: " + imageUrls[position]);
			Picasso.with(getContext()).load(imageUrls[position]).placeholder(R.drawable.ic_block_128dp).into(getNextImageView(), slideLoader);
		} else {
			// A null or empty URL array shows the blocked-image placeholder instead of loading
			// anything.
			showPlaceholder();
		}
	}

	@Override
	public View getCurrentView() {
		return getCurrentImageView();
	}

	@Override
	public View getNextView() {
		return getNextImageView();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		// Cancels any pending slide so no load runs against a detached view; the references are
		// dropped too.
		removeCallbacks(slideLoader);
		slideLoader = null;
		animator = null;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		SavedState ss = (SavedState) state;
		position = ss.position;
		// Only position is restored; imageUrls is not saved, so a later setImageUrls loads from
		// the restored position.
		super.onRestoreInstanceState(ss.getSuperState());
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();

		SavedState ss = new SavedState(superState);

		ss.position = position;

		return ss;
	}

	public void setImageUrls(String[] imageUrls) {
		this.imageUrls = imageUrls;
		loadCurrentImage();
	}

	public void setSlideShowEnabled(boolean slideShowEnabled) {
		this.slideShowEnabled = slideShowEnabled;
	}

	static class SavedState extends View.BaseSavedState {
		int position;

		public final static Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
			@Override
			public SavedState createFromParcel(Parcel in) {
				return new SavedState(in);
			}

			@Override
			public SavedState[] newArray(int size) {
				return new SavedState[size];
			}
		};

		SavedState(Parcelable superState) {
			super(superState);
		}

		private SavedState(Parcel in) {
			super(in);
			// Reads position after the superclass state, matching the order used in writeToParcel.
			this.position = in.readInt();
		}

		@Override
		public String toString() {
			return "SlideImageSwitcher.SavedState{" + Integer.toHexString(System.identityHashCode(this)) + " image url position=" + position + "}";
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeInt(position);
		}
	}

}
