/*
 * Both methods get the InputMethodManager from the given context and do nothing when it or the
 * view is null.
 */
package com.calmeto.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard for a text field.
 */
public class IMEUtil {

    public static void closeIME(View view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            // Hiding goes through the view's window token rather than the view itself; flag 0 asks
            // for no special hide behaviour.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void openIME(View view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            // SHOW_IMPLICIT marks the request as not started by the user; the keyboard generally
            // appears only for a view that holds focus.
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
