/*
 * Chrome client for WebviewActivity that logs page console output, passes page titles to the
 * toolbar's title, and throttles progress animation on the toolbar progress bar. The JavaScript dialog
 * hooks only delegate to the default behaviour.
 */
package com.garterix.garterix.web;

import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.garterix.garterix.ViewUtils;
import com.garterix.garterix.logging.Logger;

class LoggingWebChromeClient extends WebChromeClient {
  final WebviewActivity activity;
  /**
   * Minimum gap between animated progress updates, in milliseconds.
   */
  int minIntervalMs;
  int lastProgress;
  long lastUpdateTime;

  LoggingWebChromeClient(WebviewActivity webviewActivity) {
    minIntervalMs = 1000;
    lastProgress = 0;
    lastUpdateTime = 0L;
    activity = webviewActivity;
  }

  @Override
  public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
    Logger.log("Garterix Web View", new StringBuilder()
        .append(consoleMessage.message())
        .append(" -- line: ").append(consoleMessage.lineNumber())
        .append(" id: ").append(consoleMessage.sourceId()).toString());
    // Returning true reports the message as handled after it is logged with its line number and
    // source id.
    return true;
  }


  @Override
  public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
    return super.onJsAlert(view, url, message, result);
  }


  @Override
  public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
    return super.onJsConfirm(view, url, message, result);
  }


  @Override
  public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
    return super.onJsPrompt(view, url, message, defaultValue, result);
  }


  @Override
  public void onProgressChanged(WebView view, int newProgress) {
    super.onProgressChanged(view, newProgress);
    if (newProgress != lastProgress) {
      // An update at t=1500 after one at t=400 passes (1100 > 1000). A value of 100 always passes,
      // so the final progress is never dropped.
      if (System.currentTimeMillis() - lastUpdateTime > minIntervalMs || newProgress == 100) {
        // Progress is multiplied by 1000 before animateProgress, so 45 becomes 45000.
        ViewUtils.animateProgress(this.activity.toolbarProgress, newProgress * 1000);
        lastUpdateTime = System.currentTimeMillis();
        lastProgress = newProgress;
      }

      // Runs on every call above 20, throttled or not; revealWebView ignores repeats.
      if (newProgress > 20) {
        this.activity.revealWebView();
      }
    }

  }


  @Override
  public void onReceivedTitle(WebView view, String title) {
    super.onReceivedTitle(view, title);
    activity.toolbar.setTitle(title);
  }
}
