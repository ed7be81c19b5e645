/*
 * Adds optional view animations to the floating action button. The constructor reads in, out and
 * click animation ids from the styled attributes and caches loaded Animation objects in a
 * SparseArray keyed by resource id. A click plays the click animation before normal click handling
 * runs.
 */
package com.garterix.garterix.support.design;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.garterix.garterix.R;

public class AFloatingActionButton extends FloatingActionButton {

	private SparseArray<Animation> animations;
	
	private int inAnimationId;
	private int outAnimationId;
	private int clickAnimationId;

	public AFloatingActionButton(Context context) {
		this(context, null);
	}

	public AFloatingActionButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AFloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		
		animations = new SparseArray<Animation>();

		// Only attributes actually set in XML or the style are returned, so a missing attribute
		// leaves its id field at 0.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AFloatingActionButton, defStyleAttr, 0);
		
		if(a.length() > 0){
			int idx;
			for (int i = 0; i < a.length(); i++) {
				idx = a.getIndex(i);
				
				if(idx == R.styleable.AFloatingActionButton_android_inAnimation){
					// in animation
					inAnimationId = a.getResourceId(idx, -1);
					// The in and out animations are loaded at once; the click animation is loaded
					// only on its first play.
					animations.append(inAnimationId, loadAnimation(inAnimationId));
				}

				if(idx == R.styleable.AFloatingActionButton_android_outAnimation){
					// out animation
					outAnimationId = a.getResourceId(idx, -1);
					animations.append(outAnimationId, loadAnimation(outAnimationId));
				}

				if(idx == R.styleable.AFloatingActionButton_clickAnimation){
					// click animation
					clickAnimationId = a.getResourceId(idx, -1);
				}
			}
		}
		a.recycle();	
	}

	private Animation playAnimation(int id) {
		Animation a = loadAnimation(id); 
		startAnimation(a);
		return a;
	}

	/**
	 * Returns the cached Animation for an id, loading and caching it on the first request so
	 * repeated plays reuse one object.
	 */
	private Animation loadAnimation(int id) {
		Animation a = animations.get(id);
		if(a == null){
			a = AnimationUtils.loadAnimation(getContext(), id);
			animations.append(id, a);
		}
		return a;
	}
	
	public void playClickAnimation(){
		// An id of 0 means no click animation was configured, and -1 means the attribute had no
		// resource; both skip the animation.
		if(clickAnimationId > 0){
			playAnimation(clickAnimationId);
		}
	}

	@Override
	public boolean performClick() {
		// The animation starts first, then the superclass runs the click listeners.
		playClickAnimation();
		return super.performClick();
	}
}
