/*
 * Does the same order-to-payment mapping as ZSPay, but initialises the SDK lazily on the first
 * payment. While isInitSdk is false, onPay requests permissions and initialisation. On success it
 * sets the flag and calls itself again with the same order, and that second call takes the payment
 * branch. The flag belongs to each instance, so every new ZSSwitchPay starts uninitialised. This
 * branch also forwards a non-empty user token from the order.
 */
package com.selrenix.zssuper.protocol.zhisa;

import android.app.Activity;
import android.text.TextUtils;

import com.sydalix.gamesdk.SayxSdkManager;
import com.sydalix.gamesdk.listener.OnInitSdkListener;
import com.sydalix.gamesdk.listener.OnPaymentListener;
import com.sydalix.gamesdk.model.CustomPayParam;
import com.sydalix.gamesdk.model.PaymentCallbackInfo;
import com.sydalix.gamesdk.model.PaymentErrorMsg;
import com.sydalix.gamesdk.model.RoleInfo;
import com.selrenix.zssuper.protocol.model.icallback.IZSPay;
import com.selrenix.zssuper.protocol.response.ZSCreateOrder;
import com.selrenix.zssuper.protocol.sdk.ZSGameSDK;
import com.selrenix.zssuper.protocol.utils.ZSLog;

/**
 *
 * sdk支付的初始化
 *
 */
public class ZSSwitchPay implements IZSPay {

    private Activity mActivity;
    /**
     * A boxed Boolean that starts false and is written only in the init callbacks, so the unboxing
     * in onPay never meets null.
     */
    private Boolean isInitSdk = false;


    public ZSSwitchPay(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public void onPay(ZSCreateOrder orderInfo) {
        ZSLog.w("zsgame", "onInit() : " + mActivity);
        // The flag changes only when the callback arrives, so an onPay call made before then also
        // takes this branch and starts initialisation again.
        if (!isInitSdk) {
            //尚未初始化时先申请权限并初始化，成功后重新发起支付
            SayxSdkManager.getInstance().applyPermissionWithInitSdk(mActivity, new OnInitSdkListener() {
                @Override
                public void initError(String errMsgCode, String errMsgContent) {
                    // On init failure the order is dropped and the game gets a failed payment.
                    isInitSdk = false;
                    ZSGameSDK.getInstance().setPayState(false);
                }

                @Override
                public void initSuccess(String successCode, String successContent) {
                    isInitSdk = true;
                    // isInitSdk is set before this call, so the re-entry goes straight to the else
                    // branch. For one order that means one init request followed by exactly one
                    // showPay, with no loop.
                    onPay(orderInfo);

                }
            });

        } else {

            ZSLog.w("zsgame", "orderInfo() : " + orderInfo.toString());

            CustomPayParam customPayParam = new CustomPayParam();

            customPayParam.setCp_order_id(orderInfo.getOrder_sn());
            customPayParam.setProduct_price(orderInfo.getAmount());
            customPayParam.setProduct_id(orderInfo.getProduct_id());
            customPayParam.setProduct_name(orderInfo.getProduct_name());
            customPayParam.setProduct_desc(orderInfo.getProduct_name());
            // TextUtils.isEmpty treats both null and "" as empty. In either case the user token
            // stays unset on CustomPayParam.
            if (!TextUtils.isEmpty(orderInfo.getUser_token())){
                customPayParam.setUser_token(orderInfo.getUser_token());
            }
            customPayParam.setCurrency("CNY");//"CUR": 货币符号 用ISO
            customPayParam.setExt(orderInfo.getOrder_sn());  //扩展参数
            RoleInfo roleInfo = new RoleInfo();
            roleInfo.setRole_id(orderInfo.getRoleInfo().getRole_id());
            // Parsing here follows the same rule as in ZSPay: a null or non-numeric level or VIP
            // throws before showPay, and no pay state is reported.
            roleInfo.setRole_level(Integer.parseInt(orderInfo.getRoleInfo().getRole_level()));
            roleInfo.setRole_name(orderInfo.getRoleInfo().getRole_name());
            roleInfo.setRole_vip(Integer.parseInt(orderInfo.getRoleInfo().getVip()));
            roleInfo.setServer_id(orderInfo.getRoleInfo().getZone_id());
            roleInfo.setServer_name(orderInfo.getRoleInfo().getZone_name());
            roleInfo.setEvent(5);
            customPayParam.setRole(roleInfo);

            // The SDK reports failure as setPayState(false) and success as setPayState(true). The
            // init flag stays true either way, so later payments skip initialisation.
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

}
