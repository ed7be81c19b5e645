/*
 * Connects SearchItemActivity's annotated fields and click handlers to views found in the given
 * source. Each required view is looked up by id and cast to its field's type, with the field or
 * method name passed as the label for failure messages. The three buttons get listener objects
 * built from this binder and the target, while unbind clears only the view fields.
 */
package com.garterix.garterix;

import android.view.View;

import butterknife.ButterKnife;

public class SearchItemActivity$$ViewBinder<T extends SearchItemActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails rather than returning null when an id is missing, so every id
        // here must exist in the activity's layout before any later field is assigned.
        view = finder.findRequiredView(source, R.id.appbar, "field 'appBarLayout'");
        target.appBarLayout = finder.castView(view, R.id.appbar, "field 'appBarLayout'");
        view = finder.findRequiredView(source, R.id.bookFabAlternative, "field 'bookFabAlternative'");
        target.bookFabAlternative = finder.castView(view, R.id.bookFabAlternative, "field 'bookFabAlternative'");
        view = finder.findRequiredView(source, R.id.collapsingCoverLayout, "field 'collapsingToolbarLayout'");
        target.collapsingToolbarLayout = finder.castView(view, R.id.collapsingCoverLayout, "field 'collapsingToolbarLayout'");
        view = finder.findRequiredView(source, R.id.icon, "field 'photoView'");
        target.photoView = finder.castView(view, R.id.icon, "field 'photoView'");
        view = finder.findRequiredView(source, R.id.anim_toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.anim_toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.price, "field 'priceView'");
        target.priceView = finder.castView(view, R.id.price, "field 'priceView'");
        view = finder.findRequiredView(source, R.id.textShortInfo, "field 'shortInfoTextView'");
        target.shortInfoTextView = finder.castView(view, R.id.textShortInfo, "field 'shortInfoTextView'");
        view = finder.findRequiredView(source, R.id.description, "field 'descriptionView'");
        target.descriptionView = finder.castView(view, R.id.description, "field 'descriptionView'");
        view = finder.findRequiredView(source, R.id.logo, "field 'logoView'");
        target.logoView = finder.castView(view, R.id.logo, "field 'logoView'");
        view = finder.findRequiredView(source, R.id.generalFlow, "field 'generalFlowLayout'");
        target.generalFlowLayout = finder.castView(view, R.id.generalFlow, "field 'generalFlowLayout'");
        view = finder.findRequiredView(source, R.id.amenitiesFlow, "field 'amenitiesFlowLayout'");
        target.amenitiesFlowLayout = finder.castView(view, R.id.amenitiesFlow, "field 'amenitiesFlowLayout'");
        view = finder.findRequiredView(source, R.id.itemInfoNestedScroll, "field 'itemInfoNestedScrollView'");
        target.itemInfoNestedScrollView = finder.castView(view, R.id.itemInfoNestedScroll, "field 'itemInfoNestedScrollView'");
        // Click wiring follows the fields. The next, previous and book buttons each get their own
        // listener class holding the binder and the target, matching the nextPhoto, prevPhoto and
        // book labels.
        view = finder.findRequiredView(source, R.id.btnNext, "method 'nextPhoto'");
        view.setOnClickListener(
                new SearchItemNextPhotoListener(this, target)
        );
        view = finder.findRequiredView(source, R.id.btnPrev, "method 'prevPhoto'");
        view.setOnClickListener(
                new PrevPhotoClickListener(this, target)
        );
        view = finder.findRequiredView(source, R.id.btnBook, "method 'book'");
        view.setOnClickListener(
                new BookClickListener(this, target)
        );
    }

    /**
     * Only the view fields are nulled. The click listeners set in bind stay attached to their
     * views, and fields outside this binder, such as searchItem, are left untouched.
     */
    @Override public void unbind(T target) {
        target.appBarLayout = null;
        target.bookFabAlternative = null;
        target.collapsingToolbarLayout = null;
        target.photoView = null;
        target.toolbar = null;
        target.priceView = null;
        target.shortInfoTextView = null;
        target.descriptionView = null;
        target.logoView = null;
        target.generalFlowLayout = null;
        target.amenitiesFlowLayout = null;
        target.itemInfoNestedScrollView = null;
    }
}
