/*
 * Process-wide SDK facade that sends a game's calls to server requests and to four plug-in modules
 * (init, login, submit, pay), which it loads by class name. init() stores the game callback and
 * requests init info; on success it loads the modules and calls the init module. Later, login,
 * role submission and payment use that state. Results come back as numeric codes on the game
 * callback: init 1/0, login 1000/1001, pay 2000/2001, logout 3000/3001. Application and Activity
 * lifecycle hooks are forwarded to an optional application module and an activity listener. Most
 * of the hooks also set a marker string, and pay() refuses to create an order for game status 1
 * until all nine markers are set.
 */
package com.selrenix.zssuper.protocol.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.google.gson.JsonObject;
import com.selrenix.zssuper.protocol.ZSGameHttpResponseSimpleHandler;
import com.selrenix.zssuper.protocol.ZSGameResponseResult;
import com.selrenix.zssuper.protocol.bean.ZSCheckLifeCycleBean;
import com.selrenix.zssuper.protocol.model.ZSModeBean;
import com.selrenix.zssuper.protocol.model.icallback.IApplication;
import com.selrenix.zssuper.protocol.model.icallback.IZSInit;
import com.selrenix.zssuper.protocol.model.icallback.IZSLogin;
import com.selrenix.zssuper.protocol.model.icallback.IZSPay;
import com.selrenix.zssuper.protocol.model.icallback.IZSSubmit;
import com.selrenix.zssuper.protocol.request.ZSLoginInfo;
import com.selrenix.zssuper.protocol.request.ZSPayInfo;
import com.selrenix.zssuper.protocol.request.ZSReportRoleInfo;
import com.selrenix.zssuper.protocol.response.ZSCreateOrder;
import com.selrenix.zssuper.protocol.response.ZSInitInfo;
import com.selrenix.zssuper.protocol.response.ZSUserInfo;
import com.selrenix.zssuper.protocol.utils.AssetsUtils;
import com.selrenix.zssuper.protocol.utils.ZSGameManager;
import com.selrenix.zssuper.protocol.utils.ZSLog;
import com.selrenix.zssuper.protocol.utils.ZSToastUtils;
import com.selrenix.zssuper.protocol.utils.ZSUtils;

import java.util.Objects;

/**
 * 描述: sdk管理类
 */
public final class ZSGameSDK {

    private static final String TAG = ZSGameSDK.class.getSimpleName();
    private Context context;
    /**
     * Single shared instance, created lazily by getInstance(); all state below lives on it for the
     * life of the process.
     */
    private static ZSGameSDK mInstance;
    /**
     * The four module fields are loaded by class name and may stay null when a module class is
     * absent, so every use checks for null first.
     */
    private IZSInit iZSInit;
    private IZSLogin iZSLogin;
    private IZSPay iZSPay;
    private IZSSubmit iZSSubmit;
    /**
     * Holds the module class names; while it is null, checkModel() treats the modules as never
     * loaded.
     */
    private ZSModeBean modelPName;
    private IApplication iApplication;
    // 游戏回调接口
    private IZSGameCallBack gameCallBack;
    // sdk 初始化状态
    private boolean initState;
    // 初始化信息
    private ZSInitInfo initInfo;
    // 游戏监听
    private IZSGameActivityListener mActivityListener;

    /**
     * Lifecycle markers, one per hook plus role submission; each setter stores a fixed string, and
     * nothing in this class clears them, so a marker stays set once its hook has run.
     */
    private ZSCheckLifeCycleBean checkLifeCycleBean = new ZSCheckLifeCycleBean();

    /**
     * Both methods are static synchronized and so lock the same class object; the nested call is
     * legal because the lock is reentrant.
     */
    public static final synchronized ZSGameSDK getInstance() {
        if (mInstance == null) {
            newInstance();
        }
        return mInstance;
    }

    private static final synchronized void newInstance() {
        if (mInstance == null) {
            mInstance = new ZSGameSDK();
        }
    }

    /**
     * 初始化sdk
     */
    private void initSdk(Context activity) {
        // Loads all four modules unconditionally, overwriting any already loaded; login(Context)
        // relies on this to reload them for a different context.
        modelPName = ZSUtils.getModelPName();
        iZSInit = (IZSInit) ZSUtils.getObjectByFullPackageName(activity, modelPName.getInit(), false);
        iZSLogin = (IZSLogin) ZSUtils.getObjectByFullPackageName(activity, modelPName.getLogin(), false);
        iZSSubmit = (IZSSubmit) ZSUtils.getObjectByFullPackageName(activity, modelPName.getSubmit(), false);
        iZSPay = (IZSPay) ZSUtils.getObjectByFullPackageName(activity, modelPName.getPay(), false);
    }

