package com.selrenix.zssuper.protocol;

/**
 * The server's API paths; value() is appended to the API base.
 */
public enum ZSGameApiService {
    /**
     * Paths have no leading slash, so the API base must end with one.
     */
    SDK_INIT("sdk/init"),
    LOGIN("sdk/login"),
    ORDER_CREATE("order/create"),
    UP_ROLE_INFO("role/report");

    private final String value;

    ZSGameApiService(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
