package com.sydalix.gamesdk.util;

import android.app.Dialog;

/**
 * Holds the SDK's loading dialog.
 */
public class DialogUtil {

    private static Dialog loadingDialog;

    private DialogUtil() {
    }

    /**
     * Dismisses the loading dialog if it is showing, then forgets it.
     */
    public static void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Cleared even when the dialog is not showing, so a repeat call does nothing.
        loadingDialog = null;
    }
}
