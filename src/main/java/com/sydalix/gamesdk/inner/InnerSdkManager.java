/*
 * Drives the game SDK's lifecycle from one shared instance. initSdk may first show a privacy
 * dialog and a permission request. loadSdk then loads the plugin code on a background executor and
 * initializes the reflected core through SayxSdkCore. Game-facing calls such as showLogin,
 * showPay, setRole and logout are posted to the main thread and forwarded to SayxSdkCore. The
 * result methods pass outcomes back, on the main thread, to whichever listener was last
 * registered. Load state is shared through the static loadingSdkOrSuccess counter and the isInit
 * flag, and mainHandler also drives a plugin-update dialog fed by Handler messages.
 */
package com.sydalix.gamesdk.inner;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.gson.Gson;
import com.sydalix.gamesdk.listener.OnInitSdkListener;
import com.sydalix.gamesdk.listener.OnLoginListener;
import com.sydalix.gamesdk.listener.OnLogoutListener;
import com.sydalix.gamesdk.listener.OnPaymentListener;
import com.sydalix.gamesdk.listener.OnPermissionsListener;
import com.sydalix.gamesdk.listener.SubmitRoleInfoCallBack;
import com.sydalix.gamesdk.model.CustomPayParam;
import com.sydalix.gamesdk.model.LoginErrorMsg;
import com.sydalix.gamesdk.model.LogincallBack;
import com.sydalix.gamesdk.model.PaymentCallbackInfo;
import com.sydalix.gamesdk.model.PaymentErrorMsg;
import com.sydalix.gamesdk.model.RoleInfo;
import com.sydalix.gamesdk.util.DialogSDKUpdateUtil;
import com.sydalix.gamesdk.util.DialogUtil;
import com.sydalix.gamesdk.util.InstallOpenBugFix;
import com.sydalix.gamesdk.util.Logger;
import com.sydalix.gamesdk.util.PermissionUtils;
import com.sydalix.gamesdk.util.PermissionsDialog;
import com.sydalix.gamesdk.util.ReflectUtils;
import com.sydalix.gamesdk.util.SPUtils;
import com.sydalix.gamesdk.util.ThreadPoolUtil;

import java.util.List;

/**
 * desc: SDK 初始化，登录，支付，以及支付回调管理
 */
public class InnerSdkManager {

    /**
     * The Activity given to initSdk; getAppContext, showLogin, showPay and the update dialog all
     * read it, so initSdk must run before them or they see null.
     */
    private Activity context;

    /**
     * Each listener field holds only the latest one registered, and the callback methods below
     * silently drop a result when the matching field is null.
     */
    private OnPaymentListener paymentListener;
    private OnLoginListener onLoginListener;
    private SubmitRoleInfoCallBack submitRoleInfoCallBack;
    private OnInitSdkListener onInitSdkListener;
    private OnLogoutListener onLogoutListener;
    /**
     * Kept so it can be applied when the core initializes; it stays 0 until setScreenOrientation
     * is called.
     */
    private  int screenOrientation = 0;

    private InnerSdkManager() {
    }

    /**
     * The instance is created when getInstance first touches this holder class, and JVM class
     * initialization makes that creation happen exactly once.
     */
    public static class SingletonHolder {
        public static final InnerSdkManager instance = new InnerSdkManager();
    }

    public static InnerSdkManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * The order matters: the bug fix and Logger are set up first. Then either the privacy dialog
     * takes over and resumes the flow when the user confirms, or the flow goes straight to the
     * permission request (isAppLaunchApplyPermission true) or to loadSdk.
     */
    public void initSdk(Activity context, OnInitSdkListener onInitSdkListener, boolean isAppLaunchApplyPermission) {
        this.context = context;
        this.onInitSdkListener = onInitSdkListener;

        InstallOpenBugFix.bugFix(context.getApplication());
        Logger.init(context.getApplication());

        // 不管这次是否展示隐私条例, 如果用户没点击同意按钮, 每次都要重新展示
        if (showPermissions(context, isAppLaunchApplyPermission)) return;
        if (isAppLaunchApplyPermission) applyPermission();
        else loadSdk();
    }

