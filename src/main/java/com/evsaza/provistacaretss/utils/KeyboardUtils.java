/*
 * Shows or hides the soft keyboard through InputMethodManager, aiming at the activity's focused
 * view or, when nothing has focus, at the window's decor view.
 */
package com.evsaza.provistacaretss.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard helpers.
 */
public class KeyboardUtils {

    /**
     * Shows the keyboard for the focused view; flags are InputMethodManager.showSoftInput's.
     */
    public static void showSoftInput(Activity activity, int flags) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        // Without a focused view the decor view is used, so the call still has a view attached to
        // this window.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        imm.showSoftInput(view, flags);
    }

    public static void hideSoftInput(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        // Hiding needs only the window token; flag 0, rather than HIDE_IMPLICIT_ONLY, also closes
        // a keyboard that was opened explicitly.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