    /**
     * 判断java 类是否存在
     *
     * @param context
     */
    private void checkModel(Context context) {

        // First use loads everything; afterwards only modules that are still null are retried, and
        // only when a context is supplied.
        if (modelPName == null) {
            initSdk(context);
        }

        if (context != null && modelPName != null) {

            if (iZSInit == null) {
                iZSInit = (IZSInit) ZSUtils.getObjectByFullPackageName(context, modelPName.getInit(), false);
            }

            if (iZSLogin == null) {
                iZSLogin = (IZSLogin) ZSUtils.getObjectByFullPackageName(context, modelPName.getLogin(), false);
            }

            if (iZSSubmit == null) {
                iZSSubmit = (IZSSubmit) ZSUtils.getObjectByFullPackageName(context, modelPName.getSubmit(), false);
            }

            if (iZSPay == null) {
                iZSPay = (IZSPay) ZSUtils.getObjectByFullPackageName(context, modelPName.getPay(), false);
            }
        }
    }

    /**
     * 初始化sdk
     *
     * @param context activity
     */
    public void init(Context context, IZSGameCallBack gameCallBack) {

        // Without a callback no result could be reported, so init stops here and logs the error
        // instead.
        if (context == null || gameCallBack == null) {
            ZSLog.e("init", "activity or IZSGameCallBack is null");
            return;
        }

        // The stored context is what the no-argument login() uses later, and the manager needs it
        // before the config file is read.
        this.context = context;
        ZSGameManager.getInstance().setContext(context);

        //  读取json 文件到内存
        AssetsUtils.readAssetsJson(context, "zs_config.json");

        // Stored before the request starts so setInitState() can reach the game from either async
        // branch.
        this.gameCallBack = gameCallBack;

        // Asynchronous: the modules are loaded and the init module is called only after the server
        // accepts the request; on any failure the game gets onInitState(0, message).
        ZSGameSdkEngine.getInstance().getInitInfo(new ZSGameHttpResponseSimpleHandler() {
            @Override
            public void onAsyncException(int resultCode, Exception e) {
                super.onAsyncException(resultCode, e);
                ZSGameSDK.this.setInitState(false, e.getMessage());
            }

            @Override
            public void onAsyncResponseSuccess(int resultCode, ZSGameResponseResult response) {
                super.onAsyncResponseSuccess(resultCode, response);
                if (response.isSuccess()) {

                    // The parsed info is stored first, so getInitInfo() already returns it when
                    // checkModel() and the init module run.
                    ZSInitInfo initInfo = response.parseDataObject(ZSInitInfo.class);
                    ZSGameSDK.this.setInitInfo(initInfo);

                    // 如果初始化成功, 则判断sdk是否接入
                    checkModel(context);

                    // sdk 初始化
                    ZSGameSDK.this.init();

                } else {
                    // The server message is both shown to the user and passed to the game with
                    // init state 0.
                    ZSToastUtils.showToast(context, response.getStateMessage());
                    ZSGameSDK.this.setInitState(false, response.getStateMessage());
                }
            }
        });
    }

    /**
     * sdk 初始化
     */
    private void init() {
        // Does not set initState itself; the shown code sets initState only through
        // setInitState(), so the flag becomes true only when some caller passes true there.
        if (iZSInit != null) {
            iZSInit.onInit();
        }
    }

    /**
     * sdk 初始化接口 application
     *
     * @param context
     */
    public void initApplication(Context context) {
        // Also called from onAppAttachBaseContext(), before any Activity exists; it loads the
        // application module only once.
        ZSGameManager.getInstance().setContext(context);
        //  读取json 文件到内存
        AssetsUtils.readAssetsJson(context, "zs_config.json");
        if (iApplication == null) {
            iApplication = ZSUtils.getApplicationInterface(context);
        }
    }

