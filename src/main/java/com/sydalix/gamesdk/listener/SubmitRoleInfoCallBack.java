package com.sydalix.gamesdk.listener;

/**
 * Receives the result of a role info submission.
 */
public interface SubmitRoleInfoCallBack {

    /**
     * Success carries no data; only failure has a message.
     */
    void submitSuccess();

    void submitFail(String msg);
}
