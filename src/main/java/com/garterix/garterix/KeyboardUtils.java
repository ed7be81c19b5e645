/*
 * Closes the soft keyboard for the window an EditText is attached to, through the input method
 * service, passing 0 so that no extra hide-condition flags apply.
 */
package com.garterix.garterix;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {
    private static final String TAG = ViewUtils.class.getSimpleName();

    public static final void hideKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager)editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
