/*
 * Opens the SDK login screen and turns its callbacks into ZSGameSDK state. onLogin calls showLogin
 * and then registers two listeners. The login listener turns a successful result into a
 * ZSLoginInfo built from the SDK token and member id, and reports failure with an empty one. The
 * logout listener reports each outcome as a plain true or false through setLogoutState. Login
 * results are reported together with the activity given to the constructor.
 */
package com.selrenix.zssuper.protocol.zhisa;

import android.app.Activity;

import com.sydalix.gamesdk.SayxSdkManager;
import com.sydalix.gamesdk.listener.OnLoginListener;
import com.sydalix.gamesdk.listener.OnLogoutListener;
import com.sydalix.gamesdk.model.LoginErrorMsg;
import com.sydalix.gamesdk.model.LogincallBack;
import com.selrenix.zssuper.protocol.model.icallback.IZSLogin;
import com.selrenix.zssuper.protocol.request.ZSLoginInfo;
import com.selrenix.zssuper.protocol.sdk.ZSGameSDK;
import com.selrenix.zssuper.protocol.utils.ZSLog;

public class ZSLogin implements IZSLogin {

    private Activity mActivity;

    public ZSLogin(Activity activity) {
        this.mActivity = activity;
    }


    @Override
    public void onLogin() {

        ZSLog.w("zsgame", "onLogin()");
        // The listeners are added after showLogin; the SDK keeps one of each, so each onLogin call
        // replaces the pair set by the one before.
        SayxSdkManager.getInstance().showLogin(true);

        SayxSdkManager.getInstance().addLoginListener(new OnLoginListener() {
            @Override
            public void loginError(LoginErrorMsg errorMsg) {

                // On failure the game gets a new, empty ZSLoginInfo instead of null. The
                // LoginErrorMsg is neither logged nor forwarded.
                ZSGameSDK.getInstance().setLoginState(mActivity, false, new ZSLoginInfo());
            }

            @Override
            public void loginSuccess(LogincallBack logincallBack) {

                ZSLog.w("zsgame", "logincallBack.authInfo:" + logincallBack.authInfo);

                ZSLoginInfo loginInfo = new ZSLoginInfo();
                // The SDK's user_token becomes the access token and mem_id becomes the channel
                // user id. The message is always the fixed success text.
                loginInfo.setAccess_token(logincallBack.user_token);
                loginInfo.setChannel_user_id(logincallBack.mem_id);
                loginInfo.setMsg("登录成功");
                // The SDK's initial X and Y are set to 200 and 700 before the game is told that
                // login succeeded.
                SayxSdkManager.getInstance().setFloatInitXY(200, 700);

                ZSGameSDK.getInstance().setLoginState(mActivity, true, loginInfo);
            }
        });


        SayxSdkManager.getInstance().addLogoutListener(new OnLogoutListener() {
            @Override
            public void logoutError(int status, String code, String msg) {

                ZSLog.w("zsgame", "addLogoutListener : " + code + "      " + msg + "       i  " + status);
                // The game receives only a boolean. Status, code and message are written to the
                // log and go no further.
                ZSGameSDK.getInstance().setLogoutState(false);

            }

            @Override
            public void logoutSuccess(int status, String code, String msg) {
                ZSLog.w("zsgame", "addLogoutListener : " + code + "      " + msg + "       i  " + status);
                ZSGameSDK.getInstance().setLogoutState(true);

            }
        });


    }
}
