/*
 * Fills the popup card holder's fields from its layout: each id is looked up as required and cast
 * to the field's type, and unbind sets every field back to null.
 */
package com.garterix.garterix;

import android.view.View;

import butterknife.ButterKnife;

public class SearchMapFragment$PopupInfoWindow$SearchItemInfoWHolder$$ViewBinder<T extends SearchMapFragment.PopupInfoWindow.SearchItemInfoWHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'titleView'");
        target.titleView = finder.castView(view, R.id.title, "field 'titleView'");
        view = finder.findRequiredView(source, R.id.price, "field 'priceView'");
        target.priceView = finder.castView(view, R.id.price, "field 'priceView'");
        view = finder.findRequiredView(source, R.id.icon, "field 'imageSwitcher'");
        target.imageSwitcher = finder.castView(view, R.id.icon, "field 'imageSwitcher'");
        view = finder.findRequiredView(source, R.id.logo, "field 'logoView'");
        target.logoView = finder.castView(view, R.id.logo, "field 'logoView'");
        // The click container is kept as a plain View, so no cast is needed.
        view = finder.findRequiredView(source, R.id.infoWindowClickContainer, "field 'clickContainer'");
        target.clickContainer = view;
    }

    /**
     * After this runs, any holder code that touches these fields would hit null until the next
     * bind.
     */
    @Override public void unbind(T target) {
        target.titleView = null;
        target.priceView = null;
        target.imageSwitcher = null;
        target.logoView = null;
        target.clickContainer = null;
    }
}
