/*
 * Tests subclass this to drive the SDK as a game does: they call it, then block in await or
 * awaitHeard, which pump the main looper until the callback has turned the SDK's answer into a
 * "kind state" string in heard. startGame runs ZSGameServer from the zs_config.json asset and
 * builds a fresh activity; stopGame stops whichever server is current and then resets singletons,
 * init flags, the plugin map and the core class's fields through reflection. The core class has to
 * be reached through the loader the plugin chain uses, so core and coreClass go through that
 * loader instead of naming the class.
 */
package com.selrenix.zssuper.protocol;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;

import com.kyzh.gamesdk.api.SDKAPI;
import com.selrenix.server.ZSGameServer;
import com.selrenix.zssuper.protocol.request.ZSPayInfo;
import com.selrenix.zssuper.protocol.request.ZSReportRoleInfo;
import com.selrenix.zssuper.protocol.response.ZSUserInfo;
import com.selrenix.zssuper.protocol.sdk.IZSGameCallBack;
import com.selrenix.zssuper.protocol.sdk.ZSGameSDK;
import com.selrenix.zssuper.protocol.utils.ZSGameManager;
import com.sydalix.gamesdk.dl.SdkPluginInfoManager;
import com.sydalix.gamesdk.inner.InnerSdkManager;
import com.sydalix.gamesdk.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * A game's side of the tests: the server stand-in, a game activity, a callback that records what the
 * game hears, and the singletons put back between tests (Robolectric keeps static state).
 */
public abstract class SdkTestBase {
    /**
     * Tests may stop and restart it, so it is not final; stopGame stops the last one assigned.
     */
    protected ZSGameServer server;
    protected Activity activity;
    /**
     * Copy-on-write, because await reads it on the test thread while callbacks may add to it from
     * other threads; it is never cleared within a test.
     */
    protected final List<String> heard = new CopyOnWriteArrayList<>();
    /**
     * Set by every login callback, including failed ones, to whatever user info the SDK passed.
     */
    protected ZSUserInfo user;

    protected final IZSGameCallBack callBack = new IZSGameCallBack() {
        @Override
        public void onInitState(int state, String msg) {
            // Strings such as "init 1", "login 1000", "pay 2001" and "logout 3000" are what
            // awaitHeard matches exactly.
            heard.add("init " + state);
        }

        @Override
        public void LoginState(int state, ZSUserInfo userInfo) {
            user = userInfo;
            heard.add("login " + state);
        }

        @Override
        public void onLogout(int state) {
            heard.add("logout " + state);
        }

        @Override
        public void onPayState(int state) {
            heard.add("pay " + state);
        }
    };

    /**
     * Role level and vip are set as strings; tests blank single fields of this role to check
     * validation.
     */
    protected static ZSReportRoleInfo role(int event) {
        ZSReportRoleInfo role = new ZSReportRoleInfo();
        role.setEvent(event);
        role.setRole_id("r1");
        role.setRole_name("hero");
        role.setRole_level("12");
        role.setZone_id("z1");
        role.setZone_name("zone one");
        role.setVip("3");
        return role;
    }

    /**
     * Amount 6 as a float and role level as the int 12; tests set single fields to zero or blank
     * to check validation.
     */
    protected static ZSPayInfo order() {
        ZSPayInfo order = new ZSPayInfo();
        order.setProduct_id("gem60");
        order.setProduct_name("60 gems");
        order.setAmount(6f);
        order.setCp_order_sn("cp-1");
        order.setRole_id("r1");
        order.setRole_name("hero");
        order.setRole_level(12);
        order.setZone_id("z1");
        order.setZone_name("zone one");
        return order;
    }

