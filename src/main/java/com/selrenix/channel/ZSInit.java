/*
 * Initializes the channel SDK with keys from manifest meta-data and turns its callbacks into
 * ZSGameSDK state. onInit passes SDKAPI.init two listeners: one maps channel account event codes
 * to login and logout state, the other reports whether init succeeded. The isInit flag is shared
 * between onInit and the failure callback, so init runs once unless it fails.
 */
package com.selrenix.channel;

import android.app.Activity;

import com.kyzh.gamesdk.GameInfoSetting;
import com.kyzh.gamesdk.api.SDKAPI;
import com.kyzh.gamesdk.bean.info.AccountEventResultInfo;
import com.kyzh.gamesdk.listener.AccountCallBackLister;
import com.kyzh.gamesdk.listener.InitCallBackLister;
import com.selrenix.zssuper.protocol.model.icallback.IZSInit;
import com.selrenix.zssuper.protocol.request.ZSLoginInfo;
import com.selrenix.zssuper.protocol.sdk.ZSGameSDK;
import com.selrenix.zssuper.protocol.utils.MateValueUtils;
import com.selrenix.zssuper.protocol.utils.ZSLog;

public class ZSInit implements IZSInit {
    private Activity mActivity;
    /**
     * True from the start of an init attempt until a failure callback clears it; it is never
     * cleared on success.
     */
    private boolean isInit = false;
    public ZSInit(Activity activity){
        mActivity = activity;
    }

    /**
     * 初始化
     */
    @Override
    public void onInit() {
        // A repeated call after a started or successful init reports success again without
        // re-running SDKAPI.init; a failed init clears the flag, so the next call tries again.
        if(isInit){
            ZSGameSDK.getInstance().setInitState(true,"");
        } else {
            // Set before init completes, so a second call made meanwhile does not init twice.
            isInit = true;
            // All three values come from the activity's manifest meta-data and together form the
            // GameInfoSetting passed to init.
            String gameId = MateValueUtils.getMetaValue(mActivity, "LF_GAME_ID");
            String gameKey = MateValueUtils.getMetaValue(mActivity, "LF_GAME_KEY");
            String payKey = MateValueUtils.getMetaValue(mActivity, "LF_PAY_KEY");
            GameInfoSetting setting = new GameInfoSetting(gameId,gameKey,payKey);
            SDKAPI.getInstance().init(mActivity, setting, new AccountCallBackLister() {
                @Override
                public void onAccountEventCallBack(AccountEventResultInfo accountEventResultInfo) {
                    // Codes not listed below fall through the switch with no state change.
                    switch (accountEventResultInfo.getEventType()) {
                        // Code 1000 is reported as login success, carrying the player's token as
                        // access token and the player id as the channel user id.
                        case 1000:
                            ZSLoginInfo loginInfo = new ZSLoginInfo();
                            loginInfo.setAccess_token(accountEventResultInfo.getPlayerInfo().getToken());
                            loginInfo.setChannel_user_id(accountEventResultInfo.getPlayerInfo().getPlayerId());
                            ZSGameSDK.getInstance().setLoginState(mActivity,true,loginInfo);
                            break;
                        case 1001:
                        case 1002:
                            // Codes 1001 and 1002 report login failure with an empty ZSLoginInfo,
                            // so no token or user id is passed.
                            ZSGameSDK.getInstance().setLoginState(mActivity,false,new ZSLoginInfo());
                            break;
                        case 1003:
                        case 1006:
                            // Codes 1003 and 1006 report logout success; 1007 and 1008 below
                            // report logout failure.
                            ZSGameSDK.getInstance().setLogoutState(true);
                            break;
                        case 1007:
                        case 1008:
                            ZSGameSDK.getInstance().setLogoutState(false);
                            break;
                    }
                }
            }, new InitCallBackLister() {
                @Override
                public void onSuccess() {
                    ZSLog.d("zsgame","初始化成功");
                    // Success is reported with an empty message, the same call a repeated onInit
                    // makes.
                    ZSGameSDK.getInstance().setInitState(true,"");
                }

                @Override
                public void onFailure(int code, String msg) {
                    ZSLog.d("zsgame","初始化失败");
                    // The failure message from the channel is passed on; the numeric code is
                    // dropped. The next onInit() runs the channel init again.
                    isInit = false;
                    ZSGameSDK.getInstance().setInitState(false,msg);
                }
            });
        }
        // Runs after both branches, so every onInit call is logged.
        ZSLog.w("zsgame","onInit() : " + mActivity);
    }
}
