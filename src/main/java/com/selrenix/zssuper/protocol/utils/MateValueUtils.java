/*
 * Reads one value from the app's manifest meta-data.
 */
package com.selrenix.zssuper.protocol.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class MateValueUtils {

    private MateValueUtils() {
    }

    /**
     * An application meta-data value as a string (numbers included), or null when it is absent.
     */
    public static String getMetaValue(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares none; String.valueOf turns a number such
            // as 123 into "123".
            Object value = info.metaData == null ? null : info.metaData.get(name);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            // Looking up the app's own package failing is treated the same as an absent key.
            return null;
        }
    }
}
