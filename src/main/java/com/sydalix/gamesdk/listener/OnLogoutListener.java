package com.sydalix.gamesdk.listener;

/**
 * Receives the result of a logout.
 */
public interface OnLogoutListener {

    /**
     * Both outcomes carry the same status, code and message.
     */
    void logoutError(int status, String code, String msg);

    void logoutSuccess(int status, String code, String msg);
}
