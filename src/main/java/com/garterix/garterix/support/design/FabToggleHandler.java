/*
 * Handler that flips the checked state of the fab held by an AppBarFabBehavior. When the fab is
 * visible, it first plays a rotation matching the new state.
 */
package com.garterix.garterix.support.design;

import android.os.Handler;
import android.os.Message;

import com.garterix.garterix.R;
import com.garterix.garterix.ViewUtils;

class FabToggleHandler extends Handler {
    final CheckableFloatingActionButton.AppBarFabBehavior behavior;


    FabToggleHandler(CheckableFloatingActionButton.AppBarFabBehavior appBarFabBehavior) {
      behavior = appBarFabBehavior;
    }


    @Override
    public void handleMessage(Message msg) {
      // Message codes 0 and 1 are handled the same way; any other code throws
      // IllegalArgumentException.
      if (msg.what == 0 || msg.what == 1) {
        if (ViewUtils.areAllVisible(behavior.fab)) {
          boolean targetCheckedState = !behavior.fab.isChecked();
          // The rotation is chosen from the state being entered: becoming checked plays
          // rotate_left_180 and becoming unchecked plays rotate_180_to_0. setCheckedSilent then
          // applies that same state.
          int rotationId = targetCheckedState ? R.anim.rotate_left_180 : R.anim.rotate_180_to_0;
          ViewUtils.playAnimation(behavior.fab, rotationId);
        }
        behavior.fab.setCheckedSilent(!behavior.fab.isChecked());
      } else {
        throw new IllegalArgumentException("Unknown message received");
      }
    }
  }
