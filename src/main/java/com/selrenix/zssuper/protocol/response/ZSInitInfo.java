/*
 * An init response holding a switch channel id, key and user token, two int status flags and an
 * h5_url. It is mapped from JSON by @SerializedName and carried between Android components as a
 * Parcelable. The Parcel constructor reads the six values in the order writeToParcel writes them:
 * three strings, two ints, then h5_url.
 */
package com.selrenix.zssuper.protocol.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ZSInitInfo extends Response implements Parcelable {

    @SerializedName("switch_channel_id")
    private String switch_channel_id;
    @SerializedName("switch_channel_key")
    private String switch_channel_key;
    @SerializedName("switch_user_token")
    private String switch_user_token;
    /**
     * These two int flags have no named constants here. When a JSON key is absent, its flag stays
     * at 0.
     */
    @SerializedName("switch_status")
    private int switch_status;
    @SerializedName("game_status")
    private int game_status;
    @SerializedName("h5_url")
    private String h5_url;

    /**
     * The read types must line up with writeToParcel. Reading an int with readString, or the
     * reverse, misreads every field that follows.
     */
    protected ZSInitInfo(Parcel in) {
        switch_channel_id = in.readString();
        switch_channel_key = in.readString();
        switch_user_token = in.readString();
        switch_status = in.readInt();
        game_status = in.readInt();
        h5_url = in.readString();
    }

    public static final Creator<ZSInitInfo> CREATOR = new Creator<ZSInitInfo>() {
        @Override
        public ZSInitInfo createFromParcel(Parcel in) {
            return new ZSInitInfo(in);
        }

        @Override
        public ZSInitInfo[] newArray(int size) {
            return new ZSInitInfo[size];
        }
    };

    /**
     * Gson and callers build instances through this constructor. The fields stay null or 0 until
     * they are set.
     */
    public ZSInitInfo() {
    }

    public int getGame_status() {
        return game_status;
    }

    public String getH5_url() {
        return h5_url;
    }

    public String getSwitch_channel_id() {
        return switch_channel_id;
    }

    public String getSwitch_channel_key() {
        return switch_channel_key;
    }

    public int getSwitch_status() {
        return switch_status;
    }

    public String getSwitch_user_token() {
        return switch_user_token;
    }

    public void setGame_status(int game_status) {
        this.game_status = game_status;
    }

    public void setH5_url(String h5_url) {
        this.h5_url = h5_url;
    }

    public void setSwitch_channel_id(String switch_channel_id) {
        this.switch_channel_id = switch_channel_id;
    }

    public void setSwitch_channel_key(String switch_channel_key) {
        this.switch_channel_key = switch_channel_key;
    }

    public void setSwitch_status(int switch_status) {
        this.switch_status = switch_status;
    }

    public void setSwitch_user_token(String switch_user_token) {
        this.switch_user_token = switch_user_token;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Three strings come first, then the two ints, then h5_url, and the Parcel constructor
        // relies on exactly this sequence.
        dest.writeString(switch_channel_id);
        dest.writeString(switch_channel_key);
        dest.writeString(switch_user_token);
        dest.writeInt(switch_status);
        dest.writeInt(game_status);
        dest.writeString(h5_url);
    }
}
