/*
 * Adds a channel user id, a message, an attach string and an access token to the shared request
 * fields. These fields have no @SerializedName, so Gson uses the field names as they are, and the
 * setters store values unchanged, without trimming.
 */
package com.selrenix.zssuper.protocol.request;

public class ZSLoginInfo extends CommonObject {

    private String channel_user_id;
    private String msg;
    private String attach;
    private String access_token;

    public String getAccess_token() {
        return access_token;
    }

    public String getAttach() {
        return attach;
    }

    public String getChannel_user_id() {
        return channel_user_id;
    }

    public String getMsg() {
        return msg;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    public void setChannel_user_id(String channel_user_id) {
        this.channel_user_id = channel_user_id;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }


}
