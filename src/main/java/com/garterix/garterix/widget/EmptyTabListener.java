package com.garterix.garterix.widget;

import android.support.design.widget.bv;
import android.support.design.widget.bz;

/**
 * Tab listener whose callbacks all do nothing, for callers that need a non-null listener.
 */
public class EmptyTabListener implements bv {

	@Override
	public void a(bz tab) {

	}

	@Override
	public void b(bz tab) {

	}

	@Override
	public void c(bz tab) {

	}

}
