/*
 * Caches one wrapper per preferences file name in a static map, so repeated getInstance calls
 * share one SharedPreferences handle; the no-argument form uses the SDK's default file. Reads
 * return the stored value or a default. Writes apply asynchronously, or, for strings when asked,
 * commit synchronously.
 */
package com.sydalix.gamesdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.sydalix.gamesdk.inner.InnerSdkManager;

import java.util.HashMap;
import java.util.Map;

/**
 * SharedPreferences wrapper, one instance per file name.
 */
public class SPUtils {

    private static final String DEFAULT_SP_NAME = "sayx_sdk_sp";
    private static final Map<String, SPUtils> SP_UTILS_MAP = new HashMap<>();

    private final SharedPreferences sp;

    private SPUtils(String spName) {
        // InnerSdkManager must already hold the app context; the first getInstance for a name runs
        // this.
        Context context = InnerSdkManager.getInstance().getAppContext();
        sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public static SPUtils getInstance() {
        return getInstance(DEFAULT_SP_NAME);
    }

    /**
     * synchronized keeps two threads from creating two wrappers for the same name.
     */
    public static synchronized SPUtils getInstance(String spName) {
        SPUtils spUtils = SP_UTILS_MAP.get(spName);
        if (spUtils == null) {
            spUtils = new SPUtils(spName);
            SP_UTILS_MAP.put(spName, spUtils);
        }
        return spUtils;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }

    public void put(String key, boolean value) {
        // apply() returns at once and writes to disk in the background.
        sp.edit().putBoolean(key, value).apply();
    }

    /**
     * @return the stored string, or "" when there is none
     */
    public String getString(String key) {
        return sp.getString(key, "");
    }

    /**
     * Stores a string; commit() writes synchronously, otherwise apply() is used.
     */
    public void put(String key, String value, boolean isCommit) {
        SharedPreferences.Editor editor = sp.edit().putString(key, value);
        if (isCommit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }
}
