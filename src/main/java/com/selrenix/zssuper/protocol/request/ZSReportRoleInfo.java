/*
 * A role report request that adds an int event, a raw JsonElement data payload, and role, zone,
 * balance, party and vip strings to the shared fields. Every String setter, including the one for
 * role_level, trims its argument, so a null argument throws NullPointerException. setData and
 * setEvent store values as given.
 */
package com.selrenix.zssuper.protocol.request;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

public class ZSReportRoleInfo extends CommonObject {

    @SerializedName("event")
    private int event;
    private JsonElement data;

    @SerializedName("token")
    private String token;
    @SerializedName("role_id")
    private String role_id;
    @SerializedName("role_name")
    private String role_name;
    /**
     * Unlike in ZSPayInfo, role_level is a String here, so it serializes as a JSON string, for
     * example "12" rather than 12.
     */
    @SerializedName("role_level")
    private String role_level;
    @SerializedName("attach")
    private String attach;
    @SerializedName("zone_id")
    private String zone_id;
    @SerializedName("zone_name")
    private String zone_name;

    @SerializedName("balance")
    private String balance;
    @SerializedName("party_name")
    private String party_name;
    @SerializedName("vip")
    private String vip;

    public String getAttach() {
        return attach;
    }

    public String getBalance() {
        return balance;
    }

    public JsonElement getData() {
        return data;
    }

    public int getEvent() {
        return event;
    }

    public String getParty_name() {
        return party_name;
    }

    public String getRole_id() {
        return role_id;
    }

    public String getRole_level() {
        return role_level;
    }

    public String getRole_name() {
        return role_name;
    }

    public String getToken() {
        return token;
    }

    public String getVip() {
        return vip;
    }

    public String getZone_id() {
        return zone_id;
    }

    public String getZone_name() {
        return zone_name;
    }

    public void setAttach(String attach) {
        this.attach = attach.trim();
    }

    public void setBalance(String balance) {
        this.balance = balance.trim();
    }

    public void setData(JsonElement data) {
        // The element is stored as passed, and null is accepted here, unlike in the String
        // setters.
        this.data = data;
    }

    public void setEvent(int event) {
        // The value is stored with no range check. This class gives the event numbers no named
        // meaning.
        this.event = event;
    }

    public void setParty_name(String party_name) {
        this.party_name = party_name.trim();
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id.trim();
    }

    public void setRole_level(String role_level) {
        // The trim keeps surrounding spaces out of the JSON string, so " 12 " becomes "12".
        this.role_level = role_level.trim();
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name.trim();
    }

    public void setToken(String token) {
        this.token = token.trim();
    }

    public void setVip(String vip) {
        this.vip = vip.trim();
    }

    public void setZone_id(String zone_id) {
        this.zone_id = zone_id.trim();
    }

    public void setZone_name(String zone_name) {
        this.zone_name = zone_name.trim();
    }
}
