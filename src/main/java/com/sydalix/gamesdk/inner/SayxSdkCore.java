/*
 * Forwards SDK calls by method name, through ReflectUtils, to the class named by SDK_API inside
 * the loaded plugins. The reflected class is bound once, when the singleton is built, so the
 * plugin class loader must be ready before the first getInstance call.
 */
package com.sydalix.gamesdk.inner;

import android.app.Activity;
import android.content.Context;

import com.sydalix.gamesdk.dl.DLHostLinkPluginManager;
import com.sydalix.gamesdk.util.Logger;
import com.sydalix.gamesdk.util.ReflectUtils;

public class SayxSdkCore {

    public static final String SDK_API = "com.sydalix.sdkcore.SdkCoreApi";
    private ReflectUtils reflect;

    private static class SingletonHolder {
        public final static SayxSdkCore instance = new SayxSdkCore();
    }

    public static SayxSdkCore getInstance() {
        return SingletonHolder.instance;
    }

    private SayxSdkCore() {
        Logger.e("pluginClassloader=" + DLHostLinkPluginManager.getInstance().getPluginClassLoader());
        // The class loader is read only here, so a loader set later never reaches this instance.
        reflect = ReflectUtils.reflect(SDK_API, DLHostLinkPluginManager.getInstance().getPluginClassLoader());
    }


    public void init(Context context) {
        // Passes the SdkHostApi Class object itself, not an instance, as the second argument.
        reflect.method("init", context, SdkHostApi.class);
    }

    public void showLogin(Context context, boolean isAutoLogin) {
        reflect.method("showLogin", context, isAutoLogin);
    }

    public void getUserAgreement(Context context) {
        reflect.method("getUserAgreement", context);
    }

    public void showPay(Activity context, String json) {
        reflect.method("showPay", context, json);
    }

    public void showFloatView() {
        reflect.method("showFloatView");
    }

    public void removeFloatView() {
        reflect.method("removeFloatView");
    }

    public void recycle() {
        reflect.method("recycle");
    }

    public void setRole(String json) {
        reflect.method("setRole", json);
    }

    public void logout() {
        reflect.method("logout");
    }

    public void switchAccount() {
        reflect.method("switchAccount");
    }
    public void openUcenter() {
        reflect.method("openUcenter");
    }

    public void setFloatInitXY(int x, int y) {
        reflect.method("setFloatInitXY", x, y);
    }

    public void exitGame() {
        reflect.method("exitGame");
    }
    public void setScreenOrientation(int screenOrientation) {
        // Called from loadSdk right after init, and from InnerSdkManager.setScreenOrientation once
        // isInit is true.
        reflect.method("setScreenOrientation", screenOrientation);
    }
}
