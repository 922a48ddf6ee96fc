/*
 * Starts the channel SDK login on the activity given at construction; onLogin takes no callback
 * and returns nothing, so the result is not delivered here.
 */
package com.selrenix.channel;

import android.app.Activity;

import com.kyzh.gamesdk.api.SDKAPI;
import com.selrenix.zssuper.protocol.model.icallback.IZSLogin;
import com.selrenix.zssuper.protocol.utils.ZSLog;

public class ZSLogin implements IZSLogin {
    private Activity mActivity;
    public ZSLogin(Activity activity){
        mActivity = activity;
    }

    @Override
    public void onLogin() {
        SDKAPI.getInstance().login(mActivity);
        ZSLog.w("zsgame","onLogin()");
    }

}
