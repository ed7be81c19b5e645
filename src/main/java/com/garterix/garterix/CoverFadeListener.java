package com.garterix.garterix;

/**
 * Fades the cover image in when it has loaded.
 */
class CoverFadeListener implements com.squareup.picasso.Callback {

    final SearchActivity activity;

    CoverFadeListener(SearchActivity searchActivity) {
        activity = searchActivity;
    }

    @Override
    public void onError() {
        // do nothing
    }

    @Override
    public void onSuccess() {
        AnimationHelper.showAnimated(activity.imageCoverView, R.anim.fade_in);
    }
}
