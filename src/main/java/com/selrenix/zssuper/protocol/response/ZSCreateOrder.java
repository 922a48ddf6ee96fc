/*
 * The response to order creation, read by Gson through the @SerializedName keys and passed between
 * Android components as a Parcelable. It holds order details and a nested PkPayRoleInfo, which is
 * also Parcelable and is written as a nested parcelable. The Parcel constructor and writeToParcel
 * must list the fields in the same order, where order_sn comes before order_info, unlike the
 * declaration order, and amount travels as a float.
 */
package com.selrenix.zssuper.protocol.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ZSCreateOrder extends Response implements Parcelable {

    @SerializedName("order_info")
    private String order_info;          //请求渠道支付完整订单信息
    @SerializedName("order_sn")
    private String order_sn;           //提交的订单号码
    @SerializedName("product_id")
    private String product_id;        //商品ID
    @SerializedName("product_name")
    private String product_name;      //商品名称
    @SerializedName("user_token")
    private String user_token;        //用户票据
    @SerializedName("amount")
    private float amount;             //金额(元)
    /**
     * The JSON key role_info maps to a field named roleInfo. The field can be renamed freely, but
     * the annotation must keep the key.
     */
    @SerializedName("role_info")
    private PkPayRoleInfo roleInfo;   //角色信息


    public ZSCreateOrder() {
    }

    /**
     * Mirrors writeToParcel: order_sn, order_info, product_id, product_name, user_token, amount,
     * then roleInfo. A change on one side needs the same change on the other, or every later field
     * is misread.
     */
    protected ZSCreateOrder(Parcel in) {
        order_sn = in.readString();
        order_info = in.readString();
        product_id = in.readString();
        product_name = in.readString();
        user_token = in.readString();
        amount = in.readFloat();
        // readParcelable uses this class loader to locate PkPayRoleInfo and its CREATOR. It
        // returns null when null was written.
        roleInfo = in.readParcelable(PkPayRoleInfo.class.getClassLoader());
    }

    /**
     * The Android framework finds this static field by name when it rebuilds a ZSCreateOrder from
     * a parcel.
     */
    public static final Creator<ZSCreateOrder> CREATOR = new Creator<ZSCreateOrder>() {
        @Override
        public ZSCreateOrder createFromParcel(Parcel in) {
            return new ZSCreateOrder(in);
        }

        @Override
        public ZSCreateOrder[] newArray(int size) {
            return new ZSCreateOrder[size];
        }
    };

    public float getAmount() {
        return amount;
    }

    public String getOrder_info() {
        return order_info;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public PkPayRoleInfo getRoleInfo() {
        return roleInfo;
    }

    public String getUser_token() {
        return user_token;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setOrder_info(String order_info) {
        this.order_info = order_info;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public void setRoleInfo(PkPayRoleInfo roleInfo) {
        this.roleInfo = roleInfo;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    /**
     * A static nested class, so it can be created without an outer ZSCreateOrder. All six role
     * fields are Strings, including role_level and vip.
     */
    public static class PkPayRoleInfo extends Response implements Parcelable {
        public static final Creator<PkPayRoleInfo> CREATOR = new Creator<PkPayRoleInfo>() {
            @Override
            public PkPayRoleInfo createFromParcel(Parcel in) {
                return new PkPayRoleInfo(in);
            }

            @Override
            public PkPayRoleInfo[] newArray(int size) {
                return new PkPayRoleInfo[size];
            }
        };
        @SerializedName("role_id")
        private String role_id;
        @SerializedName("role_name")
        private String role_name;
        @SerializedName("role_level")
        private String role_level;
        @SerializedName("zone_id")
        private String zone_id;
        @SerializedName("zone_name")
        private String zone_name;
        @SerializedName("vip")
        private String vip;

        /**
         * Reads role_id, role_name, role_level, zone_id, zone_name, vip, the same order that
         * writeToParcel in this class writes.
         */
        protected PkPayRoleInfo(Parcel in) {
            role_id = in.readString();
            role_name = in.readString();
            role_level = in.readString();
            zone_id = in.readString();
            zone_name = in.readString();
            vip = in.readString();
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

        public String getVip() {
            return vip;
        }

        public String getZone_id() {
            return zone_id;
        }

        public String getZone_name() {
            return zone_name;
        }

        public void setRole_id(String role_id) {
            this.role_id = role_id;
        }

        public void setRole_level(String role_level) {
            this.role_level = role_level;
        }

        public void setRole_name(String role_name) {
            this.role_name = role_name;
        }

        public void setVip(String vip) {
            this.vip = vip;
        }

        public void setZone_id(String zone_id) {
            this.zone_id = zone_id;
        }

        public void setZone_name(String zone_name) {
            this.zone_name = zone_name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This order must match the PkPayRoleInfo Parcel constructor above.
            dest.writeString(role_id);
            dest.writeString(role_name);
            dest.writeString(role_level);
            dest.writeString(zone_id);
            dest.writeString(zone_name);
            dest.writeString(vip);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // order_sn is written before order_info, and the protected constructor reads them in that
        // order.
        dest.writeString(order_sn);
        dest.writeString(order_info);
        dest.writeString(product_id);
        dest.writeString(product_name);
        dest.writeString(user_token);
        // writeFloat keeps the exact float bits, so the amount comes back unchanged, for example
        // 6.5 stays 6.5.
        dest.writeFloat(amount);
        // writeParcelable records the object's class name and then its fields, or a null marker if
        // roleInfo is null. The flag 0 requests no special write options.
        dest.writeParcelable(roleInfo, 0);
    }
}
