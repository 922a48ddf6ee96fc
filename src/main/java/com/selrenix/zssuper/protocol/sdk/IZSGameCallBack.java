package com.selrenix.zssuper.protocol.sdk;

import com.selrenix.zssuper.protocol.response.ZSUserInfo;

/**
 * What the game hears from the SDK.
 */
public interface IZSGameCallBack {
    /**
     * @param state 1 initialised, 0 failed
     */
    void onInitState(int state, String msg);

    /**
     * @param state 1000 logged in, 1001 failed
     */
    void LoginState(int state, ZSUserInfo userInfo);

    /**
     * @param state 3000 logged out, 3001 failed
     */
    void onLogout(int state);

    /**
     * @param state 2000 paid, 2001 failed
     */
    void onPayState(int state);
}
