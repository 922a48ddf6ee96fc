package com.selrenix.zssuper.protocol.model.icallback;

/**
 * The result arrives later through ZSGameSDK, not as a return value.
 */
public interface IZSLogin {
    /**
     * Starts the login and reports through ZSGameSDK.setLoginState.
     */
    void onLogin();
}
