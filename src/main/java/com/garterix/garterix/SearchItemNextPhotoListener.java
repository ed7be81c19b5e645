/*
 * Debounced click handler from the item activity's view binder; it advances to the next photo and
 * passes the clicked view on to nextPhoto.
 */
package com.garterix.garterix;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SearchItemNextPhotoListener extends DebouncingOnClickListener {

    final SearchItemActivity$$ViewBinder binder;
    final SearchItemActivity activity;

    SearchItemNextPhotoListener(SearchItemActivity$$ViewBinder binder, SearchItemActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.nextPhoto(view);
    }

}
