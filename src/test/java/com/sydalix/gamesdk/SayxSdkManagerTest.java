/*
 * Drives SayxSdkManager's applyPermissionWithInitSdk step by step: it loads the plugins, shows the
 * privacy dialog, asks for permissions through its own activity, and then reports initSuccess or
 * initError to the listener. Each button of the dialog is checked: negative finishes the game,
 * neutral opens the agreement and leaves the dialog up, and positive moves on to the permission
 * request. Loading also fails when the kept plugin record has no core. Once init succeeds,
 * InnerSdkManager's other calls show up by name in the core class's calls list.
 */
package com.sydalix.gamesdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.WindowManager;

import com.selrenix.zssuper.protocol.SdkTestBase;
import com.sydalix.gamesdk.inner.InnerSdkManager;
import com.sydalix.gamesdk.listener.OnInitSdkListener;
import com.sydalix.gamesdk.util.PermissionUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/**
 * The publisher's SDK as a game calls it: privacy dialog, permissions, plugin loading and the core.
 */
@RunWith(RobolectricTestRunner.class)
public class SayxSdkManagerTest extends SdkTestBase {

    private final OnInitSdkListener initListener = new OnInitSdkListener() {
        @Override
        public void initError(String errMsgCode, String errMsgContent) {
            // Recorded as "initError " followed by the code, e.g. "initError -1".
            heard.add("initError " + errMsgCode);
        }

        @Override
        public void initSuccess(String successCode, String successContent) {
            heard.add("initSuccess");
        }
    };

    /**
     * Starts the flow and waits until the dialog is shown and the plugins are loaded, then returns
     * that dialog.
     */
    private AlertDialog privacyDialog() throws InterruptedException {
        SayxSdkManager.getInstance().applyPermissionWithInitSdk(activity, initListener);
        await(() -> ShadowDialog.getLatestDialog() != null && InnerSdkManager.getInstance().getHasInitSdk());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void decliningPrivacyDialogClosesGame() throws Exception {
        privacyDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The finish is posted, so the looper has to run before the activity reports it is
        // finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void privacyLinkOpensAgreementAndKeepsDialog() throws Exception {
        AlertDialog dialog = privacyDialog();
        // The neutral button calls the core's getUserAgreement and does not dismiss the dialog.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        assertTrue(((List<?>) core("calls")).contains("getUserAgreement"));
        assertTrue(dialog.isShowing());
    }

    @Test
    public void permissionsAskedThroughOwnActivityThenSdkInits() throws Exception {
        privacyDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // No permissions are granted here, so agreeing starts PermissionActivity from the
        // application context; the test builds that activity from the captured intent.
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PermissionUtils.PermissionActivity asking =
                Robolectric.buildActivity(PermissionUtils.PermissionActivity.class, request).create().get();
        assertTrue((asking.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        ShadowActivity.PermissionsRequest asked = shadowOf(asking).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).contains("android.permission.READ_PHONE_STATE"));
        // Denies every permission that was asked for; the activity still finishes and init still
        // succeeds.
        int[] denied = new int[asked.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        asking.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        assertTrue(asking.isFinishing());
        awaitHeard("initSuccess");
    }

    @Test
    public void pluginListWithoutCoreFailsInit() throws Exception {
        keepPluginRecordWithoutCore();
        SayxSdkManager.getInstance().applyPermissionWithInitSdk(activity, initListener);
        // A plugin list without a core ends init with code -1 and leaves getHasInitSdk false.
        awaitHeard("initError -1");
        assertTrue(!InnerSdkManager.getInstance().getHasInitSdk());
    }

    @Test
    public void otherCallsReachCorePlugin() throws Exception {
        SayxSdkManager.getInstance().applyPermissionWithInitSdk(activity, initListener);
        agreeToPrivacyDialog();
        awaitHeard("initSuccess");
        InnerSdkManager inner = InnerSdkManager.getInstance();
        inner.openUcenter();
        inner.switchAccount();
        inner.showFloatView();
        inner.exitGame();
        inner.setScreenOrientation(1);
        List<?> calls = (List<?>) core("calls");
        // Each call is recorded under its own name, and setScreenOrientation has its argument
        // appended; the calls may arrive asynchronously, so the test waits for them.
        await(() -> calls.containsAll(Arrays.asList("openUcenter", "switchAccount", "showFloatView", "exitGame",
                "setScreenOrientation 1")));
    }
}
