/*
 * Binds the property type, rooms and bathrooms spinners of a SearchFiltersSpinnersFragment by
 * resource id and sets them back to null in unbind. The fragment's onCreateView calls
 * ButterKnife.bind, so the spinners are set before onViewCreated gives them adapters.
 */
package com.garterix.garterix;

import android.support.v7.widget.AppCompatSpinner;
import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class SearchFiltersSpinnersFragment$$ViewBinder<T extends SearchFiltersSpinnersFragment> implements ViewBinder<T> {
  /**
   * The rooms and bathrooms fields are bound to ids roomsSpinner and bathroomsSpinner. If any of
   * the three ids is missing, binding stops with an error naming the field.
   */
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.propertyTypeSpinner, "field 'propertyTypeSpinner'");
    target.propertyTypeSpinner = finder.castView(view, R.id.propertyTypeSpinner, "field 'propertyTypeSpinner'");
    view = finder.findRequiredView(source, R.id.roomsSpinner, "field 'roomsTypeSpinner'");
    target.roomsTypeSpinner = finder.castView(view, R.id.roomsSpinner, "field 'roomsTypeSpinner'");
    view = finder.findRequiredView(source, R.id.bathroomsSpinner, "field 'bathroomsTypeSpinner'");
    target.bathroomsTypeSpinner = finder.castView(view, R.id.bathroomsSpinner, "field 'bathroomsTypeSpinner'");
  }

  @Override public void unbind(T target) {
    target.propertyTypeSpinner = null;
    target.roomsTypeSpinner = null;
    target.bathroomsTypeSpinner = null;
  }
}
