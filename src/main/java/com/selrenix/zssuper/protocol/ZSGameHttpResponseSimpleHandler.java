/*
 * Gives every result hook of ZSGameHttpResponseHander a default that only writes a log line under
 * the class's simple name. Send, response and cancel are logged at debug level and exceptions at
 * error level. Callers subclass it and override only the results they act on.
 */
package com.selrenix.zssuper.protocol;

import com.selrenix.zssuper.protocol.utils.ZSLog;

/**
 * A handler that only logs; callers override the results they need.
 */
public class ZSGameHttpResponseSimpleHandler extends ZSGameHttpResponseHander {
    private static final String TAG = ZSGameHttpResponseSimpleHandler.class.getSimpleName();

    @Override
    public void onAsyncSendRequest(int requestCode) {
        ZSLog.d(TAG, "send request " + requestCode);
    }

    @Override
    public void onAsyncResponseSuccess(int requestCode, ZSGameResponseResult result) {
        ZSLog.d(TAG, "response " + requestCode);
    }

    @Override
    public void onAsyncCancel(int requestCode) {
        ZSLog.d(TAG, "cancel " + requestCode);
    }

    @Override
    public void onAsyncException(int requestCode, Exception exception) {
        ZSLog.e(TAG, "exception " + requestCode + ": " + exception);
    }
}
