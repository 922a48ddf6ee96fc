/*
 * Connects the host application's lifecycle to the game SDK. Its onCreate registers one activity
 * listener with ZSGameSDK, while the other application callbacks only write a log line. That
 * listener logs each forwarded activity event, calls SayxSdkManager.recycle when an activity is
 * destroyed, and calls SayxSdkManager.logout when the game logs out. The back key follows a
 * press-twice-to-exit rule whose timing is kept in exitTime, a field of this object that the
 * listener reads and writes on every back press.
 */
package com.selrenix.zssuper.protocol.zhisa;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.widget.Toast;

import com.sydalix.gamesdk.SayxSdkManager;
import com.selrenix.zssuper.protocol.model.icallback.IApplication;
import com.selrenix.zssuper.protocol.sdk.IZSGameActivityListener;
import com.selrenix.zssuper.protocol.sdk.ZSGameSDK;
import com.selrenix.zssuper.protocol.utils.ZSLog;

/**
 *
 * sdk 项目使初始化
 */
public class ZSApplication implements IApplication {

    /**
     * Time in milliseconds of the last back press that showed the exit prompt. Because it starts
     * at 0, the first press always gives a difference above 2000 and so only prompts.
     */
    private long exitTime = 0;
    private Context mContext;

    public ZSApplication(Context context) {
        this.mContext = context;
    }

    @Override
    public void onCreate(Application application) {
        // The anonymous listener captures this instance, so every onKeyDown call shares the same
        // exitTime rather than keeping a value per activity.
        ZSGameSDK.getInstance().setActivityListener(new IZSGameActivityListener() {
            // 游戏Activity生命周期回调 开始
            @Override
            public void onCreate(Activity activity) {
                ZSLog.w("zsgame", " onCreate");
            }

            @Override
            public void onStart(Activity activity) {
                ZSLog.w("zsgame", " onStart");
            }

            @Override
            public void onResume(Activity activity) {
                ZSLog.w("zsgame", " onResume");
            }

            @Override
            public void onPause(Activity activity) {
                ZSLog.w("zsgame", " onPause");
            }

            @Override
            public void onStop(Activity activity) {
                ZSLog.w("zsgame", " onStop");
            }

            @Override
            public void onDestroy(Activity activity) {
                ZSLog.w("zsgame", " onDestroy");
                // After logging, the destroy event also releases the SDK through recycle.
                SayxSdkManager.getInstance().recycle();

            }

            @Override
            public void onRestart(Activity activity) {
                ZSLog.w("zsgame", " onRestart");
            }

            @Override
            public void onConfigurationChanged(Activity activity, Configuration newConfig) {
                ZSLog.w("zsgame", " onConfigurationChanged");

            }

            @Override
            public void onNewIntent(Activity activity, Intent intent) {
                ZSLog.w("zsgame", " onNewIntent");

            }

            @Override
            public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                ZSLog.w("zsgame", " onActivityResult");

            }

            @Override
            public void onRequestPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
                ZSLog.w("zsgame", " onRequestPermissionResult");

            }
            // 游戏Activity生命周期回调 结束

            @Override
            public void onGameLogout() {
                ZSLog.w("zsgame", " onGameLogout");
                // A logout started by the game is passed straight to the SDK's logout.
                SayxSdkManager.getInstance().logout();
            }

            @Override
            public void onBackPressed(Activity activity) {
                ZSLog.w("zsgame", " onBackPressed");
            }

            // 两秒内再按一次才退出程序
            @Override
            public boolean onKeyDown(Activity activity, int keyCode, KeyEvent event) {
                ZSLog.w("zsgame", " onKeyDown");
                // Keys other than back are left unhandled and take no part in the exit timing.
                if (keyCode != KeyEvent.KEYCODE_BACK) {
                    return false;
                }
                // Example: exitTime is 0 and the first press comes at 10000, so 10000 > 2000 shows
                // the prompt and sets exitTime to 10000. A press at 11500 gives 1500, which exits.
                // A press at 12500 instead gives 2500, which prompts again and restarts the
                // window. A gap of exactly 2000 is not greater, so it exits.
                if (System.currentTimeMillis() - exitTime > 2000) {
                    Toast.makeText(activity, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                    exitTime = System.currentTimeMillis();
                }
                else {
                    activity.finish();
                    // System.exit ends the process and does not return normally, so only the
                    // prompt path reaches the return below.
                    System.exit(0);
                }
                // Returns false on every path, whether it prompted or exited.
                return false;
            }
        });
    }

    @Override
    public void onTerminate(Application application) {
        ZSLog.w("zsgame", "onTerminate");
    }

    @Override
    public void onConfigurationChanged(Configuration configuration, Application application) {
        ZSLog.w("zsgame", "onConfigurationChanged");
    }

    @Override
    public void onAttachBaseContext(Context base, Application application) {
        ZSLog.w("zsgame", "onAttachBaseContext");
    }

}
