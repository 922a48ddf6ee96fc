/*
 * Sets the server's switch status before init, so the channel handles init and login while pay
 * goes through the publisher's SDK, whose first use shows a privacy dialog that must be agreed to.
 */
package com.selrenix.channel;


import com.selrenix.zssuper.protocol.SdkTestBase;
import com.selrenix.zssuper.protocol.sdk.ZSGameSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/**
 * switch_status 1: channel init and login, but pay through the publisher's SDK.
 */
@RunWith(RobolectricTestRunner.class)
public class SwitchPayTest extends SdkTestBase {

    private void initAndLogin() throws InterruptedException {
        // Set before init so that the first server answer already carries it.
        server.setSwitchStatus(1);
        ZSGameSDK.getInstance().init(activity, callBack);
        awaitHeard("init 1");
        ZSGameSDK.getInstance().login();
        awaitHeard("login 1000");
    }

    @Test
    public void payInitialisesPublisherSdkThenPaysThroughIt() throws Exception {
        initAndLogin();
        ZSGameSDK.getInstance().pay(activity, order());
        // The first pay starts the publisher's SDK, which waits on the privacy dialog; its core
        // has not been paid, so the pay answers 2001 until setPaid is called on the class the
        // plugin loader holds.
        agreeToPrivacyDialog();
        awaitHeard("pay 2001");
        core("setPaid", true);
        ZSGameSDK.getInstance().pay(activity, order());
        awaitHeard("pay 2000");
    }

    @Test
    public void failedSdkInitReportsFailedPayment() throws Exception {
        // A kept record with no core plugin makes the publisher's SDK fail to init, which the game
        // hears as a failed payment.
        keepPluginRecordWithoutCore();
        initAndLogin();
        ZSGameSDK.getInstance().pay(activity, order());
        awaitHeard("pay 2001");
    }
}
