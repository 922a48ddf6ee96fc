package com.selrenix.zssuper.protocol;

public interface IZSGameHttpSignGenerator {
    /**
     * Signs the request and returns the sign.
     */
    String generateSignString(String action, String url);

    /**
     * The request's parameters rendered as a JSON string.
     */
    String toJsonObject();
}
