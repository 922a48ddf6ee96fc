/*
 * Reads and stores plugin records as JSON maps keyed by plugin file name: one map comes from the
 * bundled asset sayxsdkv1/plugin.json, and the other is kept through SPUtils under a fixed name
 * and key. Once the stored map is parsed or saved, it is cached in a static field, so later reads
 * return that same instance. Callers that change it and then call saveSdkPluginInfo keep the cache
 * and the storage in step. The other helpers build views from these maps.
 */
package com.sydalix.gamesdk.dl;

import android.content.res.AssetManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.sydalix.gamesdk.inner.InnerSdkManager;
import com.sydalix.gamesdk.model.SdkPluginInfo;
import com.sydalix.gamesdk.util.FileIOUtils;
import com.sydalix.gamesdk.util.Logger;
import com.sydalix.gamesdk.util.SPUtils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class SdkPluginInfoManager {
    private static final String SP_PLUGIN_INFO = "sp_plugin_info";
    private static final String KEY_PLUGIN_INFO = "key_plugin_info";
    /**
     * This stays null until the first successful parse or save, and it is not set when storage is
     * empty.
     */
    private static Map<String, SdkPluginInfo> sdkPluginInfoMap;
    public static final String SAYXSDKV_1 = "sayxsdkv1";
    public static final String PLUGIN_FILE_SUFFIX = ".apk";
    public static final String SAYXSDKV1_PLUGIN_JSON = SAYXSDKV_1 + "/plugin.json";

    /**
     * 获取本地assets下的插件JSON
     *
     * @return json
     */
    public static Map<String, SdkPluginInfo> getAssetsSdkPluginInfo() {
        AssetManager appAssetManager = InnerSdkManager.getInstance().getAppContext().getAssets();
        try {
            // Returns null when the asset can't be read, when the JSON is malformed (the parse
            // error is swallowed) and when the file is empty.
            InputStream in = appAssetManager.open(SAYXSDKV1_PLUGIN_JSON);
            String data = FileIOUtils.readFile2String(in, "utf-8");
            Logger.d("assets plugin data=" + data);
            Map<String, SdkPluginInfo> plugInfoHashMap = null;
            try {
                Gson gson = new Gson();
                Type type = new TypeToken<Map<String, SdkPluginInfo>>() {
                }.getType();
                plugInfoHashMap = gson.fromJson(data, type);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            return plugInfoHashMap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Map<String, SdkPluginInfo> getLocalSdkPluginInfo() {
        if (sdkPluginInfoMap != null) {
            return sdkPluginInfoMap;
        }

        //无记录则创建
        String result = SPUtils.getInstance(SP_PLUGIN_INFO).getString(KEY_PLUGIN_INFO);
        if (TextUtils.isEmpty(result)) {
            // An empty record returns a new map without caching it, so each call gets a separate
            // map until something is saved.
            return new HashMap<>(10);
        }

        try {
            Gson gson = new Gson();
            Type type = new TypeToken<Map<String, SdkPluginInfo>>() {
            }.getType();
            sdkPluginInfoMap = gson.fromJson(result, type);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            // Malformed stored JSON is replaced by an empty cached map, and the stored string is
            // left as is until the next save.
            sdkPluginInfoMap = new HashMap<>(10);
        }
        return sdkPluginInfoMap;
    }

    public static String getLocalSdkPluginInfoJSON() {
        return SPUtils.getInstance(SP_PLUGIN_INFO).getString(KEY_PLUGIN_INFO);
    }

    public static TreeMap<Integer, String> getPreClassSdks() {
        TreeMap<Integer, String> classSdks = new TreeMap<>();
        Map<String, SdkPluginInfo> localSdkPluginInfo = getLocalSdkPluginInfo();
        Set<String> keySet = localSdkPluginInfo.keySet();
        for (String key : keySet) {
            // Only plugins with a type below 100 are kept, keyed by type, so the TreeMap returns
            // them in ascending type order; types 5 and 2 come out as 2 then 5, and 100 is left
            // out. When two plugins share a type, the one visited later wins.
            if (localSdkPluginInfo.get(key).getType() < 100) {
                classSdks.put(localSdkPluginInfo.get(key).getType(), key);
            }
        }
        return classSdks;
    }

    public static void saveSdkPluginInfo(Map<String, SdkPluginInfo> sdkInfoMap) {
        // The passed map itself becomes the cache before it is written, so later changes to it
        // show up in getLocalSdkPluginInfo even before another save.
        sdkPluginInfoMap = sdkInfoMap;
        SPUtils.getInstance(SP_PLUGIN_INFO).put(KEY_PLUGIN_INFO, new Gson().toJson(sdkInfoMap), true);
        Logger.e("保存后的：" + SPUtils.getInstance(SP_PLUGIN_INFO).getString(KEY_PLUGIN_INFO));
    }

    /**
     * 列表转换为Map
     *
     * @param list 插件列表
     * @return 插件map
     */
    public static Map<String, SdkPluginInfo> transformPluginListToMap(List<SdkPluginInfo> list) {
        if (list == null) {
            Logger.e("pluginList is null,not transform map!");
            return null;
        }

        Map<String, SdkPluginInfo> pluginMap = new HashMap<>();
        for (SdkPluginInfo info : list) {
            // The key is code plus ".apk". When codes repeat, the last one in list order wins, and
            // an empty list gives an empty map.
            pluginMap.put(info.getCode() + PLUGIN_FILE_SUFFIX, info);
        }
        return pluginMap;
    }
}
