/*
 * Loads the SDK's settings from a JSON asset into the ZSGameManager singleton.
 */
package com.selrenix.zssuper.protocol.utils;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class AssetsUtils {
    private static final String TAG = AssetsUtils.class.getSimpleName();

    private AssetsUtils() {
    }

    /**
     * Reads the SDK's settings from an asset into ZSGameManager; a missing or broken file is logged
     * and leaves the settings as they were.
     */
    public static void readAssetsJson(Context context, String fileName) {
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            // The whole asset is read and then decoded as UTF-8; a read or parse error jumps to
            // the catch before any setter runs, so nothing changes.
            JSONObject json = new JSONObject(new String(IoUtils.readFully(in), StandardCharsets.UTF_8));
            ZSGameManager manager = ZSGameManager.getInstance();
            // optString gives "" for an absent key, so a file lacking a key sets that value to an
            // empty string rather than keeping the old one.
            manager.setAppId(json.optString("app_id"));
            manager.setClientID(json.optString("client_id"));
            manager.setClientKey(json.optString("client_key"));
            manager.setApiUrl(json.optString("api_url"));
            manager.setConfiguration(new ZSGameManager.Configuration(json.optString("channel_id"),
                    json.optString("channel_key")));
        } catch (IOException | JSONException e) {
            ZSLog.e(TAG, "readAssetsJson " + fileName + ": " + e);
        } finally {
            // Runs on every path; in is still null when open itself threw, and closeSilently
            // ignores null.
            IoUtils.closeSilently(in);
        }
    }
}
