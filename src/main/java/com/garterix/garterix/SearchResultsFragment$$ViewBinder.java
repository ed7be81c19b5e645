/*
 * Binds the results fragment's empty-state view, its text and the results list from the layout,
 * and routes the blog and feedback buttons to listener objects wrapping the target.
 */
package com.garterix.garterix;

import android.view.View;

import butterknife.ButterKnife;

public class SearchResultsFragment$$ViewBinder<T extends SearchResultsFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, android.R.id.empty, "field 'emptyView'");
        target.emptyView = view;
        view = finder.findRequiredView(source, R.id.emptyText, "field 'emptyTextView'");
        target.emptyTextView = finder.castView(view, R.id.emptyText, "field 'emptyTextView'");
        view = finder.findRequiredView(source, R.id.searchResultsRecycler, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.searchResultsRecycler, "field 'recyclerView'");
        // The two button views are not stored; only their click listeners keep a reference to the
        // target.
        view = finder.findRequiredView(source, R.id.btnBlog, "method 'openBlog'");
        view.setOnClickListener(new OpenBlogClickListener(this, target));
        view = finder.findRequiredView(source, R.id.btnFeedback, "method 'feedback'");
        view.setOnClickListener(new FeedbackClickListener(this, target));
    }

    /**
     * Nulls only the three view fields; the button listeners set in bind stay on their views.
     */
    @Override public void unbind(T target) {
        target.emptyView = null;
        target.emptyTextView = null;
        target.recyclerView = null;
    }
}