    /**
     * 初始化sdk
     */
    public void loadSdk() {
        // loadingSdkOrSuccess is 0 when nothing is loaded or the last init failed, 1 while loading
        // or after success, and 2 when showPermissions has preloaded the plugins but nothing has
        // initialized the core yet.
        if (loadingSdkOrSuccess > 0) {
            if (loadingSdkOrSuccess == 2) {
                // In state 2 the plugins are already loaded, so only the core init runs and the
                // state moves to 1, with no second background load.
                SayxSdkCore.getInstance().init(getInstance().getActivity());
                SayxSdkCore.getInstance().setScreenOrientation(screenOrientation);
                loadingSdkOrSuccess = 1;
            } else {
                Logger.e("正在初始化或已经初始化成功，不需要再次初始化");
            }
            return;
        } else {
            // Set before the task starts, so a second call made during loading takes the log
            // branch instead of starting another load.
            loadingSdkOrSuccess = 1;
        }
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected void onPreExecute() {

            }

            @Override
            protected Boolean doInBackground(Void... voids) {
                // Runs on ThreadPoolUtil's executor; load returns false after reporting its own
                // error, or true once all plugins are loaded.
                return SayxSdkDL.getInstance().load();
            }

            @Override
            protected void onPostExecute(Boolean isSuccess) {
                // onPostExecute runs on the main thread. The SayxSdkCore constructor reads the
                // plugin class loader only once, so SayxSdkCore needs to be first used after a
                // successful load. isInit is not set here; it turns true only when onInitSuccess
                // is called.
                if (isSuccess) {
                    try {
                        SayxSdkCore.getInstance().init(getInstance().getActivity());
                        SayxSdkCore.getInstance().setScreenOrientation(screenOrientation);
                    } catch (Exception e) {
                        e.printStackTrace();
                        onInitError("-1", "插件加载失败,请重新打开应用");
                    }
                } else {
                    onInitError("-1", "插件加载失败,请重新打开应用");
                }
            }
        }.executeOnExecutor(ThreadPoolUtil.THREAD_POOL_EXECUTOR);
    }

    public void addLoginListener(OnLoginListener listener) {
        this.onLoginListener = listener;
    }

    public void addLogoutListener(OnLogoutListener onLogoutListener) {
        this.onLogoutListener = onLogoutListener;
    }

    public OnInitSdkListener getOnInitSdkListener() {
        return onInitSdkListener;
    }

    /*
     * 显示登录界面
     */
    public void showLogin(boolean isAutoLogin) {
        // isInit is true only after onInitSuccess; before that the call shows a toast and returns
        // without queuing the login.
        if (isInit) {
            getInstance().runMainThread(new Runnable() {
                @Override
                public void run() {
                    SayxSdkCore.getInstance().showLogin(context, isAutoLogin);
                }
            });
        } else {
            Toast.makeText(getInstance().getAppContext(), "初始化尚未完成，请稍后再试！", Toast.LENGTH_LONG).show();
        }
    }

    public Activity getActivity() {
        return context;
    }

    /**
     * Throws NullPointerException if called before initSdk has set context.
     */
    public Context getAppContext() {
        return context.getApplicationContext();
    }

    //------------------------回调处理

    public void loginSuccess(final LogincallBack logincallBack) {
        // Like every relay below, the listener call is posted to the main thread. It therefore
        // runs after the current main-thread work, even when the relay itself is called from the
        // main thread.
        if (onLoginListener != null) {
            getInstance().runMainThread(new Runnable() {
                @Override
                public void run() {
                    Logger.e("callback loginSuccess");
                    onLoginListener.loginSuccess(logincallBack);
                }
            });
        }
    }

    public void loginError(final int code, final String msg) {
        if (onLoginListener != null) {
            getInstance().runMainThread(new Runnable() {
                @Override
                public void run() {
                    Logger.e("callback loginError");
                    onLoginListener.loginError(new LoginErrorMsg(code, msg));
                }
            });
        }
    }

    /**
     * Clears isInit and resets the load state to 0, so a later loadSdk starts a fresh load. The
     * listener from initSdk is called without a null check.
     */
    public void onInitError(final String code, final String msg) {
        getInstance().runMainThread(new Runnable() {
            @Override
            public void run() {
                DialogUtil.dismissDialog();
                isInit = false;
                loadingSdkOrSuccess = 0;
                Logger.e("callback onInitError");
                getOnInitSdkListener().initError(code, msg);
            }
        });
    }

    /**
     * The stored float position is pushed to the core only here, so setFloatInitXY takes effect
     * only if it is called before init succeeds.
     */
    public void onInitSuccess(final String code, final String msg) {
        getInstance().runMainThread(new Runnable() {
            @Override
            public void run() {
                DialogUtil.dismissDialog();
                isInit = true;
                loadingSdkOrSuccess = 1;
                SayxSdkCore.getInstance().setFloatInitXY(floatInitX, floatInitY);
                Logger.e("callback onInitSuccess");
                getOnInitSdkListener().initSuccess(code, msg);
            }
        });
    }

    public void paymentSuccess(final String txtAmount, final float payAmount) {
        if (paymentListener != null) {
            getInstance().runMainThread(new Runnable() {
                @Override
                public void run() {
                    Logger.e("callback paymentSuccess");
                    paymentListener.paymentSuccess(new PaymentCallbackInfo(txtAmount, payAmount));
                }
            });
        }
    }

    public void paymentError(final int code, final String msg, final float payAmount) {
        if (paymentListener != null) {
            getInstance().runMainThread(new Runnable() {
                @Override
                public void run() {
                    Logger.e("callback paymentError");
                    paymentListener.paymentError(new PaymentErrorMsg(code, msg, payAmount));
                }
            });
        }
    }

    /**
     * For both logout success and error, the float view is removed before the game hears of the
     * logout.
     */
    public void logoutSuccess(final int status, final String code, final String msg) {
        if (onLogoutListener != null) {
            getInstance().runMainThread(new Runnable() {
                @Override
                public void run() {
                    Logger.e("callback logoutSuccess");
                    SayxSdkCore.getInstance().removeFloatView();
                    onLogoutListener.logoutSuccess(status, code, msg);
                }
            });
        }
    }


    public void logoutError(final int status, final String code, final String msg) {
        if (onLogoutListener != null) {
            getInstance().runMainThread(new Runnable() {
                @Override
                public void run() {
                    Logger.e("callback logoutError");
                    SayxSdkCore.getInstance().removeFloatView();
                    onLogoutListener.logoutError(status,code, msg);
                }
            });
        }
    }

    /**
     * Message codes handled by mainHandler; each case below reads obj or arg1 as that code
     * expects.
     */
    public static final int SDK_UPDATE = 1001;
    public static final int SDK_DOWN_PROGRESS = 1002;
    public static final int SDK_DOWN_SUCCESS = 1003;
    public static final int SDK_DOWN_FAIL = 1004;
    public static final int SDK_DOWN_ALL_SIZE = 1005;
    public static final int SDK_DOWN_UPDATE_DESC = 1006;
    /**
     * Bound to the main looper, so the dialog and toast work here runs on the UI thread, whatever
     * thread sends the message.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_UPDATE:
                    final Thread thread = (Thread) msg.obj;
                    DialogSDKUpdateUtil.showDialog(context, desc, new DialogSDKUpdateUtil.OnDownListener() {
                        @Override
                        public void down() {
                            toDown = true;
                            synchronized (thread) {
                                thread.notify();
                            }
                        }
                    });
                    break;
                case SDK_DOWN_PROGRESS:
                    // arg1 is the number of bytes just received and lengths adds them up: with
                    // allNeedUpdateSize 2000 and chunks of 500, the bar reads 25, 50, 75 and 100.
                    // SDK_DOWN_ALL_SIZE must arrive first, because with a size of zero the float
                    // division does not yield a real percentage.
                    lengths += msg.arg1;
                    DialogSDKUpdateUtil.setProgress((int) (lengths * 100f / allNeedUpdateSize));
                    break;
                case SDK_DOWN_SUCCESS:
                    Logger.e("down", "success");
                    DialogSDKUpdateUtil.dismissDialog();
                    break;
                case SDK_DOWN_FAIL:
                    Logger.e("down", "fail");
                    DialogSDKUpdateUtil.dismissDialog();
                    Toast.makeText(context,"更新失败，下次更新",Toast.LENGTH_SHORT).show();
                    break;
                case SDK_DOWN_ALL_SIZE:
                    allNeedUpdateSize = msg.arg1;
                    Logger.e("down", "all size:" + allNeedUpdateSize);
                    break;
                case SDK_DOWN_UPDATE_DESC:
                    desc = (String) msg.obj;
                    break;
            }
        }
    };
    /**
     * Turned true by the update dialog's download action just before the waiting thread is
     * notified.
     */
    public boolean toDown = false;
    private String desc;
    private int allNeedUpdateSize = 0;
    private int lengths = 0;
    /**
     * Static, unlike the rest of the state. It is shared by loadSdk, the preload in
     * showPermissions, the init callbacks and setHasInitSdk; its values are described in loadSdk.
     */
    private static int loadingSdkOrSuccess = 0;

    /**
     * Always posts and never runs the runnable inline, so even callers on the main thread get
     * deferred execution in posting order.
     */
    public void runMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public void exitGame() {
        SayxSdkCore.getInstance().exitGame();
    }

    /**
     * Set only by onInitSuccess and onInitError; it gates showLogin and the immediate orientation
     * push.
     */
    private boolean isInit = false;

    /**
     * Pending posts and messages are dropped first, then System.exit(0) ends the whole process, so
     * nothing after this call runs.
     */
    public void recycle() {
        mainHandler.removeCallbacksAndMessages(null);
        System.exit(0);
    }

    /**
     * The listener is stored before the post, so payment results relayed after this point go to
     * it, and a later showPay replaces it. On the main thread the param is turned into JSON with
     * Gson and passed to the core as a string.
     */
    public void showPay(final CustomPayParam param, OnPaymentListener listener) {
        this.paymentListener = listener;
        getInstance().runMainThread(new Runnable() {
            @Override
            public void run() {
                Gson gson = new Gson();
                SayxSdkCore.getInstance().showPay(context, gson.toJson(param));
            }
        });
    }

    public void submitSuccess() {
        if (submitRoleInfoCallBack != null) {
            getInstance().runMainThread(new Runnable() {
                @Override
                public void run() {
                    Logger.e("callback submitSuccess");
                    submitRoleInfoCallBack.submitSuccess();
                }
            });
        }
    }

    public void submitFail(final String msg) {
        if (submitRoleInfoCallBack != null) {
            getInstance().runMainThread(new Runnable() {
                @Override
                public void run() {
                    Logger.e("callback submitFail");
                    submitRoleInfoCallBack.submitFail(msg);
                }
            });
        }
    }

    /**
     * Same pattern as showPay: the callback is replaced, and roleInfo is sent as Gson JSON.
     */
    public void setRole(final RoleInfo roleInfo, SubmitRoleInfoCallBack submitRoleInfoCallBack) {
        this.submitRoleInfoCallBack = submitRoleInfoCallBack;
        getInstance().runMainThread(new Runnable() {
            @Override
            public void run() {
                Gson gson = new Gson();
                SayxSdkCore.getInstance().setRole(gson.toJson(roleInfo));
            }
        });
    }

    /**
     * Overrides the shared load state directly: true gives 1 and false gives 0, which also drops a
     * preloaded state 2.
     */
    public void setHasInitSdk(boolean isInit) {
        loadingSdkOrSuccess = isInit ? 1 : 0;
    }

    /**
     * True for both state 1 and state 2, so it also reports true while a load is still running,
     * not only after success.
     */
    public boolean getHasInitSdk() {
        return loadingSdkOrSuccess > 0;
    }

    /**
     * The float view is removed before the core's logout, as switchAccount does too.
     */
    public void logout() {
        getInstance().runMainThread(new Runnable() {
            @Override
            public void run() {
                SayxSdkCore.getInstance().removeFloatView();
                SayxSdkCore.getInstance().logout();
            }
        });
    }
    public void openUcenter() {
        getInstance().runMainThread(new Runnable() {
            @Override
            public void run() {
                SayxSdkCore.getInstance().openUcenter();
            }
        });
    }


    public void switchAccount() {
        getInstance().runMainThread(new Runnable() {
            @Override
            public void run() {
                SayxSdkCore.getInstance().removeFloatView();
                SayxSdkCore.getInstance().switchAccount();
            }
        });
    }

    /**
     * Float start offsets, 0 until set; they reach the core only in onInitSuccess.
     */
    private int floatInitX, floatInitY;

    /**
     * 设置浮标初始位置(参考以点，0，0)
     */
    public void setFloatInitXY(int floatInitX, int floatInitY) {
        this.floatInitX = floatInitX;
        this.floatInitY = floatInitY;
    }

    public void showFloatView() {
        // Before initSdk there is no context, and the call does nothing.
        if (context != null) SayxSdkCore.getInstance().showFloatView();
    }

    public void removeFloatView() {
        // First use of SayxSdkCore runs its constructor inside the holder's static initializer. If
        // the constructor throws there, Java reports it as ExceptionInInitializerError, so that
        // error is caught along with ReflectException.
        if (context != null) {
            try {
                SayxSdkCore.getInstance().removeFloatView();
            } catch (ExceptionInInitializerError |
                    ReflectUtils.ReflectException error) {
                error.printStackTrace();
            }
        }
    }

    /**
     * 显示隐私弹框
     *
     * @param context                    上下文
     * @param isAppLaunchApplyPermission 是否应用启动申请权限
     * @return 是否应该显示隐私弹框
     */
    private boolean showPermissions(final Context context, final boolean isAppLaunchApplyPermission) {
        // Once the user has confirmed, the key is true and this returns false, so initSdk goes on.
        // Until then the dialog appears on every initSdk. The background preload lets the plugins
        // load while the dialog is showing.
        if (SPUtils.getInstance().getBoolean("SP_LOCAL_SHOW_PERMISSIONS_KEY", false)) return false;
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... voids) {
                return SayxSdkDL.getInstance().load();
            }

            @Override
            protected void onPostExecute(Boolean isSuccess) {
                // Mark the plugins as preloaded so that loadSdk, called after the user confirms,
                // skips straight to init. If the load fails, the state stays 0 and loadSdk loads
                // again; if loadSdk has already started its own load, its state 1 stays.
                if (isSuccess && loadingSdkOrSuccess == 0) loadingSdkOrSuccess = 2;
            }
        }.executeOnExecutor(ThreadPoolUtil.THREAD_POOL_EXECUTOR);
        // 展示隐私框
        PermissionsDialog.showDialog(context, new OnPermissionsListener() {
            @Override
            public void confirm() {
                // Saved first so later initSdk calls skip the dialog; the flow then resumes
                // exactly as initSdk would have.
                SPUtils.getInstance().put("SP_LOCAL_SHOW_PERMISSIONS_KEY", true);
                if (isAppLaunchApplyPermission) applyPermission();
                else loadSdk();
            }

            // Cancel finishes the activity and fires no init callback. The context is cast back,
            // so it must be the Activity passed to initSdk.
            @Override
            public void cancel() {
                ((Activity) context).finish();
            }

            @Override
            public void clickLink(View view) {
                // getHasInitSdk is also true in the preloaded state 2, so the agreement can open
                // before the user confirms.
                if (getInstance().getHasInitSdk()) {
                    SayxSdkCore.getInstance().getUserAgreement(context);
                } else {
                    Toast.makeText(context, "初始化尚未完成，请稍后再试！", Toast.LENGTH_LONG).show();
                }
            }
        });
        return true;
    }

    private void applyPermission() {
        Logger.e("start applyPermission");
        // Both permission groups are requested at once. Granted and denied both end in loadSdk, so
        // refusing permissions never stops initialization.
        PermissionUtils.permission("android.permission-group.STORAGE", "android.permission-group.PHONE").callback(new PermissionUtils.FullCallback() {

            @Override
            public void onGranted(List<String> permissionsGranted) {
                Logger.d("onGranted:" + permissionsGranted.toString());
                loadSdk();
            }

            @Override
            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                if (!permissionsDeniedForever.isEmpty()) {
                    Logger.d("权限被永远拒绝！");
                }
                Logger.d("权限拒绝！");
                loadSdk();
            }


        }).theme(new PermissionUtils.ThemeCallback() {
            @Override
            public void onActivityCreate(Activity activity) {
                // Makes the permission request activity fullscreen and lets it draw outside the
                // window limits.
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            }
        }).request();
    }


    /**
     * Stored for the next core init in loadSdk, and pushed at once only if isInit is already true.
     */
    public void setScreenOrientation(int screenOrientation) {
        this.screenOrientation = screenOrientation;
        if(isInit){
            SayxSdkCore.getInstance().setScreenOrientation(screenOrientation);
        }

    }
}
