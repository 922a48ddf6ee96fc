package com.sydalix.gamesdk.model;

/**
 * Code and message of a failed login.
 */
public class LoginErrorMsg {

    /**
     * Immutable: both fields are final and set only by this constructor.
     */
    public final int code;
    public final String msg;

    public LoginErrorMsg(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
