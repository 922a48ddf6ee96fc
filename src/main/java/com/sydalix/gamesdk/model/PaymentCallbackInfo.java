package com.sydalix.gamesdk.model;

/**
 * Message and amount of a successful payment.
 */
public class PaymentCallbackInfo {

    public String msg;
    /**
     * A float, so a fractional amount may not be held exactly.
     */
    public float amount;

    public PaymentCallbackInfo(String msg, float amount) {
        this.msg = msg;
        this.amount = amount;
    }
}
