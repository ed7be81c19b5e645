/*
 * Implements all three tab callbacks as empty no-ops, so a subclass can override only the ones it
 * needs.
 */
package com.garterix.garterix.widget;

import android.support.design.widget.TabLayout;

public class EmptyTabListener implements TabLayout.OnTabSelectedListener {

	@Override
	public void onTabSelected(TabLayout.Tab tab) {

	}

	@Override
	public void onTabUnselected(TabLayout.Tab tab) {

	}

	@Override
	public void onTabReselected(TabLayout.Tab tab) {

	}

}
