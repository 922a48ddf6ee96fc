/*
 * Holds a parsed response envelope: a numeric code, a message and a data element whose shape
 * varies by request. parseDataObject turns the data into a caller-chosen Response subtype with
 * Gson.
 */
package com.selrenix.zssuper.protocol;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.selrenix.zssuper.protocol.response.Response;

/**
 * Desc: 返回结果
 */
public final class ZSGameResponseResult {

    private static final String TAG = ZSGameResponseResult.class.getSimpleName();

    @SerializedName("code")
    private int code;

    @SerializedName("msg")
    private String message;

    @SerializedName("data")
    private JsonElement data;

    public JsonElement getData() {
        return data;
    }

    public void setData(JsonElement data) {
        this.data = data;
    }

    public String getStateMessage() {
        return message;
    }

    /**
     * To determine whether the result was successful (code 200)
     */
    public boolean isSuccess() {
        // A missing code field leaves the default of 0, which counts as failure.
        return code == 200;
    }

    public <T extends Response> T parseDataObject(Class<T> responseResultType) throws RuntimeException {
        // Only a JSON object is parsed; data that is an array or a primitive gives null.
        if (this.data.isJsonObject()) {
            final Gson gson = new Gson();
            return gson.fromJson(this.data, responseResultType);
        }
        return null;
    }

}