    /**
     * 账号登录
     */
    public void login() {
        // Uses the context saved by init(); if init() was never called it is null, so only a
        // first-time initSdk() can fill in the modules.
        checkModel(context);
        // Before initialization has succeeded, a login request re-runs the init module instead of
        // logging in.
        if (initState && (iZSLogin != null)) {
            iZSLogin.onLogin();
        } else if (iZSInit != null) {
            iZSInit.onInit();
        }
    }

    /**
     * 账号登录
     */
    public void login(Context context) {

        // A different context object (compared by reference) makes initSdk() reload all four
        // modules with it.
        if (this.context != context) {
            initSdk(context);
        }
        login();
    }

    /**
     * 设置登录状态
     *
     * @param state
     */
    public void setLoginState(Context context,boolean state, ZSLoginInfo zsLoginInfo) {
        // With no game callback or no login info, the call reports nothing at all.
        if (gameCallBack != null && zsLoginInfo != null) {
            if (state) {
                // An empty h5_url means the login is verified on the server through questLogin();
                // otherwise the login info is turned into a user record at once, with no request.
                if (TextUtils.isEmpty(getInitInfo().getH5_url())) {
                    questLogin(context,zsLoginInfo);
                }else{
                    // Maps access token to user token, channel user id to user id, and attach to
                    // username.
                    ZSUserInfo zsUserInfo = new ZSUserInfo();
                    zsUserInfo.setCp_user_token(zsLoginInfo.getAccess_token());
                    zsUserInfo.setPublish_user_id(zsLoginInfo.getChannel_user_id());
                    zsUserInfo.setPublish_username(zsLoginInfo.getAttach());
                    gameCallBack.LoginState(1000, zsUserInfo);
                }

            } else {
                // Failure always sends an empty user record with code 1001.
                gameCallBack.LoginState(1001, new ZSUserInfo());
            }
        }
    }

    /**
     * 用户登出执行回调的方法
     *
     * @param state 用户登出成功/失败
     */
    public void setLogoutState(boolean state) {
        // Success sends 3000 and failure sends 3001; without a callback nothing is sent.
        if (gameCallBack != null) {
            if (state) {
                gameCallBack.onLogout(3000);
            } else {
                gameCallBack.onLogout(3001);
            }
        }
    }

    /**
     * 设置支付状态
     *
     * @param state 支付状态
     */
    public void setPayState(boolean state) {
        // Success sends 2000 and failure sends 2001; the create-order failure branch in pay()
        // reaches the game through here.
        if (gameCallBack != null) {
            if (state) {
                gameCallBack.onPayState(2000);
            } else {
                gameCallBack.onPayState(2001);
            }
        }
    }

    public ZSInitInfo getInitInfo() {
        // Returns a fresh default object while none is stored, so callers can read fields without
        // a null check, but they see defaults.
        return initInfo == null ? new ZSInitInfo() : initInfo;
    }

    public void setInitInfo(ZSInitInfo initInfo) {
        this.initInfo = initInfo;
    }

    /**
     * 设置初始化状态
     *
     * @param state
     */
    public void setInitState(boolean state, String msg) {
        // initState changes only when a callback is set; a state sent before init() stores one is
        // dropped.
        if (gameCallBack != null) {
            if (state) {
                initState = true;
                gameCallBack.onInitState(1, msg);
            } else {
                initState = false;
                gameCallBack.onInitState(0, msg);
            }
        }
    }

    /**
     * 请求登录
     */
    private void questLogin(Context context,ZSLoginInfo zsLoginInfo) {
        // Every failure path, whether an exception, a rejected response or missing user data, ends
        // in setLoginState(false, ...), which sends code 1001.
        ZSGameSdkEngine.getInstance().loginInfo(zsLoginInfo, new ZSGameHttpResponseSimpleHandler() {
            @Override
            public void onAsyncException(int resultCode, Exception e) {
                super.onAsyncException(resultCode, e);
                setLoginState(context,false, new ZSLoginInfo());
            }

            @Override
            public void onAsyncResponseSuccess(int resultCode, ZSGameResponseResult response) {
                super.onAsyncResponseSuccess(resultCode, response);
                // Rejections also show the server message to the user before the failure is
                // reported.
                if (!response.isSuccess()) {
                    ZSToastUtils.showToast(context, response.getStateMessage());
                    setLoginState(context,false, new ZSLoginInfo());
                } else {
                    ZSUserInfo userInfo = response.parseDataObject(ZSUserInfo.class);
                    // Success needs both a parsed user and a callback; otherwise it is treated as
                    // a failure.
                    if (userInfo != null && gameCallBack != null) {
                        JsonObject object = response.getData().getAsJsonObject();
                        // The token is saved in the manager because onCreateOrder() and
                        // submitRoleInfo() in the engine attach it to later requests.
                        String token = object.get("publish_token").getAsString();
                        ZSGameManager.getInstance().setToken(token);
                        // Calls the callback directly with 1000 rather than going through
                        // setLoginState(), which would start another server login.
                        gameCallBack.LoginState(1000, userInfo);
                    }else{
                        ZSToastUtils.showToast(context, response.getStateMessage());
                        setLoginState(context,false, new ZSLoginInfo());
                    }
                }
            }
        });
    }

