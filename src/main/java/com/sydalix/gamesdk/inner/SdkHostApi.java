/*
 * Static entry points that the plugins invoke to report back to the host. Each method forwards its
 * plain arguments to InnerSdkManager's singleton. The exception is setPluginClassLoader, which
 * stores the plugin's loader in DLHostLinkPluginManager instead.
 */
package com.sydalix.gamesdk.inner;

import com.sydalix.gamesdk.dl.DLHostLinkPluginManager;
import com.sydalix.gamesdk.model.LogincallBack;

/**
 * The host class the plugins call back into, by reflection; every method takes JDK types only, so a
 * plugin needs none of the host's classes.
 */
public final class SdkHostApi {

    /**
     * The private constructor leaves only the static methods.
     */
    private SdkHostApi() {
    }

    public static void setPluginClassLoader(ClassLoader classLoader) {
        DLHostLinkPluginManager.getInstance().setPluginClassLoader(classLoader);
    }

    public static void onInitSuccess(String code, String msg) {
        InnerSdkManager.getInstance().onInitSuccess(code, msg);
    }

    public static void onInitError(String code, String msg) {
        InnerSdkManager.getInstance().onInitError(code, msg);
    }

    public static void loginSuccess(String memId, String userToken, String authInfo) {
        // Login is the only report that builds a host object, a LogincallBack made from the three
        // strings, before handing it on.
        InnerSdkManager.getInstance().loginSuccess(new LogincallBack(memId, userToken, authInfo));
    }

    /**
     * Unlike init, whose code is a string, login and payment errors carry an int code.
     */
    public static void loginError(int code, String msg) {
        InnerSdkManager.getInstance().loginError(code, msg);
    }

    /**
     * The amount arrives twice, as text and as a float, and both are passed through.
     */
    public static void paymentSuccess(String txtAmount, float payAmount) {
        InnerSdkManager.getInstance().paymentSuccess(txtAmount, payAmount);
    }

    public static void paymentError(int code, String msg, float payAmount) {
        InnerSdkManager.getInstance().paymentError(code, msg, payAmount);
    }

    /**
     * Logout results carry an int status besides the code and msg, passed through unchanged on
     * both success and error.
     */
    public static void logoutSuccess(int status, String code, String msg) {
        InnerSdkManager.getInstance().logoutSuccess(status, code, msg);
    }

    public static void logoutError(int status, String code, String msg) {
        InnerSdkManager.getInstance().logoutError(status, code, msg);
    }

    public static void submitSuccess() {
        InnerSdkManager.getInstance().submitSuccess();
    }

    public static void submitFail(String msg) {
        InnerSdkManager.getInstance().submitFail(msg);
    }
}
