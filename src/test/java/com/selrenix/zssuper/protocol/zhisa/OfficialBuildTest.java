/*
 * Runs the same game calls as ChannelFlowTest without the channel: init extracts plugin files into
 * sayxsdkv1 and waits on the privacy dialog, and role, pay and logout reach the core class, whose
 * calls list and paid flag are read and set through core. The back key check runs without init.
 */
package com.selrenix.zssuper.protocol.zhisa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.selrenix.zssuper.protocol.SdkTestBase;
import com.selrenix.zssuper.protocol.sdk.ZSGameSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/**
 * The official build: without com.selrenix.channel every job runs through the publisher's SDK.
 */
@RunWith(RobolectricTestRunner.class)
public class OfficialBuildTest extends SdkTestBase {

    private final ZSGameSDK sdk() {
        return ZSGameSDK.getInstance();
    }

    /**
     * Init only reports 1 after the privacy dialog has been agreed to.
     */
    private void init() throws InterruptedException {
        sdk().init(activity, callBack);
        agreeToPrivacyDialog();
        awaitHeard("init 1");
    }

    private void login() throws InterruptedException {
        sdk().login();
        awaitHeard("login 1000");
    }

    @Test
    public void applicationHandlerAsksForASecondBackPress() {
        // A volume key is passed through with no toast; a first back press is not consumed either,
        // but it shows the toast and leaves the activity running.
        KeyEvent volume = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN);
        assertFalse(sdk().onKeyDown(activity, KeyEvent.KEYCODE_VOLUME_DOWN, volume));
        assertNull(ShadowToast.getTextOfLatestToast());
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertFalse(sdk().onKeyDown(activity, KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void initExtractsPluginsAndInitialisesCore() throws Exception {
        init();
        File plugins = new File(activity.getFilesDir().getParentFile(), "sayxsdkv1");
        assertTrue(new File(plugins, "sayxdl.apk").isFile());
        assertTrue(new File(plugins, "sayxcore.apk").isFile());
    }

    @Test
    public void loginIsVerifiedByServer() throws Exception {
        init();
        login();
        // The message argument prints the actual id if the prefix check fails.
        assertTrue(user.getPublish_user_id(), user.getPublish_user_id().startsWith("3001_m"));
    }

    @Test
    public void roleReachesSdkRoleCall() throws Exception {
        init();
        sdk().submitRoleInfo(activity, role(2));
        // core returns the live list, so the lambda sees entries added while await polls.
        List<?> calls = (List<?>) core("calls");
        await(() -> calls.stream().anyMatch(call -> call.toString().startsWith("setRole")));
        String role = calls.stream().filter(call -> call.toString().startsWith("setRole")).findFirst().get().toString();
        // role() sets level and vip as strings, but the JSON passed to setRole carries them as the
        // numbers 12 and 3, along with event 2.
        assertTrue(role, role.contains("\"role_level\":12") && role.contains("\"role_vip\":3") && role.contains("\"event\":2"));
    }

    @Test
    public void payAnswersUnpaidThenPaid() throws Exception {
        init();
        login();
        // stopGame resets the core's paid flag to false, so the first pay answers 2001 and only
        // the one after setPaid answers 2000.
        sdk().pay(activity, order());
        awaitHeard("pay 2001");
        core("setPaid", true);
        sdk().pay(activity, order());
        awaitHeard("pay 2000");
    }

    @Test
    public void logoutReachesSdk() throws Exception {
        init();
        login();
        sdk().onGameLogout();
        awaitHeard("logout 3000");
    }
}