    /**
     * sdk 提交角色信息业务接口
     *
     * @param context
     * @param reportRoleInfo
     */
    public void submitRoleInfo(Context context, ZSReportRoleInfo reportRoleInfo) {

        // A missing role id, level or zone id throws at once, before any marker or request.
        Objects.requireNonNull(reportRoleInfo, "roleInfo is null");

        if (TextUtils.isEmpty(reportRoleInfo.getRole_id()))
            throw new NullPointerException("Role_id is null");

        if (TextUtils.isEmpty(reportRoleInfo.getRole_level()))
            throw new NullPointerException("Role_level is null");

        if (TextUtils.isEmpty(reportRoleInfo.getZone_id()))
            throw new NullPointerException("Zone_id is null");

        // Sets the marker that pay() requires, before the request and whether or not it succeeds.
        checkLifeCycleBean.setReportedRoleInfo("ZSReportRoleInfo");

        // On an exception only the base handler runs; the game is not told.
        ZSGameSdkEngine.getInstance().submitRoleInfo(reportRoleInfo, new ZSGameHttpResponseSimpleHandler() {
            @Override
            public void onAsyncException(int resultCode, Exception e) {
                super.onAsyncException(resultCode, e);
            }

            @Override
            public void onAsyncResponseSuccess(int resultCode, ZSGameResponseResult response) {
                super.onAsyncResponseSuccess(resultCode, response);
                // The submit module receives the role info with the server data attached; without
                // a module, or on rejection, only a toast with the server message is shown.
                if (response.isSuccess() && iZSSubmit != null) {
                    reportRoleInfo.setData(response.getData());
                    iZSSubmit.onSubmit(reportRoleInfo);
                } else {
                    ZSToastUtils.showToast(context, response.getStateMessage());
                }
            }
        });
    }

