package com.garterix.garterix;

/**
 * Fades the cover image in when i_ fires.
 */
class CoverFadeListener implements com.b.a.m {

    final SearchActivity activity;

    CoverFadeListener(SearchActivity sGridActivity) {
        activity = sGridActivity;
    }

    @Override
    public void b() {
        // do nothing
    }

    @Override
    public void i_() {
        AnimationHelper.showAnimated(activity.imageCoverView, R.anim.fade_in);
    }
}
