/*
 * Lists the calls ZSGameSDK passes from the game activity to the chosen handler set: one for each
 * lifecycle, result, permission and key hook, plus the game's logout. Every method takes the
 * activity except onGameLogout.
 */
package com.selrenix.zssuper.protocol.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;

/**
 * The game activity's calls as ZSGameSDK hands them to the chosen handler set.
 */
public interface IZSGameActivityListener {
    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onRestart(Activity activity);

    void onDestroy(Activity activity);

    void onNewIntent(Activity activity, Intent intent);

    void onConfigurationChanged(Activity activity, Configuration newConfig);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    /**
     * Named onRequestPermissionResult, in the singular, unlike the Activity method it mirrors.
     */
    void onRequestPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    boolean onKeyDown(Activity activity, int keyCode, KeyEvent event);

    void onBackPressed(Activity activity);

    void onGameLogout();
}
