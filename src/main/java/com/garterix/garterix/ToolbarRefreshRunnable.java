/*
 * Task that raises the item screen's toolbar above its siblings, sets the item's name as the
 * collapsing toolbar's title and requests a new layout.
 */
package com.garterix.garterix;

class ToolbarRefreshRunnable implements Runnable {
    final SearchItemActivity activity;

    ToolbarRefreshRunnable(SearchItemActivity searchItemActivity) {
        activity = searchItemActivity;
    }

    @Override
    public void run() {
        activity.toolbar.bringToFront();
        activity.collapsingToolbarLayout.setTitle(activity.searchItem.getName());
        activity.collapsingToolbarLayout.requestLayout();
    }
}
