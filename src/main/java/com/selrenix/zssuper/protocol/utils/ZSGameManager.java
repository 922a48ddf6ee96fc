package com.selrenix.zssuper.protocol.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The SDK's settings from zs_config.json, the device id and the publish token of the logged-in user.
 */
public final class ZSGameManager {
    private static final String PREFS = "zs_game";
    private static final String KEY_DEVICE_ID = "device_id";
    /**
     * Volatile so the double-checked lock never hands out a partly built instance.
     */
    private static volatile ZSGameManager instance;

    private Context context;
    /**
     * These stay null until readAssetsJson succeeds; after that a missing key reads as "".
     */
    private String appId;
    private String clientID;
    private String clientKey;
    private String apiUrl;
    /**
     * Starts empty rather than null, so callers can read it before the settings are loaded.
     */
    private Configuration configuration = new Configuration("", "");
    private String token = "";

    private ZSGameManager() {
    }

    public static ZSGameManager getInstance() {
        if (instance == null) {
            synchronized (ZSGameManager.class) {
                if (instance == null) {
                    instance = new ZSGameManager();
                }
            }
        }
        return instance;
    }

    /**
     * Must be set before getDeviceId, which reads preferences through this context.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getClientID() {
        return clientID;
    }

    public void setClientID(String clientID) {
        this.clientID = clientID;
    }

    public String getClientKey() {
        return clientKey;
    }

    public void setClientKey(String clientKey) {
        this.clientKey = clientKey;
    }

    /**
     * The API base from zs_config.json; empty when it names none.
     */
    public String getApiUrl() {
        return apiUrl;
    }

    public void setApiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    public void setConfiguration(Configuration configuration) {
        this.configuration = configuration;
    }

    /**
     * A random id made on first use and kept in the app's preferences.
     */
    public synchronized String getDeviceId() {
        // Synchronized, so two first calls cannot each make and store a different id.
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String deviceId = prefs.getString(KEY_DEVICE_ID, null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            // apply writes to disk later, but the in-memory preferences hold the id at once, so
            // the next call returns the same one.
            prefs.edit().putString(KEY_DEVICE_ID, deviceId).apply();
        }
        return deviceId;
    }

    /**
     * The publish token that login stored; "" before any login.
     */
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * The channel's id and key, which every request carries and signs.
     */
    public static final class Configuration {
        private final String channelId;
        private final String channelKey;

        public Configuration(String channelId, String channelKey) {
            this.channelId = channelId;
            this.channelKey = channelKey;
        }

        public String getChannelId() {
            return channelId;
        }

        public String getChannelKey() {
            return channelKey;
        }
    }
}