    @Before
    public void startGame() throws Exception {
        server = ZSGameServer.start(RuntimeEnvironment.getApplication().getAssets().open("zs_config.json"));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopGame() throws Exception {
        // Stops the server first, then nulls every singleton so that the next test's getInstance
        // builds a new one from scratch.
        server.stop();
        setStatic(ZSGameSDK.class, "mInstance", null);
        setStatic(ZSGameManager.class, "instance", null);
        setStatic(SDKAPI.class, "instance", null);
        // Clears InnerSdkManager's static loading state and its instance's init flag, so the next
        // test runs plugin loading and init again.
        setStatic(InnerSdkManager.class, "loadingSdkOrSuccess", 0);
        set(InnerSdkManager.getInstance(), "isInit", false);
        // Nulling the plugin map and emptying SPUtils' static map mean the next test reads plugin
        // records and preferences afresh.
        setStatic(SdkPluginInfoManager.class, "sdkPluginInfoMap", null);
        ((java.util.Map<?, ?>) getStatic(SPUtils.class, "SP_UTILS_MAP")).clear();
        // The core class's memberId, paid and calls are static in the copy the plugin chain
        // loaded, so they are reset through that class and not through a direct import.
        Class<?> core = coreClass();
        setStatic(core, "memberId", null);
        setStatic(core, "paid", false);
        ((List<?>) getStatic(core, "calls")).clear();
    }

    /**
     * The core plugin stand-in as the plugin chain loads it: from the parent of the host's class
     * loader, not the test's copy.
     */
    private static Class<?> coreClass() throws ClassNotFoundException {
        // Loads and initialises the class by name from the parent of InnerSdkManager's class
        // loader.
        return Class.forName("com.sydalix.sdkcore.SdkCoreApi", true, InnerSdkManager.class.getClassLoader().getParent());
    }

    /**
     * Calls a static method of a plugin stand-in as the plugin's own class sees it.
     */
    protected static Object core(String method, Object... args) throws Exception {
        // Matches by name and argument count only and invokes the first public match statically,
        // so core("setPaid", true) finds a one-argument setPaid and core("calls") a method with no
        // parameters.
        for (java.lang.reflect.Method m : coreClass().getMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                return m.invoke(null, args);
            }
        }
        // Reached when no public method has that name and argument count.
        throw new NoSuchMethodException(method);
    }

    /**
     * Runs the main looper until the condition holds, for at most ten seconds.
     */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before the deadline, so one that already holds returns at once;
        // otherwise each pass runs the main looper's queued work and sleeps 5 ms to let background
        // threads progress, failing with "timed out" after 10,000 ms.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    protected void awaitHeard(String event) throws InterruptedException {
        // Matches the whole string, and an event heard earlier in the test still satisfies the
        // wait.
        await(() -> heard.contains(event));
    }

    /**
     * Agrees to the privacy dialog once the plugins are preloaded, with the permissions held.
     */
    protected void agreeToPrivacyDialog() throws InterruptedException {
        // Granting the permissions first means agreeing does not stop at the permission activity
        // that SayxSdkManagerTest drives by hand.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_PHONE_STATE");
        // Waits both for a dialog and for getHasInitSdk to turn true before pressing the positive
        // button.
        await(() -> ShadowDialog.getLatestDialog() != null && InnerSdkManager.getInstance().getHasInitSdk());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /**
     * A kept plugin record that says the core file is a newer, non-core plugin: nothing is recopied
     * and the plugin list has no core.
     */
    protected void keepPluginRecordWithoutCore() throws Exception {
        // The directory sits next to the files directory; the empty apk only has to exist, and
        // commit writes the record synchronously so it is in place before init reads it.
        File plugins = new File(activity.getFilesDir().getParentFile(), "sayxsdkv1");
        plugins.mkdirs();
        new FileOutputStream(new File(plugins, "sayxcore.apk")).close();
        activity.getSharedPreferences("sp_plugin_info", Context.MODE_PRIVATE).edit().putString("key_plugin_info",
                "{\"sayxcore.apk\":{\"code\":\"sayxcore\",\"plugin_name\":\"sayx-core\",\"version\":2,\"type\":2}}").commit();
    }

    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        set(type, null, name, value);
    }

    /**
     * Uses the target's runtime class, and getDeclaredField finds only fields declared on that
     * exact class, not inherited ones.
     */
    protected static void set(Object target, String name, Object value) throws Exception {
        set(target.getClass(), target, name, value);
    }

    private static void set(Class<?> type, Object target, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        // A null target makes this a static field write.
        field.set(target, value);
    }

    protected static Object getStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }
}
