/*
 * Declares a one-method callback that receives a boolean visibility flag.
 */
package com.garterix.garterix.support.design;

public interface ToolbarVisibilityListener {
  public void onToolbarVisibilityChanged(boolean isVisible);
}
