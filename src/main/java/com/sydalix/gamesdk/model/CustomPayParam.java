/*
 * Holds one payment's parameters; it is filled through setters only and handed to
 * SayxSdkManager.showPay.
 */
package com.sydalix.gamesdk.model;

/**
 * Payment parameters passed to the SDK as JSON; the field names are the JSON keys.
 */
public class CustomPayParam {

    private String cp_order_id;
    /**
     * product_price is a float, so some amounts such as 0.1 cannot be held exactly, while whole
     * values such as 6 are exact.
     */
    private float product_price;
    private String product_id;
    private String product_name;
    private String product_desc;
    private String user_token;
    private String currency;
    private String ext;
    /**
     * role nests a RoleInfo, so the role is an object inside the payment JSON rather than flat
     * keys.
     */
    private RoleInfo role;

    public void setCp_order_id(String cp_order_id) {
        this.cp_order_id = cp_order_id;
    }

    public void setProduct_price(float product_price) {
        this.product_price = product_price;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public void setProduct_desc(String product_desc) {
        this.product_desc = product_desc;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setRole(RoleInfo role) {
        this.role = role;
    }
}
