package com.selrenix.zssuper.protocol.model.icallback;

import com.selrenix.zssuper.protocol.response.ZSCreateOrder;

/**
 * Receives the server's order, not the game's ZSPayInfo.
 */
public interface IZSPay {
    /**
     * Pays the order the server created and reports through ZSGameSDK.setPayState.
     */
    void onPay(ZSCreateOrder createOrder);
}
