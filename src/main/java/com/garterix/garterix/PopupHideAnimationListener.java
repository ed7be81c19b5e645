package com.garterix.garterix;

import android.view.View;
import android.view.animation.Animation;

/**
 * On hide-animation end, removes the popup view from the map layout.
 */
class PopupHideAnimationListener extends AnimationEndListener {
    final SearchMapFragment.PopupInfoWindow popupWindow;

    PopupHideAnimationListener(SearchMapFragment.PopupInfoWindow window) {
        super();
        popupWindow = window;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Visibility is reset to VISIBLE before removal so a later re-add starts visible.
        popupWindow.view.setVisibility(View.VISIBLE);
        popupWindow.fragment.popupLayer.removeView(popupWindow.view);
    }
}
