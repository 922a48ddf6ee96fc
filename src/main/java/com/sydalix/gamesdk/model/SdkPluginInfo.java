/*
 * Describes one downloadable plugin. No constructor arguments or setters exist, so the fields are
 * filled only by JSON parsing, and the getters expose them read-only. HttpUtils reads getUrl to
 * size and fetch each plugin.
 */
package com.sydalix.gamesdk.model;

/**
 * One plugin entry of plugin.json; the field names are the JSON keys.
 */
public class SdkPluginInfo {

    private String code;
    private String plugin_name;
    private int version;
    private int type;
    private String md5;
    private String url;

    public String getCode() {
        return code;
    }

    public String getPlugin_name() {
        return plugin_name;
    }

    public int getVersion() {
        return version;
    }

    public int getType() {
        return type;
    }

    public String getMd5() {
        return md5;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Prints every field, so a parsed entry can be logged whole.
     */
    @Override
    public String toString() {
        return "SdkPluginInfo{"
                + "code='" + code + '\''
                + ", plugin_name='" + plugin_name + '\''
                + ", version=" + version
                + ", type=" + type
                + ", md5='" + md5 + '\''
                + ", url='" + url + '\''
                + '}';
    }
}
