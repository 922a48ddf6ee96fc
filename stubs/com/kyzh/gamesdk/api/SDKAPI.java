/*
 * Stand-in for the channel's SDK (com.kyzh.gamesdk), a sign-in and billing service that cannot be
 * had here. Plain: it keeps what it is given and answers from that; pay answers unpaid unless a
 * test's own call sets it paid.
 */
package com.kyzh.gamesdk.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.kyzh.gamesdk.GameInfoSetting;
import com.kyzh.gamesdk.bean.info.AccountEventResultInfo;
import com.kyzh.gamesdk.bean.params.GameRoleParams;
import com.kyzh.gamesdk.bean.params.PayParams;
import com.kyzh.gamesdk.listener.AccountCallBackLister;
import com.kyzh.gamesdk.listener.InitCallBackLister;
import com.kyzh.gamesdk.listener.PurchaseCallBackListener;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class SDKAPI {
    private static SDKAPI instance;

    private final List<String> calls = new ArrayList<>();
    private GameInfoSetting setting;
    private AccountCallBackLister accountListener;
    private String playerId;
    private int players;
    private boolean paid;
    private GameRoleParams roleParams;

    public static synchronized SDKAPI getInstance() {
        if (instance == null) {
            instance = new SDKAPI();
        }
        return instance;
    }

    /**
     * Succeeds when the setting names a game id and key; account events then go to accountListener.
     */
    public void init(Activity activity, GameInfoSetting setting, AccountCallBackLister accountListener,
                     InitCallBackLister initListener) {
        if (TextUtils.isEmpty(setting.getGameId()) || TextUtils.isEmpty(setting.getGameKey())) {
            initListener.onFailure(-1, "game id or game key missing");
            return;
        }
        this.setting = setting;
        this.accountListener = accountListener;
        initListener.onSuccess();
    }

    /**
     * Logs a new player in and answers event 1000 with the player's id and token.
     */
    public void login(Activity activity) {
        if (accountListener == null) {
            return;
        }
        playerId = setting.getGameId() + "_" + (++players);
        accountListener.onAccountEventCallBack(new AccountEventResultInfo(1000,
                new AccountEventResultInfo.PlayerInfo(playerId, UUID.randomUUID().toString())));
    }

    /**
     * Answers 1003 when a player was logged in, else 1007.
     */
    public void logout(Activity activity) {
        if (accountListener == null) {
            return;
        }
        int event = playerId == null ? 1007 : 1003;
        playerId = null;
        accountListener.onAccountEventCallBack(new AccountEventResultInfo(event, null));
    }

    /**
     * Only a test sets this; the stand-in takes no money.
     */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void pay(Activity activity, PayParams payParams, PurchaseCallBackListener listener) {
        if (paid) {
            listener.onSuccess();
        } else {
            listener.onFailure(-1, "not paid");
        }
    }

    public void submitRoleInfo(Activity activity, GameRoleParams gameRoleParams) {
        roleParams = gameRoleParams;
    }

    public GameRoleParams getRoleParams() {
        return roleParams;
    }

    /**
     * The lifecycle and application calls received, by name, in order.
     */
    public List<String> getCalls() {
        return calls;
    }

    public void kyzhAppAttachBaseContext(Context base, Application app) {
        calls.add("kyzhAppAttachBaseContext");
    }

    public void kyzhAppOnCreate(Application app) {
        calls.add("kyzhAppOnCreate");
    }

    public void kyzhAppOnConfigurationChanged(Application app, Configuration newConfig) {
        calls.add("kyzhAppOnConfigurationChanged");
    }

    public void kyzhAppOnTerminate(Application app) {
        calls.add("kyzhAppOnTerminate");
    }

    public void onStart(Activity activity) {
        calls.add("onStart");
    }

    public void onRestart(Activity activity) {
        calls.add("onRestart");
    }

    public void onResume(Activity activity) {
        calls.add("onResume");
    }

    public void onPause(Activity activity) {
        calls.add("onPause");
    }

    public void onStop(Activity activity) {
        calls.add("onStop");
    }

    public void onDestroy(Activity activity) {
        calls.add("onDestroy");
    }

    public void onNewIntent(Activity activity, Intent intent) {
        calls.add("onNewIntent");
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        calls.add("onConfigurationChanged");
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        calls.add("onActivityResult");
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        calls.add("onRequestPermissionsResult");
    }
}
