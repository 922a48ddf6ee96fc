/*
 * Stand-in for the publisher's compiled loader plugin, which cannot be had here. A JVM cannot run
 * dex, so this class is found through the parent of the host's class loader (the classpath) at the
 * end of the host's own DexClassLoader chain. It uses no android.* types and reaches the host only
 * through the SdkHostApi class it is handed, by reflection.
 */
package com.sydalix.dl;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.util.Map;

public final class SdkDLApi {
    private static final int CORE_PLUGIN_TYPE = 100;

    private SdkDLApi() {
    }

    /**
     * Reads the host's plugin list (file name -> plugin info) and, when a core plugin (type 100 or
     * more) is listed, hands the core's class loader to the host; answers whether it was listed.
     */
    public static boolean loadAllPlugin(Object context, String pluginInfoJson, Class<?> hostApi) {
        boolean coreListed = false;
        try {
            for (Map.Entry<String, JsonElement> plugin : JsonParser.parseString(pluginInfoJson).getAsJsonObject().entrySet()) {
                coreListed |= plugin.getValue().getAsJsonObject().get("type").getAsInt() >= CORE_PLUGIN_TYPE;
            }
        } catch (JsonParseException | IllegalStateException | NullPointerException e) {
            return false;
        }
        if (!coreListed) {
            return false;
        }
        try {
            // The stand-in core sits beside this class, so its loader is this one.
            hostApi.getMethod("setPluginClassLoader", ClassLoader.class).invoke(null, SdkDLApi.class.getClassLoader());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return true;
    }
}
