/*
 * Application subclass that runs each parent lifecycle step first (attach, configuration change,
 * create, terminate) and then forwards the same event to the SDK singleton. The singleton loads
 * the config and passes the event on to the application module it loads.
 */
package com.selrenix.zssuper.protocol.sdk;

import android.content.Context;
import android.content.res.Configuration;

import com.kyzh.gamesdk.SDKApplication;

public class ZSGameApplication extends SDKApplication {

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after super so the base context is attached before the SDK reads zs_config.json
        // through it and records the attach marker that pay() later checks.
        ZSGameSDK.getInstance().onAppAttachBaseContext(this, base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ZSGameSDK.getInstance().onAppOnConfigurationChanged(this, newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ZSGameSDK.getInstance().onAppOnCreate(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        ZSGameSDK.getInstance().onAppOnTerminate(this);
    }
}
