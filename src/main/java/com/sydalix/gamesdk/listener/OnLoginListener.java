package com.sydalix.gamesdk.listener;

import com.sydalix.gamesdk.model.LoginErrorMsg;
import com.sydalix.gamesdk.model.LogincallBack;

/**
 * Receives the result of a login.
 */
public interface OnLoginListener {

    /**
     * Each outcome arrives wrapped in a model object.
     */
    void loginError(LoginErrorMsg errorMsg);

    void loginSuccess(LogincallBack logincallBack);
}
