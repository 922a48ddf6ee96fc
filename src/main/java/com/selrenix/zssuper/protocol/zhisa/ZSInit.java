/*
 * Starts SDK initialisation for the activity given to the constructor. onInit asks SayxSdkManager
 * to request permissions and initialise. The asynchronous outcome reaches ZSGameSDK.setInitState
 * as a success flag plus the message text the SDK supplied.
 */
package com.selrenix.zssuper.protocol.zhisa;

import android.app.Activity;

import com.sydalix.gamesdk.SayxSdkManager;
import com.sydalix.gamesdk.listener.OnInitSdkListener;
import com.selrenix.zssuper.protocol.model.icallback.IZSInit;
import com.selrenix.zssuper.protocol.sdk.ZSGameSDK;
import com.selrenix.zssuper.protocol.utils.ZSLog;

public class ZSInit implements IZSInit {

    private Activity mActivity;

    public ZSInit(Activity activity) {
        this.mActivity = activity;
    }


    @Override
    public void onInit() {
        ZSLog.w("zsgame", "onInit() : " + mActivity);

        SayxSdkManager.getInstance().applyPermissionWithInitSdk(mActivity, new OnInitSdkListener() {
            @Override
            public void initError(String errMsgCode, String errMsgContent) {
                ZSLog.w("MainActivity", "初始化失败了 " + errMsgContent);
                // Only the message text is passed on; the error code is neither logged nor
                // forwarded.
                ZSGameSDK.getInstance().setInitState(false,errMsgContent);
            }

            @Override
            public void initSuccess(String successCode, String successContent) {
                ZSLog.w("MainActivity", "初始化成功了 " + successContent);
                ZSGameSDK.getInstance().setInitState(true,successContent);
            }
        });

    }

}
