/*
 * Turns a game order (ZSCreateOrder) into the SDK's CustomPayParam with an attached RoleInfo, then
 * opens the SDK payment screen. The result comes back asynchronously and is reported to the game
 * only as a boolean through ZSGameSDK.setPayState. Unlike ZSSwitchPay, it does not check whether
 * the SDK has been initialised before calling showPay.
 */
package com.selrenix.zssuper.protocol.zhisa;

import android.app.Activity;

import com.sydalix.gamesdk.SayxSdkManager;
import com.sydalix.gamesdk.listener.OnPaymentListener;
import com.sydalix.gamesdk.model.CustomPayParam;
import com.sydalix.gamesdk.model.PaymentCallbackInfo;
import com.sydalix.gamesdk.model.PaymentErrorMsg;
import com.sydalix.gamesdk.model.RoleInfo;
import com.selrenix.zssuper.protocol.model.icallback.IZSPay;
import com.selrenix.zssuper.protocol.response.ZSCreateOrder;
import com.selrenix.zssuper.protocol.sdk.ZSGameSDK;
import com.selrenix.zssuper.protocol.utils.ZSLog;

public class ZSPay implements IZSPay {

    private Activity mActivity;

    public ZSPay(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public void onPay(ZSCreateOrder orderInfo) {
        ZSLog.w("zsgame", "orderInfo() : " + orderInfo.toString());

        CustomPayParam customPayParam = new CustomPayParam();

        customPayParam.setCp_order_id(orderInfo.getOrder_sn());
        customPayParam.setProduct_price(orderInfo.getAmount());
        customPayParam.setProduct_id(orderInfo.getProduct_id());
        customPayParam.setProduct_name(orderInfo.getProduct_name());
        // The product name fills both the name and the description fields.
        customPayParam.setProduct_desc(orderInfo.getProduct_name());
        customPayParam.setCurrency("CNY");//"CUR": 货币符号 用ISO
        // The order number is sent twice, once as the cp order id and once in ext.
        customPayParam.setExt(orderInfo.getOrder_sn());  //扩展参数
        RoleInfo roleInfo = new RoleInfo();
        roleInfo.setRole_id(orderInfo.getRoleInfo().getRole_id());
        // Role level and VIP come in as strings and are parsed to int, so "12" becomes 12. A null
        // or non-numeric value throws NumberFormatException before showPay, which means no payment
        // screen opens and setPayState is never called.
        roleInfo.setRole_level(Integer.parseInt(orderInfo.getRoleInfo().getRole_level()));
        roleInfo.setRole_name(orderInfo.getRoleInfo().getRole_name());
        roleInfo.setRole_vip(Integer.parseInt(orderInfo.getRoleInfo().getVip()));
        roleInfo.setServer_id(orderInfo.getRoleInfo().getZone_id());
        roleInfo.setServer_name(orderInfo.getRoleInfo().getZone_name());
        // The event value is a fixed 5 for every payment.
        roleInfo.setEvent(5);
        customPayParam.setRole(roleInfo);

        // The SDK reports errors as setPayState(false) and successes as setPayState(true). Its
        // message texts are only logged.
        SayxSdkManager.getInstance().showPay(customPayParam, new OnPaymentListener() {
            @Override
            public void paymentError(PaymentErrorMsg paymentErrorMsg) {

                ZSLog.w("zsgame", "paymentError : " + paymentErrorMsg.msg);
                ZSGameSDK.getInstance().setPayState(false);
            }

            @Override
            public void paymentSuccess(PaymentCallbackInfo paymentCallbackInfo) {

                ZSGameSDK.getInstance().setPayState(true);
                ZSLog.w("zsgame", "paymentSuccess : " + paymentCallbackInfo.msg);
            }
        });


    }
}
