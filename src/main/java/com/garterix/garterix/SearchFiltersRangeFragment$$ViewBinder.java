/*
 * Binds the price and distance range seek bars and the sort spinner of a
 * SearchFiltersRangeFragment by resource id, and sets them back to null in unbind. The fragment
 * calls ButterKnife.bind in onViewCreated, so these fields are set only from then on.
 */
package com.garterix.garterix;

import android.view.View;
import android.widget.Spinner;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import org.florescu.android.rangeseekbar.RangeSeekBar;

public class SearchFiltersRangeFragment$$ViewBinder<T extends SearchFiltersRangeFragment> implements ViewBinder<T> {
  /**
   * A missing id or a view of the wrong type ends binding with an error naming the field.
   */
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.priceRangeSeek, "field 'priceRangeSeekBar'");
    target.priceRangeSeekBar = finder.castView(view, R.id.priceRangeSeek, "field 'priceRangeSeekBar'");
    view = finder.findRequiredView(source, R.id.distanceRangeSeek, "field 'distanceRangeSeekBar'");
    target.distanceRangeSeekBar = finder.castView(view, R.id.distanceRangeSeek, "field 'distanceRangeSeekBar'");
    view = finder.findRequiredView(source, R.id.sortSpinner, "field 'sortSpinner'");
    target.sortSpinner = finder.castView(view, R.id.sortSpinner, "field 'sortSpinner'");
  }

  /**
   * The fields read as null again until the next bind.
   */
  @Override public void unbind(T target) {
    target.priceRangeSeekBar = null;
    target.distanceRangeSeekBar = null;
    target.sortSpinner = null;
  }
}
