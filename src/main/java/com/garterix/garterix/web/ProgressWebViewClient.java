/*
 * Page-load callbacks for WebviewActivity: when a page starts, they hide the web view and reset
 * and show the toolbar progress bar; when it finishes, they hide that bar.
 */
package com.garterix.garterix.web;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garterix.garterix.ViewUtils;

class ProgressWebViewClient extends WebViewClient {
  final WebviewActivity activity;

  ProgressWebViewClient(WebviewActivity webviewActivity) {
    activity = webviewActivity;
  }

  @Override
  public void onLoadResource(WebView view, String url) {
    super.onLoadResource(view, url);
  }


  @Override
  public void onPageCommitVisible(WebView view, String url) {
    super.onPageCommitVisible(view, url);
  }


  @Override
  public void onPageFinished(WebView view, String url) {
    super.onPageFinished(view, url);
    ViewUtils.hide(this.activity.toolbarProgress);

  }


  @Override
  public void onPageStarted(WebView view, String url, Bitmap favicon) {
    super.onPageStarted(view, url, favicon);
    // The web view stays hidden until LoggingWebChromeClient sees progress above 20 and calls
    // revealWebView.
    ViewUtils.hide(this.activity.webView);
    // Set to 0 before showing, so each new load starts from an empty bar.
    this.activity.toolbarProgress.setProgress(0);
    ViewUtils.show(this.activity.toolbarProgress);
    this.activity.contentProgressBar.show();
  }

}
