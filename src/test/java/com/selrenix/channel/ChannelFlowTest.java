/*
 * Drives the game-facing ZSGameSDK through init, login, role report, pay, logout and the activity
 * and application callbacks, with SDKAPI recording what the channel receives and ZSGameServer
 * answering requests. Each test calls the SDK and then blocks in awaitHeard until the shared
 * callback has added the expected "kind state" string to heard. Some tests then read SDKAPI or
 * ZSGameManager to check what was forwarded or stored. Several tests first break the server or the
 * channel metadata so that init reports 0, then repair it and show that the next login runs init
 * again before logging in.
 */
package com.selrenix.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.kyzh.gamesdk.api.SDKAPI;
import com.selrenix.server.ZSGameServer;
import com.selrenix.zssuper.protocol.SdkTestBase;
import com.selrenix.zssuper.protocol.request.ZSPayInfo;
import com.selrenix.zssuper.protocol.request.ZSReportRoleInfo;
import com.selrenix.zssuper.protocol.sdk.ZSGameSDK;
import com.selrenix.zssuper.protocol.utils.ZSGameManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ChannelFlowTest extends SdkTestBase {

    /**
     * Looks the singleton up on every call. The base's stopGame sets ZSGameSDK's mInstance to
     * null, so each test gets a new instance here.
     */
    private final ZSGameSDK sdk() {
        return ZSGameSDK.getInstance();
    }

    /**
     * Blocks, pumping the main looper, until the callback reports init state 1, which needs both
     * the server and the channel to answer.
     */
    private void init() throws InterruptedException {
        sdk().init(activity, callBack);
        awaitHeard("init 1");
    }

    /**
     * Uses the login overload without an activity and waits for state 1000.
     */
    private void login() throws InterruptedException {
        sdk().login();
        awaitHeard("login 1000");
    }

    @Test
    public void applicationForwardsItsLifecycleAndLoadsTheConfig() {
        // Robolectric creates the application before the test runs, so the attach and create
        // events are already recorded; the test adds the other two by calling them directly, and
        // the four-entry list shows the order of forwarding.
        Application app = RuntimeEnvironment.getApplication();
        app.onConfigurationChanged(new Configuration());
        app.onTerminate();
        assertEquals(Arrays.asList("kyzhAppAttachBaseContext", "kyzhAppOnCreate", "kyzhAppOnConfigurationChanged",
                "kyzhAppOnTerminate"), SDKAPI.getInstance().getCalls());
        // App id 1001 and channel id 3001 come from the config that was loaded when the
        // application was created.
        assertEquals("1001", ZSGameManager.getInstance().getAppId());
        assertEquals("3001", ZSGameManager.getInstance().getConfiguration().getChannelId());
    }

    @Test
    public void initReportsSuccessAfterServerAndChannel() throws Exception {
        init();
        assertEquals(Arrays.asList("init 1"), heard);
    }

    @Test
    public void initReportsServerErrorCode() throws Exception {
        server.stop();
        // Reuses the asset config with its client key replaced, so the restarted server checks
        // requests with a key the client does not hold and answers with an error.
        String config = new String(activity.getAssets().open("zs_config.json").readAllBytes(), StandardCharsets.UTF_8);
        InputStream otherKeys = new ByteArrayInputStream(config.replace("zs-client-key-2001", "other-key")
                .getBytes(StandardCharsets.UTF_8));
        server = ZSGameServer.start(otherKeys);
        sdk().init(activity, callBack);
        awaitHeard("init 0");
        // The server's error message reaches the player as a toast, while the game only hears
        // state 0.
        assertEquals("sign error", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void initNetworkFailureThenLoginRetriesInit() throws Exception {
        // With the server down, init reports 0; once it is back, a plain login first reports "init
        // 1" and only then logs in.
        server.stop();
        sdk().init(activity, callBack);
        awaitHeard("init 0");
        server = ZSGameServer.start(activity.getAssets().open("zs_config.json"));
        sdk().login();
        awaitHeard("init 1");
        login();
    }

    @Test
    public void failedChannelInitIsTriedAgain() throws Exception {
        // Robolectric's mutable package info holds the app's manifest metadata, so removing
        // LF_GAME_KEY makes only the channel side of init fail.
        Bundle metaData = shadowOf(activity.getPackageManager())
                .getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData;
        Object gameKey = metaData.get("LF_GAME_KEY");
        metaData.remove("LF_GAME_KEY");
        sdk().init(activity, callBack);
        awaitHeard("init 0");
        // Restores the key as a string, whatever type it had before, so that the init retried by
        // login can succeed.
        metaData.putString("LF_GAME_KEY", String.valueOf(gameKey));
        sdk().login();
        awaitHeard("init 1");
        login();
    }

    @Test
    public void loginIsVerifiedByServerAndKeepsPublishToken() throws Exception {
        init();
        // The token is the empty string until a server-verified login stores one.
        assertEquals("", ZSGameManager.getInstance().getToken());
        login();
        // The publisher user id starts with channel id 3001 followed by the channel's user id
        // 10086.
        assertTrue(user.getPublish_user_id().startsWith("3001_10086_"));
        assertFalse(ZSGameManager.getInstance().getToken().isEmpty());
    }

    @Test
    public void loginWithH5UrlPassesChannelUserStraightOn() throws Exception {
        // When the server returns an H5 url, login skips server verification: the id carries only
        // the channel user id and no token is stored.
        server.setH5Url("https://h5.game.test/play");
        init();
        login();
        assertTrue(user.getPublish_user_id().startsWith("10086_"));
        assertEquals("", ZSGameManager.getInstance().getToken());
    }

    @Test
    public void loginRefusedByServerReports1001() throws Exception {
        init();
        // Changing the client key after init makes the server refuse the login, which is reported
        // as 1001.
        ZSGameManager.getInstance().setClientKey("wrong-key");
        sdk().login(activity);
        awaitHeard("login 1001");
    }

    @Test
    public void roleReportChecksFieldsAndMapsChannelEvent() throws Exception {
        init();
        // A null role throws at once, and a blank zone id is treated the same as a missing one.
        assertThrows(NullPointerException.class, () -> sdk().submitRoleInfo(activity, null));
        ZSReportRoleInfo noZone = role(1);
        noZone.setZone_id("");
        assertEquals("Zone_id is null",
                assertThrows(NullPointerException.class, () -> sdk().submitRoleInfo(activity, noZone)).getMessage());

        // Role event 2 arrives at the channel as report id 4; the report is sent asynchronously,
        // so the test waits until SDKAPI has role params.
        sdk().submitRoleInfo(activity, role(2));
        await(() -> SDKAPI.getInstance().getRoleParams() != null);
        assertEquals(4, SDKAPI.getInstance().getRoleParams().getReportId());
        assertEquals("r1", SDKAPI.getInstance().getRoleParams().getRoleId());
    }

    @Test
    public void payChecksItsFields() {
        // Field checks throw even though the SDK was never initialised; an amount of 0 counts as
        // missing.
        ZSPayInfo free = order();
        free.setAmount(0);
        assertEquals("amount is null",
                assertThrows(NullPointerException.class, () -> sdk().pay(activity, free)).getMessage());
        ZSPayInfo noZoneName = order();
        noZoneName.setZone_name("");
        assertEquals("Zone_name is null",
                assertThrows(NullPointerException.class, () -> sdk().pay(activity, noZoneName)).getMessage());
    }

    @Test
    public void payWaitsForLifecycleAtGameStatus1ThenAnswersUnpaid() throws Exception {
        // At game status 1, a pay made before any lifecycle call only shows that toast and does
        // not report a pay state.
        server.setGameStatus(1);
        init();
        login();
        sdk().pay(activity, order());
        assertEquals("请检查生命周期接入", ShadowToast.getTextOfLatestToast());

        // After the lifecycle calls and a role report, the same order goes through; the channel
        // has not taken money, so the game hears 2001 and never 2000.
        sdk().onCreate(activity);
        sdk().onStart(activity);
        sdk().onResume(activity);
        sdk().onPause(activity);
        sdk().onStop(activity);
        sdk().onRestart(activity);
        sdk().submitRoleInfo(activity, role(1));
        sdk().pay(activity, order());
        awaitHeard("pay 2001");
        assertFalse(heard.contains("pay 2000"));
    }

    @Test
    public void payAnswersPaidOnceTheChannelTakesMoneyAndFailsWithoutServer() throws Exception {
        // With SDKAPI marked paid, pay answers 2000; once the server stops, the next pay answers
        // 2001, which awaitHeard can tell apart because the earlier entry reads "pay 2000".
        SDKAPI.getInstance().setPaid(true);
        init();
        login();
        sdk().pay(activity, order());
        awaitHeard("pay 2000");
        server.stop();
        sdk().pay(activity, order());
        awaitHeard("pay 2001");
    }

    @Test
    public void logoutReachesChannelAndReportsResult() throws Exception {
        init();
        sdk().onCreate(activity);
        login();
        // The first logout is answered with 3000 and a second logout straight after it with 3001.
        sdk().onGameLogout();
        awaitHeard("logout 3000");
        sdk().onGameLogout();
        awaitHeard("logout 3001");
    }

    @Test
    public void activityCallsReachChannelSdk() {
        Intent intent = new Intent();
        sdk().onCreate(activity);
        sdk().onStart(activity);
        sdk().onResume(activity);
        sdk().onNewIntent(activity, intent);
        sdk().onActivityResult(activity, 1, 0, intent);
        sdk().onRequestPermissionsResult(activity, 2, new String[0], new int[0]);
        sdk().onConfigurationChanged(activity, new Configuration());
        sdk().onBackPressed(activity);
        // A back key press is not consumed, so onKeyDown returns false.
        assertFalse(sdk().onKeyDown(activity, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        sdk().onPause(activity);
        sdk().onStop(activity);
        sdk().onRestart(activity);
        sdk().onDestroy(activity);
        // The first two entries are the application's attach and create events; the expected list
        // contains neither onCreate nor onBackPressed.
        assertEquals(Arrays.asList("onStart", "onResume", "onNewIntent", "onActivityResult",
                "onRequestPermissionsResult", "onConfigurationChanged", "onPause", "onStop", "onRestart", "onDestroy"),
                SDKAPI.getInstance().getCalls().subList(2, SDKAPI.getInstance().getCalls().size()));
    }
}
