/*
 * Carries the fields that the request types below share: app, channel and client ids and keys,
 * device_id and ts, each with a Gson name equal to its field name. It extends
 * ZSGameHttpSignGenerator and is Parcelable. writeToParcel writes the seven strings in a fixed
 * order, and both the Parcel constructor and readFromParcel read them back in that same order.
 */
package com.selrenix.zssuper.protocol.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.selrenix.zssuper.protocol.ZSGameHttpSignGenerator;

public class CommonObject extends ZSGameHttpSignGenerator implements Parcelable {
    @SerializedName("app_id")
    private String app_id;
    @SerializedName("channel_id")
    private String channel_id;
    @SerializedName("client_id")
    private String client_id;
    @SerializedName("channel_key")
    private String channel_key;
    @SerializedName("client_key")
    private String client_key;
    @SerializedName("device_id")
    private String device_id;
    @SerializedName("ts")
    private String ts;

    public CommonObject() {
    }

    /**
     * The reads must match writeToParcel exactly. Swapping two reads compiles fine but puts each
     * value into the wrong field, for example channel_key into client_id.
     */
    protected CommonObject(Parcel in) {
        app_id = in.readString();
        channel_id = in.readString();
        client_id = in.readString();
        channel_key = in.readString();
        client_key = in.readString();
        device_id = in.readString();
        ts = in.readString();
    }

    /**
     * The Parcelable contract requires this static field. createFromParcel always returns a plain
     * CommonObject built by the protected constructor.
     */
    public static final Creator<CommonObject> CREATOR = new Creator<CommonObject>() {
        @Override
        public CommonObject createFromParcel(Parcel in) {
            return new CommonObject(in);
        }

        @Override
        public CommonObject[] newArray(int size) {
            return new CommonObject[size];
        }
    };

    public String getApp_id() {
        return app_id;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public String getChannel_key() {
        return channel_key;
    }

    public String getClient_id() {
        return client_id;
    }

    public String getClient_key() {
        return client_key;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getTs() {
        return ts;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }


    public void setChannel_key(String channel_key) {
        this.channel_key = channel_key;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public void setClient_key(String client_key) {
        this.client_key = client_key;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }



    @Override
    public int describeContents() {
        // The parcel holds only strings and no file descriptors, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout: app_id, channel_id, client_id, channel_key, client_key,
        // device_id, ts. A null string is written as null and read back as null.
        dest.writeString(app_id);
        dest.writeString(channel_id);
        dest.writeString(client_id);
        dest.writeString(channel_key);
        dest.writeString(client_key);
        dest.writeString(device_id);
        dest.writeString(ts);
    }

    /**
     * Unlike the Parcel constructor, this fills an instance that already exists, overwriting all
     * seven fields. The Parcel must be positioned at data written by writeToParcel.
     */
    public void readFromParcel(Parcel in) {
        app_id = in.readString();
        channel_id = in.readString();
        client_id = in.readString();
        channel_key = in.readString();
        client_key = in.readString();
        device_id = in.readString();
        ts = in.readString();
    }
}
