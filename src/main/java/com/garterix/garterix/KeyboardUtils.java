package com.garterix.garterix;

import android.content.Context;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Soft keyboard helper; the TAG is built from ViewUtils, not this class.
 */
public class KeyboardUtils {
    private static final String TAG = ViewUtils.class.getSimpleName();

    public static final void hideKeyboard(EditText editText) {
        Context context = editText.getContext();
        InputMethodManager imm = (InputMethodManager)context.getSystemService("input_method");
        IBinder windowToken = editText.getWindowToken();
        // Uses the field's window token, so the field must be attached to a window.
        imm.hideSoftInputFromWindow(windowToken, 0);
    }
}
