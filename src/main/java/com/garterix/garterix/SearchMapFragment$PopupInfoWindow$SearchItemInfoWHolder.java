package com.garterix.garterix;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garterix.garterix.widget.SlideImageSwitcher;

/**
 * View holder for the popup content; the whole click container opens the item's detail screen.
 */
public class SearchMapFragment$PopupInfoWindow$SearchItemInfoWHolder extends PopupClickListener {
    @Bind(R.id.icon) SlideImageSwitcher imageSwitcher;
    @Bind(R.id.title) TextView titleView;
    @Bind(R.id.price) TextView priceView;
    @Bind(R.id.logo) ImageView logoView;
    @Bind(R.id.infoWindowClickContainer) View clickContainer;
    final SearchMapFragment$PopupInfoWindow window;

    SearchMapFragment$PopupInfoWindow$SearchItemInfoWHolder(SearchMapFragment$PopupInfoWindow window, View view) {
        super(window, view);
        this.window = window;

        ButterKnife.bind(this, view);

        clickContainer.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        AnalyticsTracker.trackEvent(window.fragment.getActivity(), "view", "map-item", "Go to item details from map");
        // Reads the window's current item at click time, so the one holder serves every item shown
        // in turn.
        Navigator.startActivityWithTransition(window.fragment.getActivity(), SearchItemActivity.class, window.item);
    }
}
