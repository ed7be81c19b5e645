/*
 * Binds SearchItemInfoFragment's single container field from the source, failing if that id is
 * absent.
 */
package com.garterix.garterix;

import android.view.View;

import butterknife.ButterKnife;

public class SearchItemInfoFragment$$ViewBinder<T extends SearchItemInfoFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.xfermodesContainer, "field 'xfermodesContainerLayout'");
        target.xfermodesContainerLayout = finder.castView(view, R.id.xfermodesContainer, "field 'xfermodesContainerLayout'");
    }

    @Override public void unbind(T target) {
        // Clears the only field this binder set.
        target.xfermodesContainerLayout = null;
    }
}
