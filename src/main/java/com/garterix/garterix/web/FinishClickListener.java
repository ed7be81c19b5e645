/*
 * Click listener that finishes the given WebviewActivity; onCreate sets it as the toolbar's
 * navigation listener.
 */
package com.garterix.garterix.web;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
  final WebviewActivity activity;

  FinishClickListener(WebviewActivity webviewActivity) {
    activity = webviewActivity;
  }

  @Override
  public void onClick(View view) {
    activity.finish();
  }
}
