/*
 * A user response with a publish user id, a CP user token and a publish username, each read from a
 * JSON key of the same name. It is Parcelable as three strings written and read in declaration
 * order.
 */
package com.selrenix.zssuper.protocol.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ZSUserInfo extends Response implements Parcelable {
    @SerializedName("publish_user_id")
    private String publish_user_id;

    @SerializedName("cp_user_token")
    private String cp_user_token;

    @SerializedName("publish_username")
    private String publish_username;


    public ZSUserInfo() {
    }

    /**
     * Reads publish_user_id, cp_user_token, publish_username, the order that writeToParcel writes.
     */
    protected ZSUserInfo(Parcel in) {
        publish_user_id = in.readString();
        cp_user_token = in.readString();
        publish_username = in.readString();
    }

    public static final Creator<ZSUserInfo> CREATOR = new Creator<ZSUserInfo>() {
        @Override
        public ZSUserInfo createFromParcel(Parcel in) {
            return new ZSUserInfo(in);
        }

        @Override
        public ZSUserInfo[] newArray(int size) {
            return new ZSUserInfo[size];
        }
    };

    public String getCp_user_token() {
        return cp_user_token;
    }

    public String getPublish_user_id() {
        return publish_user_id;
    }

    public String getPublish_username() {
        return publish_username;
    }

    public void setCp_user_token(String cp_user_token) {
        this.cp_user_token = cp_user_token;
    }

    public void setPublish_user_id(String publish_user_id) {
        this.publish_user_id = publish_user_id;
    }

    public void setPublish_username(String publish_username) {
        this.publish_username = publish_username;
    }

    @Override
    public String toString() {
        // The output starts with the label PkUserInfo, not the class name, and quotes the token
        // and username but not the id. For example: PkUserInfo{publish_user_id=7,
        // cp_user_token='t', publish_username='n'}.
        return "PkUserInfo{" +
                "publish_user_id=" + publish_user_id +
                ", cp_user_token='" + cp_user_token + '\'' +
                ", publish_username='" + publish_username + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must stay in step with the Parcel constructor. A null field is written as null
        // and read back as null.
        dest.writeString(publish_user_id);
        dest.writeString(cp_user_token);
        dest.writeString(publish_username);
    }
}
