package com.selrenix.zssuper.protocol;

/**
 * Raw results of one engine task, reported from the worker thread.
 */
public interface ZSGameHttpResponseInterface {
    /**
     * taskId ties each call to the task that produced it.
     */
    void onSendRequest(int taskId);

    void onResponseSuccess(int taskId, String result);

    void onCancel(int taskId);

    void onException(int taskId, Exception e);
}
