package com.sydalix.gamesdk.model;

/**
 * Code, message and amount of a failed payment.
 */
public class PaymentErrorMsg {

    public int code;
    public String msg;
    /**
     * Amount of the failed payment, kept as a float like the success info.
     */
    public float amount;

    public PaymentErrorMsg(int code, String msg, float amount) {
        this.code = code;
        this.msg = msg;
        this.amount = amount;
    }
}
