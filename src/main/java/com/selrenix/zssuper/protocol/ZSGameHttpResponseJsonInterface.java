/*
 * Parses a raw JSON success body into a ZSGameResponseResult with Gson and passes it to the
 * package-private typed onResponseSuccess, which subclasses implement. Malformed JSON is logged
 * and sent to onException with the same request code instead.
 */
package com.selrenix.zssuper.protocol;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.selrenix.zssuper.protocol.utils.ZSLog;

public abstract class ZSGameHttpResponseJsonInterface implements ZSGameHttpResponseInterface {
    private final static String TAG = ZSGameHttpResponseJsonInterface.class.getSimpleName();

    /**
     * 暴露给非Json解析类用的一些接口
     *
     * @param requestCode
     * @param result
     */
    abstract void onResponseSuccess(int requestCode, ZSGameResponseResult result);

    @Override
    public void onResponseSuccess(final int requestCode, final String resultJsonString) {
        try {
            //json解析
            final Gson gson = new Gson();
            final ZSGameResponseResult result = gson.fromJson(resultJsonString, ZSGameResponseResult.class);
            //暴露个子类用的一些回调
            onResponseSuccess(requestCode, result);
        } catch (final JsonSyntaxException jsonSyntaxException) {
            ZSLog.e(TAG, "onResponseSuccess ---> GSON transition exception " + jsonSyntaxException.getMessage());
            // Only JsonSyntaxException is caught, including one thrown by the typed callback
            // inside the try; any other exception propagates to the caller.
            onException(requestCode, jsonSyntaxException);
        }
    }

}
