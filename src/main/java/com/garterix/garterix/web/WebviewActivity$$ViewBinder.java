/*
 * Binds WebviewActivity's five annotated fields by view id and clears them again. Each
 * findRequiredView call is paired with castView for the same id. The quoted field name is the
 * description ButterKnife puts in its error if the view is missing or has the wrong type.
 */
package com.garterix.garterix.web;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.garterix.garterix.R;

public class WebviewActivity$$ViewBinder<T extends WebviewActivity> implements ViewBinder<T> {

  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'webView'");
    target.webView = finder.castView(view, R.id.webview, "field 'webView'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.appbar, "field 'appbar'");
    target.appbar = finder.castView(view, R.id.appbar, "field 'appbar'");
    view = finder.findRequiredView(source, android.R.id.progress, "field 'contentProgressBar'");
    target.contentProgressBar = finder.castView(view, android.R.id.progress, "field 'contentProgressBar'");
    view = finder.findRequiredView(source, R.id.toolbarProgress, "field 'toolbarProgress'");
    target.toolbarProgress = finder.castView(view, R.id.toolbarProgress, "field 'toolbarProgress'");
  }

  /**
   * Nulls every bound field so the activity no longer references its views after unbinding.
   */
  @Override public void unbind(T target) {
    target.webView = null;
    target.toolbar = null;
    target.appbar = null;
    target.contentProgressBar = null;
    target.toolbarProgress = null;
  }
}