    /**
     * sdk 支付业务接口
     *
     * @param context
     * @param orderInfo
     */
    public void pay(Context context, ZSPayInfo orderInfo) {

        // The order must have a positive amount and every text field checked here non-empty; the
        // first one that fails throws, so no request is sent.
        Objects.requireNonNull(orderInfo, "orderInfo is null");

        if (TextUtils.isEmpty(orderInfo.getProduct_id()))
            throw new NullPointerException("product id is null");

        if (TextUtils.isEmpty(orderInfo.getProduct_name()))
            throw new NullPointerException("product name is null");

        if (orderInfo.getAmount() <= 0)
            throw new NullPointerException("amount is null");

        if (TextUtils.isEmpty(orderInfo.getCp_order_sn()))
            throw new NullPointerException("Cp_order_sn is null");

        if (TextUtils.isEmpty(orderInfo.getRole_id()))
            throw new NullPointerException("Role_id is null");

        if (TextUtils.isEmpty(orderInfo.getRole_name()))
            throw new NullPointerException("Role_name is null");

        if (TextUtils.isEmpty(orderInfo.getZone_id()))
            throw new NullPointerException("Zone_id is null");

        if (TextUtils.isEmpty(orderInfo.getZone_name()))
            throw new NullPointerException("Zone_name is null");

        // Logs each lifecycle marker, printing null for any hook that has not yet been forwarded.
        ZSLog.w(TAG, "detectionBean.getAppAttachBaseContext() : " + checkLifeCycleBean.getAppAttachBaseContext());
        ZSLog.w(TAG, "detectionBean.getAppOnCreate() : " + checkLifeCycleBean.getAppOnCreate());
        ZSLog.w(TAG, "detectionBean.getOnCreate() : " + checkLifeCycleBean.getOnCreate());
        ZSLog.w(TAG, "detectionBean.getOnStart() : " + checkLifeCycleBean.getOnStart());
        ZSLog.w(TAG, "detectionBean.getOnResume() : " + checkLifeCycleBean.getOnResume());
        ZSLog.w(TAG, "detectionBean.getOnRestart() : " + checkLifeCycleBean.getOnRestart());
        ZSLog.w(TAG, "detectionBean.getOnPause() : " + checkLifeCycleBean.getOnPause());
        ZSLog.w(TAG, "detectionBean.getOnStop() : " + checkLifeCycleBean.getOnStop());
        ZSLog.w(TAG, "detectionBean.getReportedRoleInfo() : " + checkLifeCycleBean.getReportedRoleInfo());

        // For game status 1, if any one of the nine markers is missing (for example, onRestart
        // never forwarded), only a toast appears, and neither an order request nor a pay callback
        // happens.
        if (getInitInfo().getGame_status() == 1 && checkLifeCycleBean != null &&
                (checkLifeCycleBean.getAppAttachBaseContext() == null ||
                        checkLifeCycleBean.getAppOnCreate() == null ||
                        checkLifeCycleBean.getOnCreate() == null ||
                        checkLifeCycleBean.getOnResume() == null ||
                        checkLifeCycleBean.getOnRestart() == null ||
                        checkLifeCycleBean.getOnStart() == null ||
                        checkLifeCycleBean.getOnPause() == null ||
                        checkLifeCycleBean.getOnStop() == null ||
                        checkLifeCycleBean.getReportedRoleInfo() == null)) {
            ZSToastUtils.showToast(context, "请检查生命周期接入");
        } else {
            // The engine adds the login token before signing, so this assumes a server login has
            // already stored one.
            ZSGameSdkEngine.getInstance().onCreateOrder(orderInfo, new ZSGameHttpResponseSimpleHandler() {
                @Override
                public void onAsyncException(int resultCode, Exception e) {
                    super.onAsyncException(resultCode, e);
                    // No order was created, so the game gets a failed payment.
                    setPayState(false);
                }

                @Override
                public void onAsyncResponseSuccess(int resultCode, ZSGameResponseResult response) {
                    super.onAsyncResponseSuccess(resultCode, response);
                    // Success goes to the pay module, which then owns the rest of the payment.
                    if (response.isSuccess()) {
                        ZSCreateOrder zsCreateOrder = response.parseDataObject(ZSCreateOrder.class);
                        // The return skips the toast below, which also covers a rejected response
                        // and a missing pay module.
                        if (iZSPay != null) {
                            iZSPay.onPay(zsCreateOrder);
                            return;
                        }
                    }
                    ZSToastUtils.showToast(context, response.getStateMessage());
                }
            });
        }
    }

    /**
     * 设置监听
     *
     * @param activityListener
     */
    public void setActivityListener(IZSGameActivityListener activityListener) {
        // Replaces any earlier listener; passing null turns off forwarding for every Activity
        // hook.
        this.mActivityListener = activityListener;
    }

    // application 方法

    /**
     * @param app
     * @param base 重写Application 的attachBaseContext 接口转发
     */
    public void onAppAttachBaseContext(Application app, Context base) {
        // Runs first so the application module is loaded before the check below; the later
        // Application hooks forward only if it was found here.
        initApplication(base);
        ZSLog.w("zsgame", "iApplication : " + iApplication);
        if (iApplication != null) {
            iApplication.onAttachBaseContext(base, app);
        }
        // Marker that pay() checks; it is set even when no application module exists.
        if (checkLifeCycleBean != null) {
            checkLifeCycleBean.setAppAttachBaseContext("onAppAttachBaseContext");
        }
    }

    /**
     * @param app
     * @param newConfig 重写Application 的onConfigurationChanged 接口转发
     */
    public void onAppOnConfigurationChanged(Application app, Configuration newConfig) {
        // Forwarded only; no marker exists for configuration changes or termination.
        if (iApplication != null) {
            iApplication.onConfigurationChanged(newConfig, app);
        }
    }

    /**
     * 重写Application 的onCreate 接口转发
     */
    public void onAppOnCreate(Application app) {
        // Forwarded only if onAppAttachBaseContext() loaded the module first.
        if (iApplication != null) {
            iApplication.onCreate(app);
        }

        if (checkLifeCycleBean != null) {
            checkLifeCycleBean.setAppOnCreate("onAppOnCreate");
        }
    }

