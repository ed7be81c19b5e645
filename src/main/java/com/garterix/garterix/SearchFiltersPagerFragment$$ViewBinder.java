/*
 * Looks up the pager, page indicator and more-filters button in a SearchFiltersPagerFragment's
 * view by resource id, stores them in its fields, and sets them back to null in unbind.
 * ButterKnife.bind in the fragment's onCreateView runs bind, so the fields can be used only after
 * that call.
 */
package com.garterix.garterix;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.viewpagerindicator.CirclePageIndicator;

public class SearchFiltersPagerFragment$$ViewBinder<T extends SearchFiltersPagerFragment> implements ViewBinder<T> {
  /**
   * Each view is required: a missing id or a view of the wrong type stops binding with an error
   * that quotes the given field description.
   */
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'filtersViewPager'");
    target.filtersViewPager = finder.castView(view, R.id.viewPager, "field 'filtersViewPager'");
    view = finder.findRequiredView(source, R.id.titlePageIndicator, "field 'circlePageIndicator'");
    target.circlePageIndicator = finder.castView(view, R.id.titlePageIndicator, "field 'circlePageIndicator'");
    view = finder.findRequiredView(source, R.id.moreFiltersButton, "field 'moreFiltersButton'");
    target.moreFiltersButton = finder.castView(view, R.id.moreFiltersButton, "field 'moreFiltersButton'");
  }

  /**
   * After this, the fragment holds none of the views, and reading these fields gives null.
   */
  @Override public void unbind(T target) {
    target.filtersViewPager = null;
    target.circlePageIndicator = null;
    target.moreFiltersButton = null;
  }
}
