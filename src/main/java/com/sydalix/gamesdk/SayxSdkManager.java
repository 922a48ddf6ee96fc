/*
 * Gives the game one eagerly made singleton. Each of its methods passes its arguments unchanged to
 * InnerSdkManager's singleton, so the behaviour and threading are InnerSdkManager's. Init goes
 * through applyPermissionWithInitSdk. Login and logout results reach listeners registered with
 * addLoginListener and addLogoutListener, while pay and role submission take their callback with
 * each call.
 */
package com.sydalix.gamesdk;

import android.app.Activity;

import com.sydalix.gamesdk.inner.InnerSdkManager;
import com.sydalix.gamesdk.listener.OnInitSdkListener;
import com.sydalix.gamesdk.listener.OnLoginListener;
import com.sydalix.gamesdk.listener.OnLogoutListener;
import com.sydalix.gamesdk.listener.OnPaymentListener;
import com.sydalix.gamesdk.listener.SubmitRoleInfoCallBack;
import com.sydalix.gamesdk.model.CustomPayParam;
import com.sydalix.gamesdk.model.RoleInfo;

/**
 * The SDK's game-facing entry; each call is handed on to InnerSdkManager.
 */
public class SayxSdkManager {
    /**
     * Made when the class loads, so getInstance needs no lock or null check.
     */
    private static final SayxSdkManager instance = new SayxSdkManager();

    private SayxSdkManager() {
    }

    public static SayxSdkManager getInstance() {
        return instance;
    }

    /**
     * Shows the privacy dialog until the user has agreed, asks for the permissions, then loads the
     * plugins and initialises the SDK.
     */
    public void applyPermissionWithInitSdk(Activity activity, OnInitSdkListener listener) {
        // Passes true as the third argument on every call; this entry offers no way to pass false.
        InnerSdkManager.getInstance().initSdk(activity, listener, true);
    }

    public void showLogin(boolean isAutoLogin) {
        InnerSdkManager.getInstance().showLogin(isAutoLogin);
    }

    public void addLoginListener(OnLoginListener listener) {
        InnerSdkManager.getInstance().addLoginListener(listener);
    }

    public void addLogoutListener(OnLogoutListener listener) {
        InnerSdkManager.getInstance().addLogoutListener(listener);
    }

    public void setFloatInitXY(int floatInitX, int floatInitY) {
        InnerSdkManager.getInstance().setFloatInitXY(floatInitX, floatInitY);
    }

    public void logout() {
        // The result of logout reaches the listeners added through addLogoutListener, not a
        // per-call callback.
        InnerSdkManager.getInstance().logout();
    }

    public void showPay(CustomPayParam param, OnPaymentListener listener) {
        InnerSdkManager.getInstance().showPay(param, listener);
    }

    public void setRole(RoleInfo roleInfo, SubmitRoleInfoCallBack callBack) {
        InnerSdkManager.getInstance().setRole(roleInfo, callBack);
    }

    public void recycle() {
        InnerSdkManager.getInstance().recycle();
    }
}
