/*
 * Loads the SDK's plugin code. loadPreClass builds a chain of DexClassLoaders over plugin files on
 * disk, and load reflects the class named by SDK_API from the end of that chain and asks it to
 * load all plugins. load is called from InnerSdkManager's background tasks, so any initError it
 * reports runs on a worker thread.
 */
package com.sydalix.gamesdk.inner;

import com.sydalix.gamesdk.dl.PluginUpdater;
import com.sydalix.gamesdk.dl.SdkPluginInfoManager;
import com.sydalix.gamesdk.util.Logger;
import com.sydalix.gamesdk.util.ReflectUtils;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.util.TreeMap;

public class SayxSdkDL {
    public static final String SDK_API = "com.sydalix.dl.SdkDLApi";
    private ReflectUtils reflect;

    private static class SingletonHolder {
        public final static SayxSdkDL instance = new SayxSdkDL();
    }

    public static SayxSdkDL getInstance() {
        return SingletonHolder.instance;
    }

    private SayxSdkDL() {
    }

    private ClassLoader loadPreClass() {
        TreeMap<Integer, String> sdks = SdkPluginInfoManager.getPreClassSdks();
        // Plugin files live in sayxsdkv1, next to the app's files directory, with optimized dex
        // output and native libraries in its subdirectories.
        File json = new File(InnerSdkManager.getInstance().getAppContext().getFilesDir().getParentFile(), "sayxsdkv1");
        File outDir = new File(json, "optimized");
        File libDir = new File(json, "lib");
        // The chain starts from the parent of this class's loader, so host app classes are not
        // found through delegation. TreeMap iterates keys in ascending order: for entries 1 to a
        // and 2 to b, the result is loader(b) with parent loader(a). An empty map returns the
        // starting parent.
        ClassLoader parentClassLoader = getClass().getClassLoader().getParent();
        for (String plugin : sdks.values()) {
            File pluginFile = new File(json, plugin);
            if (!outDir.exists()) {
                outDir.mkdirs();
            }
            if (!libDir.exists()) {
                libDir.mkdirs();
            }
            // 每个插件以上一个插件的类加载器为父加载器
            parentClassLoader = new DexClassLoader(pluginFile.getAbsolutePath(), outDir.getAbsolutePath(), libDir.getAbsolutePath(), parentClassLoader);
        }
        return parentClassLoader;
    }

    public boolean load() {
        if (!PluginUpdater.getInstance().checkPluginIsOK()) {
            InnerSdkManager.getInstance().getOnInitSdkListener().initError("-1", "更新插件失败，请重新打开应用再次尝试！");
            return false;
        }
        reflect = ReflectUtils.reflect(SDK_API, loadPreClass());
        // loadAllPlugin receives the app context, the local plugin info JSON and the SdkHostApi
        // class; its result decides success.
        boolean isSuccess = reflect.method("loadAllPlugin", InnerSdkManager.getInstance().getAppContext(), SdkPluginInfoManager.getLocalSdkPluginInfoJSON(), SdkHostApi.class).get();
        if (!isSuccess) {
            InnerSdkManager.getInstance().getOnInitSdkListener().initError("-1", "加载插件失败，请重新打开应用再次尝试！");
            return false;
        } else {
            Logger.e("加载插件完成!");
            return true;
        }
    }
}
