/*
 * Acts as a game driving ZSGameSDK. Every lifecycle, result, permission and key call goes to the
 * SDK singleton, and the flow is chained through its callbacks. onCreate starts init, onInitState
 * with 1 starts login, and LoginState with 1000 reports a role and then starts a pay. onPayState
 * asks for logout whatever its state, and onLogout sets loggedOut, which the test loop watches.
 * Each step and each callback is printed with a [game] prefix.
 */
package com.selrenix.example;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.selrenix.h5.micro.WebViewManager;
import com.selrenix.zssuper.protocol.request.ZSPayInfo;
import com.selrenix.zssuper.protocol.request.ZSReportRoleInfo;
import com.selrenix.zssuper.protocol.response.ZSUserInfo;
import com.selrenix.zssuper.protocol.sdk.IZSGameCallBack;
import com.selrenix.zssuper.protocol.sdk.ZSGameSDK;

/**
 * A game's part: forwards its lifecycle and key calls to ZSGameSDK, runs init, login, role report,
 * pay and logout on the SDK's callbacks, and prints every callback it gets.
 */
public class ExampleGameActivity extends Activity implements IZSGameCallBack {
    /**
     * Set once the SDK has answered the logout, the last step of the run.
     */
    volatile boolean loggedOut;

    private void print(String line) {
        System.out.println("[game] " + line);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The WebView becomes the content view, and its file-chooser requests are handed to
        // WebViewManager; the chosen result comes back through onActivityResult below.
        WebView webView = new WebView(this);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                return WebViewManager.getInstance().onShowFileChooser(view, filePathCallback, fileChooserParams);
            }
        });
        setContentView(webView);
        WebViewManager.getInstance().init(this);
        ZSGameSDK.getInstance().onCreate(this);
        print("init");
        // This activity is passed twice, as the context and as the IZSGameCallBack that receives
        // every result handled below.
        ZSGameSDK.getInstance().init(this, this);
    }

    @Override
    public void onInitState(int state, String msg) {
        print("onInitState " + state + " " + msg);
        // Only state 1 (initialised) moves on; on 0 the flow stops here and the test loop waits
        // out its deadline.
        if (state == 1) {
            ZSGameSDK.getInstance().login();
        }
    }

    @Override
    public void LoginState(int state, ZSUserInfo userInfo) {
        print("LoginState " + state + " " + userInfo);
        // Any state but 1000 (logged in) stops the flow, so no role or pay is sent after a failed
        // login.
        if (state != 1000) {
            return;
        }
        ZSReportRoleInfo role = new ZSReportRoleInfo();
        role.setEvent(1);
        role.setRole_id("10001");
        role.setRole_name("hero");
        // Level and VIP are strings here, but ZSSubmit parses them with Integer.parseInt, so they
        // must stay numeric text such as "12" and "0".
        role.setRole_level("12");
        role.setZone_id("1");
        role.setZone_name("zone one");
        role.setVip("0");
        print("submitRoleInfo " + role.getRole_id());
        ZSGameSDK.getInstance().submitRoleInfo(this, role);

        ZSPayInfo order = new ZSPayInfo();
        // The id is "cp" plus the current milliseconds, e.g. 123456 gives "cp123456", so runs in
        // different milliseconds send different ids.
        order.setCp_order_sn("cp" + System.currentTimeMillis());
        order.setProduct_id("gem60");
        order.setProduct_name("60 gems");
        // The amount is a float, and the order's role fields repeat the role reported above, here
        // with the level as the int 12.
        order.setAmount(6f);
        order.setRole_id("10001");
        order.setRole_name("hero");
        order.setRole_level(12);
        order.setZone_id("1");
        order.setZone_name("zone one");
        print("pay " + order.getProduct_id());
        // Pay is requested straight after submitRoleInfo, without waiting for the role's result.
        ZSGameSDK.getInstance().pay(this, order);
    }

    @Override
    public void onPayState(int state) {
        print("onPayState " + state);
        print("onGameLogout");
        // Logout is asked for whatever the state, so a failed pay (2001) still moves on to logout.
        ZSGameSDK.getInstance().onGameLogout();
    }

    @Override
    public void onLogout(int state) {
        print("onLogout " + state);
        // Set on the callback's thread and read by the test loop on another; volatile makes the
        // write visible there.
        loggedOut = true;
    }

    /**
     * Each lifecycle override calls super first and then the SDK, so the SDK sees each state after
     * the framework has applied it.
     */
    @Override
    protected void onStart() {
        super.onStart();
        ZSGameSDK.getInstance().onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ZSGameSDK.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ZSGameSDK.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ZSGameSDK.getInstance().onStop(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        ZSGameSDK.getInstance().onRestart(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ZSGameSDK.getInstance().onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ZSGameSDK.getInstance().onNewIntent(this, intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ZSGameSDK.getInstance().onConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // WebViewManager sees the result first and the SDK second, each with the same request
        // code.
        WebViewManager.getInstance().onActivityResult(requestCode, resultCode, data);
        ZSGameSDK.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ZSGameSDK.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The SDK gets the key first, and super runs only when the SDK returns false, since ||
        // short-circuits.
        return ZSGameSDK.getInstance().onKeyDown(this, keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // The SDK is told before super, because Activity's default onBackPressed finishes the
        // activity.
        ZSGameSDK.getInstance().onBackPressed(this);
        super.onBackPressed();
    }
}
