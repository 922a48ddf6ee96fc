/*
 * Copies the host's order into channel PayParams, starts the channel payment, and reports the
 * result to ZSGameSDK as a boolean pay state.
 */
package com.selrenix.channel;

import android.app.Activity;

import com.kyzh.gamesdk.api.SDKAPI;
import com.kyzh.gamesdk.bean.params.PayParams;
import com.kyzh.gamesdk.listener.PurchaseCallBackListener;
import com.selrenix.zssuper.protocol.model.icallback.IZSPay;
import com.selrenix.zssuper.protocol.response.ZSCreateOrder;
import com.selrenix.zssuper.protocol.sdk.ZSGameSDK;

public class ZSPay implements IZSPay {
    private Activity mActivity;
    public ZSPay(Activity activity){
        mActivity = activity;
    }
    /**
     * 支付
     */
    @Override
    public void onPay(ZSCreateOrder createOrderInfo) {
        PayParams payParams = new PayParams();
        payParams.setProductName(createOrderInfo.getProduct_name());
        // The product name is reused as the description; no separate description is read from the
        // order.
        payParams.setProductDesc(createOrderInfo.getProduct_name());
        payParams.setProductId(createOrderInfo.getProduct_id());
        // The amount is passed as its String.valueOf text with no scaling or unit change.
        payParams.setMoney(String.valueOf(createOrderInfo.getAmount()));
        payParams.setRoleID(createOrderInfo.getRoleInfo().getRole_id());
        payParams.setRoleName(createOrderInfo.getRoleInfo().getRole_name());
        payParams.setRoleLevel(createOrderInfo.getRoleInfo().getRole_level());
        payParams.setServerID(createOrderInfo.getRoleInfo().getZone_id());
        payParams.setServerName(createOrderInfo.getRoleInfo().getZone_name());
        // The host order number is sent in both the extension and game order fields.
        payParams.setExtension(createOrderInfo.getOrder_sn());
        payParams.setGorder(createOrderInfo.getOrder_sn());
        SDKAPI.getInstance().pay(mActivity, payParams, new PurchaseCallBackListener() {
            @Override
            public void onSuccess() {
                // Both onSuccess and onComplete report true, so a purchase that fires both reports
                // success twice.
                ZSGameSDK.getInstance().setPayState(true);
            }

            @Override
            public void onFailure(int code, String msg) {
                // The failure code and message are dropped; failure and cancel both reach
                // ZSGameSDK as plain false.
                ZSGameSDK.getInstance().setPayState(false);
            }

            @Override
            public void onCancel() {
                ZSGameSDK.getInstance().setPayState(false);
            }

            @Override
            public void onComplete() {
                ZSGameSDK.getInstance().setPayState(true);
            }

            @Override
            public void onOrderId(String orderId) {

            }
        });
    }
}
