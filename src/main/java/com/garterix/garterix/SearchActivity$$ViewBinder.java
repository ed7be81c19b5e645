/*
 * Binds the activity's views. Each required view is looked up by id and cast into the matching
 * field of SearchActivity; the string passed with it names that field or method in the failure
 * message. The btnBlog and titleClickContainer views are not stored; they only get click listeners
 * that lead to openBlog and collapseAppBar. unbind clears the nine view fields again.
 */
package com.garterix.garterix;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ViewBinder<T> {
  @Override
  public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabsLayout'");
    target.tabsLayout = finder.castView(view, R.id.tabs, "field 'tabsLayout'");
    view = finder.findRequiredView(source, R.id.logoView, "field 'logoView'");
    target.logoView = view;
    view = finder.findRequiredView(source, R.id.collapsingToolbar, "field 'collapsingToolBarLayout'");
    target.collapsingToolBarLayout = finder.castView(view, R.id.collapsingToolbar, "field 'collapsingToolBarLayout'");
    view = finder.findRequiredView(source, R.id.coordinatorLayout, "field 'coordinatorLayout'");
    target.coordinatorLayout = finder.castView(view, R.id.coordinatorLayout, "field 'coordinatorLayout'");
    view = finder.findRequiredView(source, R.id.appbar, "field 'appBarLayout'");
    target.appBarLayout = finder.castView(view, R.id.appbar, "field 'appBarLayout'");
    view = finder.findRequiredView(source, R.id.anim_toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.anim_toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.searchFab, "field 'searchFab'");
    target.searchFab = finder.castView(view, R.id.searchFab, "field 'searchFab'");
    view = finder.findRequiredView(source, R.id.toolbarProgress, "field 'toolbarProgress'");
    target.toolbarProgress = finder.castView(view, R.id.toolbarProgress, "field 'toolbarProgress'");
    view = finder.findRequiredView(source, R.id.imageCover, "field 'imageCoverView'");
    target.imageCoverView = finder.castView(view, R.id.imageCover, "field 'imageCoverView'");
    // Click targets: each listener gets this binder and the target activity.
    view = finder.findRequiredView(source, R.id.btnBlog, "method 'openBlog'");
    view.setOnClickListener(new BlogClickListener(this, target));
    view = finder.findRequiredView(source, R.id.titleClickContainer, "method 'collapseAppBar'");
    view.setOnClickListener(new CollapseAppBarClickListener(this, target));
  }

  @Override
  public void unbind(T target) {
    target.tabsLayout = null;
    target.logoView = null;
    target.collapsingToolBarLayout = null;
    target.coordinatorLayout = null;
    target.appBarLayout = null;
    target.toolbar = null;
    target.searchFab = null;
    target.toolbarProgress = null;
    target.imageCoverView = null;
  }
}
