package com.garterix.garterix;

import android.graphics.Point;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import com.garterix.android.signalr.model.SearchResultItem;
import com.garterix.garterix.logging.ActivityUtils;
import com.garterix.garterix.logging.Logger;

/**
 * Single reusable popup placed by pixel position in the map's absolute layer and tracked against
 * map movement through PopupHandler messages.
 */
public class SearchMapFragment$PopupInfoWindow {
    View view;
    Point lastPoint;
    SearchResultItem item;
    SearchMapFragment$PopupInfoWindow$SearchItemInfoWHolder holder;
    long lastUpdateTime;
    PopupHandler handler;
    final SearchMapFragment fragment;

    boolean hideRequested;

    int arrowGap = 20;
    int marginX, marginY;
    int anchorX, anchorY;
    int lastIndex = -1;

    public SearchMapFragment$PopupInfoWindow(SearchMapFragment fragment, View view) {
        this.fragment = fragment;
        handler = new PopupHandler(this);
        this.view = view;

        // Replaces the 20 px default with 6 dp.
        arrowGap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, view.getResources().getDisplayMetrics());

        // Measured up front so positionView can use its measured size before any layout pass;
        // showItem measures again once content is bound.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
    }

    // Places the popup beside the marker in landscape and above it otherwise
    private void positionView(Point point) {
        // anchorX/Y is the offset from the popup's top-left to the marker point. Example in
        // portrait: 200x100 px popup, marginY 48, arrowGap 12 gives an anchor of (100, 160).
        int absoluteX, absoluteY;
        if (ActivityUtils.isLandscape(view.getResources())) {
            int marginPixel = view.getMeasuredWidth();
            absoluteX = marginPixel + marginX;

            marginPixel = marginY * 3 / 4;
            absoluteY = marginPixel + view.getMeasuredHeight() / 2;
        } else {
            absoluteX = view.getMeasuredWidth() / 2;
            absoluteY = view.getMeasuredHeight() + marginY + arrowGap;
        }
        anchorX = absoluteX;
        anchorY = absoluteY;

        int x = point.x - absoluteX;
        int y = point.y - absoluteY;

        AbsoluteLayout.LayoutParams layoutParams = new AbsoluteLayout.LayoutParams(view.getMeasuredWidth(), view.getMeasuredHeight(), x, y);
        view.setLayoutParams(layoutParams);
        view.requestLayout();
    }

    private void showView(Point point) {
        // The view may still be attached from an earlier showing, and a view can have only one
        // parent.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        fragment.mapLayout.addView(view);
        positionView(point);
        AnimationHelper.showAnimated(view, R.anim.toolbar_scale_in);
    }

    private void updatePosition(Point point) {
        Logger.log("INFO WINDOW", "Update position on screen: " + point.toString());

        positionView(point);
    }

    /**
     * Margins are in dp, so they are converted to pixels for the current display density.
     */
    private void loadDimensions() {
        marginX = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, view.getResources().getDisplayMetrics());
        marginY = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, view.getResources().getDisplayMetrics());
    }

    /**
     * Repositions the popup while the map moves. Polling continues while the point changes or for
     * up to 1000 ms after the last change, then stops.
     */
    final void updateInfoWindow() {
        if (fragment.map == null || item == null) {
            return;
        }

        Point point = fragment.map.getProjection().toScreenLocation(item.getPosition());
        if (lastPoint == null || !lastPoint.equals(point) || !isShowing()) {
            lastPoint = point;
            lastUpdateTime = System.currentTimeMillis();

            if (fragment.infoWindow.isShowing()) {
                updatePosition(point);
            } else {
                showView(point);
            }

            handler.sendEmptyMessage(0);
        } else if (System.currentTimeMillis() - lastUpdateTime > 1000) {
            handler.removeMessages(0);
        } else {
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * Reuses the same view and holder for every item; only the bound contents change.
     */
    public void showItem(SearchResultItem item) {
        this.item = item;

        if (holder == null) {
            holder = new SearchMapFragment$PopupInfoWindow$SearchItemInfoWHolder(this, view);
        }

        holder.titleView.setText(item.getName());
        // Shown price depends on the current search's length of stay.
        int price = item.getDisplayPrice(GarterixApplication.signalRClientFrom(holder.priceView.getContext()).getRequest().getDaysOfStay());
        holder.priceView.setText(fragment.getString(R.string.priceFormatUsd, price));
        holder.imageSwitcher.setImageUrls(item.getImagesArray());
        holder.logoView.setImageResource(item.getVendor().resId);
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        loadDimensions();
    }

    void setHidden(boolean hide) {
        hideRequested = hide;
    }

    /**
     * Showing means attached to a parent and visible, together with ViewUtils.areAllVisible.
     */
    public boolean isShowing() {
        return view != null && view.getParent() != null && ViewUtils.areAllVisible(view);
    }

    /**
     * manual records whether the hide was user-initiated; setUpMap treats a manual hide as a popup
     * to restore.
     */
    public void hide(boolean manual) {
        if (!isShowing()) {
            return;
        }

        handler.removeMessages(0);
        setHidden(manual);
        AnimationHelper.startWithListener(view, R.anim.toolbar_scale_out, new PopupHideAnimationListener(this));
    }

    boolean isHidden() {
        return hideRequested;
    }

    public void hideNow() {
        hide(false);
    }

    public void refreshTimestamp() {
        if (isShowing()) {
            lastUpdateTime = System.currentTimeMillis();
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * Clears the old picture so the next item does not flash the previous image.
     */
    public void clearImage() {
        if (holder != null && holder.imageSwitcher != null) {
            holder.imageSwitcher.getCurrentImageView().setImageDrawable(null);
        }
    }

}
