/*
 * Binds and clears HelpPromoLinkPresenter's text view. bind finds the required helpPromoLink view
 * in the source and casts it to TextView, failing when it is absent, and unbind sets the field
 * back to null.
 */
package com.garterix.garterix.presenters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garterix.garterix.R;

public class HelpPromoLinkPresenter$$ViewBinder<T extends HelpPromoLinkPresenter> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.helpPromoLinkView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.helpPromoLink, "field 'helpPromoLinkView'"), R.id.helpPromoLink, "field 'helpPromoLinkView'");
    }

    @Override
    public void unbind(T target) {
        target.helpPromoLinkView = null;
    }
}
