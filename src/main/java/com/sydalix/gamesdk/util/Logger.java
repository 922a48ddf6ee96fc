package com.sydalix.gamesdk.util;

import android.app.Application;
import android.util.Log;

/**
 * Log helper writing through android.util.Log with the default tag "SayxSdk".
 */
public class Logger {

    private static final String TAG = "SayxSdk";

    private Logger() {
    }

    /**
     * Nothing to set up: every line goes to android.util.Log.
     */
    public static void init(Application application) {
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        // String.valueOf logs a null message as "null" instead of passing null to Log.
        Log.e(tag, String.valueOf(msg));
    }

    /**
     * Debug lines are not filtered by build type here.
     */
    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