    /**
     * 重写Application 的onTerminate 接口转发
     */
    public void onAppOnTerminate(Application app) {
        if (iApplication != null) {
            iApplication.onTerminate(app);
        }
    }

    // activity 方法

    /**
     * 重写activity的 onConfigurationChanged方法
     *
     * @param activity
     * @param newConfig
     */
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        // Activity hooks forward to the listener when one is set; only onCreate, onStart,
        // onResume, onRestart, onPause and onStop also set a marker.
        if (mActivityListener != null) {
            mActivityListener.onConfigurationChanged(activity, newConfig);
        }
    }

    /**
     * 重写activity的 onDestroy方法
     *
     * @param activity
     */
    public void onDestroy(Activity activity) {
        if (mActivityListener != null) {
            mActivityListener.onDestroy(activity);
        }
    }

    /**
     * 重写activity的 onCreate方法
     *
     * @param activity
     */
    public void onCreate(Activity activity) {
        // Sets the marker even without a listener, since pay() checks forwarding, not listening.
        if (mActivityListener != null) {
            mActivityListener.onCreate(activity);
        }

        if (checkLifeCycleBean != null) {
            checkLifeCycleBean.setOnCreate("onCreate");
        }
    }

    /**
     * 重写activity的 onNewIntent方法
     *
     * @param activity
     * @param intent
     */
    public void onNewIntent(Activity activity, Intent intent) {
        if (mActivityListener != null) {
            mActivityListener.onNewIntent(activity, intent);
        }
    }

    /**
     * 重写activity的 onPause方法
     *
     * @param activity
     */
    public void onPause(Activity activity) {
        if (mActivityListener != null) {
            mActivityListener.onPause(activity);
        }

        if (checkLifeCycleBean != null) {
            checkLifeCycleBean.setOnPause("onPause");
        }
    }

    /**
     * 重写activity的 onRequestPermissionsResult方法
     *
     * @param activity
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (mActivityListener != null) {
            mActivityListener.onRequestPermissionResult(activity, requestCode, permissions, grantResults);
        }
    }

    /**
     * 重写activity的 onResume方法
     *
     * @param activity
     */
    public void onResume(Activity activity) {
        if (mActivityListener != null) {
            mActivityListener.onResume(activity);
        }

        if (checkLifeCycleBean != null) {
            checkLifeCycleBean.setOnResume("onResume");
        }
    }

    /**
     * 重写activity的 onStart方法
     *
     * @param activity
     */
    public void onStart(Activity activity) {
        if (mActivityListener != null) {
            mActivityListener.onStart(activity);
        }

        if (checkLifeCycleBean != null) {
            checkLifeCycleBean.setOnStart("onStart");
        }
    }

    /**
     * 重写activity的 onStop 方法
     *
     * @param activity
     */
    public void onStop(Activity activity) {
        if (mActivityListener != null) {
            mActivityListener.onStop(activity);
        }

        if (checkLifeCycleBean != null) {
            checkLifeCycleBean.setOnStop("onStop");
        }

    }

    /**
     * 重写activity的 onActivityResult 方法
     *
     * @param activity
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (mActivityListener != null) {
            mActivityListener.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    /**
     * 重写activity的 onKeyDown 方法
     *
     * @return whether the handler set consumed the key
     */
    public boolean onKeyDown(Activity activity, int keyCode, KeyEvent event) {
        // Returns false when no listener is set, so the key is treated as not handled.
        return mActivityListener != null && mActivityListener.onKeyDown(activity, keyCode, event);
    }

    /**
     * 重写activity的 onBackPressed 方法
     */
    public void onBackPressed(Activity activity) {
        if (mActivityListener != null) {
            mActivityListener.onBackPressed(activity);
        }
    }

    /**
     * Same pattern as onStart: forward, then set the onRestart marker that pay() needs.
     */
    public void onRestart(Activity activity) {
        if (mActivityListener != null) {
            mActivityListener.onRestart(activity);
        }

        if (checkLifeCycleBean != null) {
            checkLifeCycleBean.setOnRestart("onRestart");
        }
    }

    /**
     * Forwards the game's own logout to the listener; no result code is sent here.
     */
    public void onGameLogout() {
        if (mActivityListener != null) {
            mActivityListener.onGameLogout();
        }
    }

}
