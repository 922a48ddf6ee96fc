/*
 * Bridges a channel SDK (SDKAPI) into the host framework's application and activity lifecycle. The
 * host calls the IApplication methods from its Application, and each one passes its event to the
 * matching SDKAPI application hook. onCreate also registers an activity listener with ZSGameSDK,
 * and most of its callbacks forward straight to SDKAPI. The only state the listener keeps is the
 * activity from its onCreate, which a later game logout passes to SDKAPI.logout.
 */
package com.selrenix.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;

import com.kyzh.gamesdk.api.SDKAPI;
import com.selrenix.zssuper.protocol.model.icallback.IApplication;
import com.selrenix.zssuper.protocol.sdk.IZSGameActivityListener;
import com.selrenix.zssuper.protocol.sdk.ZSGameSDK;
import com.selrenix.zssuper.protocol.utils.ZSLog;

public class ZSApplication implements IApplication {
    private Context mContext;
    /**
     * Written only by the listener's onCreate and read only by onGameLogout, so it holds the most
     * recently created activity and stays null until an activity onCreate has run.
     */
    private Activity mActivity;
    public ZSApplication(Context context){
        mContext = context;
    }

    @Override
    public void onCreate(Application app) {
        // The channel's application-level init runs before the activity listener is installed.
        SDKAPI.getInstance().kyzhAppOnCreate(app);
        ZSGameSDK.getInstance().setActivityListener(new IZSGameActivityListener() {
            @Override
            public void onCreate(Activity activity) {
                // Unlike the other activity callbacks, onCreate is not forwarded to SDKAPI; it
                // only records the activity for logout.
                mActivity = activity;
            }

            @Override
            public void onRestart(Activity activity) {
                SDKAPI.getInstance().onRestart(activity);
            }

            @Override
            public void onStart(Activity activity) {
                SDKAPI.getInstance().onStart(activity);
            }

            @Override
            public void onResume(Activity activity) {
                SDKAPI.getInstance().onResume(activity);
            }

            @Override
            public void onPause(Activity activity) {
                SDKAPI.getInstance().onPause(activity);
            }

            @Override
            public void onStop(Activity activity) {
                SDKAPI.getInstance().onStop(activity);
            }

            @Override
            public void onDestroy(Activity activity) {
                SDKAPI.getInstance().onDestroy(activity);
            }

            @Override
            public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                SDKAPI.getInstance().onActivityResult(activity, requestCode,resultCode,data);
            }

            @Override
            public void onNewIntent(Activity activity, Intent intent) {
                SDKAPI.getInstance().onNewIntent(activity, intent);
            }

            @Override
            public void onConfigurationChanged(Activity activity, Configuration newConfig) {
                SDKAPI.getInstance().onConfigurationChanged(activity, newConfig);
            }

            @Override
            public boolean onKeyDown(Activity activity, int keyCode, KeyEvent event) {
                // Returns false for every key, so this layer never consumes a key event.
                return false;
            }

            @Override
            public void onBackPressed(Activity activity) {

            }

            @Override
            public void onRequestPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
                SDKAPI.getInstance().onRequestPermissionsResult(activity,requestCode,permissions,grantResults);
            }
            @Override
            public void onGameLogout() {
                // Uses the stored activity rather than a callback argument, so a logout before any
                // activity onCreate passes null.
                SDKAPI.getInstance().logout(mActivity);
            }
        });
    }

    @Override
    public void onAttachBaseContext(Context base, Application app) {
        // When called from Application.attachBaseContext, this runs before onCreate in Android's
        // application lifecycle.
        SDKAPI.getInstance().kyzhAppAttachBaseContext(base,app);
        ZSLog.w("zsgame","onAttachBaseContext");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig, Application app) {
        // Application-wide configuration change, separate from the per-activity one the listener
        // forwards.
        SDKAPI.getInstance().kyzhAppOnConfigurationChanged(app,newConfig);
        ZSLog.w("zsgame","onConfigurationChanged");
    }

    @Override
    public void onTerminate(Application app) {
        // Android calls Application.onTerminate only in emulated processes, never on production
        // devices, so this hook may never run.
        SDKAPI.getInstance().kyzhAppOnTerminate(app);
        ZSLog.w("zsgame","onTerminate");
    }
}
