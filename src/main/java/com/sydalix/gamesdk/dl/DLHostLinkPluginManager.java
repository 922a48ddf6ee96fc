package com.sydalix.gamesdk.dl;

/**
 * Holds the class loader through which the host reaches the core plugin; the loader plugin hands it
 * over through SdkHostApi.
 */
public class DLHostLinkPluginManager {
    private static final DLHostLinkPluginManager instance = new DLHostLinkPluginManager();

    /**
     * Volatile so a loader set on one thread is seen on any other; null until the loader plugin
     * sets it.
     */
    private volatile ClassLoader pluginClassLoader;

    private DLHostLinkPluginManager() {
    }

    public static DLHostLinkPluginManager getInstance() {
        return instance;
    }

    public ClassLoader getPluginClassLoader() {
        return pluginClassLoader;
    }

    public void setPluginClassLoader(ClassLoader pluginClassLoader) {
        this.pluginClassLoader = pluginClassLoader;
    }
}
