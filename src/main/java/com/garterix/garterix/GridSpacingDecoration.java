/*
 * Item decoration that puts a 6 dp gap between the columns of the search results grid, taking each
 * cell's column from its adapter position and the shared spanCount.
 */
package com.garterix.garterix;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    final SearchResultsFragment fragment;
    private int spacing;

    public GridSpacingDecoration(SearchResultsFragment resultsFragment) {
        super();
        fragment = resultsFragment;
        spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6.0F, resultsFragment.getResources().getDisplayMetrics());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With spanCount 3, column 0 gets right spacing only, column 1 gets both sides and column
        // 2 gets left only, so the outer edges stay flush and each inner gap is twice the spacing.
        // A view with no adapter position (-1) gives column -1 and takes the else branch.
        int column = parent.getChildAdapterPosition(view) % SearchResultsFragment.spanCount;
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
