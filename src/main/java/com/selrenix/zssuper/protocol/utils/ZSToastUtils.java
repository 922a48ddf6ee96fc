/*
 * Shows the given text in a short toast in the given context.
 */
package com.selrenix.zssuper.protocol.utils;

import android.content.Context;
import android.widget.Toast;

public final class ZSToastUtils {

    private ZSToastUtils() {
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
