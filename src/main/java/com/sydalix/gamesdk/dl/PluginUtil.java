package com.sydalix.gamesdk.dl;

import android.app.Application;
import android.content.Context;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class PluginUtil {
    private static final String PLUGIN_NAME = "testplugin-debug.apk";

    /**
     * copy plugin
     */
    private static void copyPlugin(Context context, String targetPath) {
        // Both streams are closed on every path. Any failure is rethrown unchecked through
        // sneakyThrow.
        try (InputStream inputStream = context.getAssets().open(PLUGIN_NAME);
             FileOutputStream fileOutputStream = new FileOutputStream(targetPath)) {
            byte[] buffer = new byte[1024];
            int length;
            while ((length = inputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, length);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * When the APP is started, perform a load operation to load the plugin in the specified path into memory.
     *
     * @return DexClassLoader
     */
    public static ClassLoader load(Application application) {
        String apkPath = application.getFilesDir().getAbsolutePath()
                + File.separator + PLUGIN_NAME;

        String optimizedDirectory =
                application.getFilesDir().getAbsolutePath() + File.separator + "plugin" + File.separator;
        File fileOptimizedDirectory = new File(optimizedDirectory);
        if (!fileOptimizedDirectory.exists()) {
            // mkdir creates only the last level; the files dir already exists, so that is enough
            // here.
            fileOptimizedDirectory.mkdir();
        } else if (!fileOptimizedDirectory.isDirectory()) {
            // A regular file with the same name is removed so the optimized-dex directory can be
            // made.
            fileOptimizedDirectory.delete();
            fileOptimizedDirectory.mkdir();
        }

        DexClassLoader classLoader;
        try {
            // The plugin is copied again on every load, overwriting the apk at apkPath.
            copyPlugin(application, apkPath);
            classLoader = new DexClassLoader(apkPath,
                    optimizedDirectory, null, application.getClassLoader().getParent());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return classLoader;
    }

    /**
     * Rethrows a checked exception without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
