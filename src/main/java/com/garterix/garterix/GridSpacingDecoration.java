package com.garterix.garterix;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.fa;
import android.support.v7.widget.fn;
import android.util.TypedValue;
import android.view.View;

/**
 * Adds horizontal gaps between grid columns.
 */
public class GridSpacingDecoration extends fa {
    final SearchResultsFragment fragment;
    private int spacing;

    public GridSpacingDecoration(SearchResultsFragment resultsFragment) {
        super();
        fragment = resultsFragment;
        // Spacing is 6 dp in pixels, e.g. 12 px at density 2.0.
        spacing = (int) TypedValue.applyDimension(1, 6.0F, resultsFragment.m().getDisplayMetrics());
    }

    @Override
    public void a(Rect outRect, View view, RecyclerView parent, fn state) {
        // Column index from adapter position; with spanCount 3, position 4 is column 1.
        int column = parent.c(view) % SearchResultsFragment.spanCount;
        // First column gets a right gap only, last column a left gap only, middle columns both.
        if(column == 0) {
            outRect.right = spacing;
        } else {
            outRect.left = spacing;
            if(column < SearchResultsFragment.spanCount - 1) {
                outRect.right = spacing;
            }
        }

    }
}
