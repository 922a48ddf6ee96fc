/*
 * Holds the member id, user token and auth info of a successful login in public fields that the
 * constructor sets and any caller can still change.
 */
package com.sydalix.gamesdk.model;

/**
 * Data returned on a successful login.
 */
public class LogincallBack {

    public String mem_id;
    public String user_token;
    public String authInfo;

    public LogincallBack(String mem_id, String user_token, String authInfo) {
        this.mem_id = mem_id;
        this.user_token = user_token;
        this.authInfo = authInfo;
    }
}
