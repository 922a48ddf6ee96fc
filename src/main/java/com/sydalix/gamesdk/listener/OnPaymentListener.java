/*
 * Callback pair for one payment, handed to SayxSdkManager.showPay with each pay call.
 */
package com.sydalix.gamesdk.listener;

import com.sydalix.gamesdk.model.PaymentCallbackInfo;
import com.sydalix.gamesdk.model.PaymentErrorMsg;

/**
 * Receives the result of a payment.
 */
public interface OnPaymentListener {

    void paymentError(PaymentErrorMsg paymentErrorMsg);

    void paymentSuccess(PaymentCallbackInfo paymentCallbackInfo);
}
