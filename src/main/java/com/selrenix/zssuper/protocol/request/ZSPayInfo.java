/*
 * A pay request built on the shared CommonObject fields, holding order number, role, product,
 * amount, zone, attach and token, each with a Gson name equal to its field name. Every String
 * setter trims its argument, so a null argument throws NullPointerException. role_level and amount
 * are primitives, stored as given and left at 0 when never set.
 */
package com.selrenix.zssuper.protocol.request;

import com.google.gson.annotations.SerializedName;

public class ZSPayInfo extends CommonObject {
    /**
     * cp_order_sn : $cp_order_sn
     * role_name : $role_name
     * role_level : $role_level
     * role_id : $role_id
     * product_name : $product_name
     * product_id : $product_id
     * amount : $amount
     * zone_id : $zone_id
     * zone_name : $zone_name
     * attach : $attach
     * token : $token
     */
    @SerializedName("cp_order_sn")
    private String cp_order_sn; //订单编号
    @SerializedName("role_name")
    private String role_name; //角色名
    /**
     * This is an int here, so it serializes as a JSON number, for example 12 rather than "12".
     */
    @SerializedName("role_level")
    private int role_level; //角色等级
    @SerializedName("role_id")
    private String role_id; //角色ID
    @SerializedName("product_name")
    private String product_name; //商品名称
    @SerializedName("product_id")
    private String product_id; //商品ID
    /**
     * A float holds values such as 6 or 6.5 exactly but 0.1 only approximately. The value is
     * serialized as given, with no rounding.
     */
    @SerializedName("amount")
    private float amount; //金额
    @SerializedName("zone_id")
    private String zone_id; //区服ID
    @SerializedName("zone_name")
    private String zone_name; //区服名
    @SerializedName("attach")
    private String attach; //attach
    @SerializedName("token")
    private String token; //用户票据

    public float getAmount() {
        return amount;
    }

    public String getAttach() {
        return attach;
    }

    public String getCp_order_sn() {
        return cp_order_sn;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getRole_id() {
        return role_id;
    }

    public int getRole_level() {
        return role_level;
    }

    public String getRole_name() {
        return role_name;
    }

    public String getToken() {
        return token;
    }

    public String getZone_id() {
        return zone_id;
    }

    public String getZone_name() {
        return zone_name;
    }

    /**
     * There is no range check, so zero and negative amounts are stored as passed.
     */
    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setAttach(String attach) {
        // trim removes leading and trailing whitespace, so " abc " becomes "abc". A null argument
        // throws NullPointerException before anything is stored.
        this.attach = attach.trim();
    }

    public void setCp_order_sn(String cp_order_sn) {
        this.cp_order_sn = cp_order_sn.trim();
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id.trim();
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name.trim();
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id.trim();
    }

    public void setRole_level(int role_level) {
        // There is no range check, so negative levels are kept.
        this.role_level = role_level;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name.trim();
    }

    public void setToken(String token) {
        // The token is trimmed like the other strings, so surrounding spaces or line breaks are
        // removed before the value is stored.
        this.token = token.trim();
    }

    public void setZone_id(String zone_id) {
        this.zone_id = zone_id.trim();
    }

    public void setZone_name(String zone_name) {
        this.zone_name = zone_name.trim();
    }


}
