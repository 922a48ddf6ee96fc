/*
 * Stand-in for the publisher's compiled core plugin (its sign-in and billing service), which cannot
 * be had here. A JVM cannot run dex, so this class is found through the parent of the host's class
 * loader (the classpath). It uses no android.* types and answers the host only through the
 * SdkHostApi class handed to init, by reflection. Pay answers unpaid unless a test's own call sets
 * it paid.
 */
package com.sydalix.sdkcore;

import com.google.gson.JsonParser;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class SdkCoreApi {
    private static final List<String> calls = new ArrayList<>();
    private static Class<?> host;
    private static String memberId;
    private static int members;
    private static boolean paid;

    private SdkCoreApi() {
    }

    public static void init(Object context, Class<?> hostApi) {
        host = hostApi;
        answer("onInitSuccess", "1", "init success");
    }

    /**
     * Logs a new member in and answers the member id and a token.
     */
    public static void showLogin(Object context, boolean isAutoLogin) {
        memberId = "m" + (++members);
        answer("loginSuccess", memberId, UUID.randomUUID().toString(), "{\"mem_id\":\"" + memberId + "\"}");
    }

    /**
     * Only a test sets this; the stand-in takes no money.
     */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public static void showPay(Object context, String payParamJson) {
        float amount = JsonParser.parseString(payParamJson).getAsJsonObject().get("product_price").getAsFloat();
        if (paid) {
            answer("paymentSuccess", String.valueOf(amount), amount);
        } else {
            answer("paymentError", -1, "not paid", amount);
        }
    }

    public static void setRole(String roleJson) {
        calls.add("setRole " + roleJson);
        answer("submitSuccess");
    }

    /**
     * Answers a logout when a member is logged in, else a failed one.
     */
    public static void logout() {
        if (memberId == null) {
            answer("logoutError", 0, "-1", "not logged in");
        } else {
            memberId = null;
            answer("logoutSuccess", 1, "0", "logout");
        }
    }

    public static void switchAccount() {
        calls.add("switchAccount");
        logout();
    }

    /**
     * The calls that have no answer, by name and arguments, in order.
     */
    public static List<String> calls() {
        return calls;
    }

    public static void getUserAgreement(Object context) {
        calls.add("getUserAgreement");
    }

    public static void openUcenter() {
        calls.add("openUcenter");
    }

    public static void showFloatView() {
        calls.add("showFloatView");
    }

    public static void removeFloatView() {
        calls.add("removeFloatView");
    }

    public static void recycle() {
        calls.add("recycle");
    }

    public static void exitGame() {
        calls.add("exitGame");
    }

    public static void setFloatInitXY(int x, int y) {
        calls.add("setFloatInitXY " + x + "," + y);
    }

    public static void setScreenOrientation(int screenOrientation) {
        calls.add("setScreenOrientation " + screenOrientation);
    }

    private static void answer(String name, Object... args) {
        try {
            for (Method method : host.getMethods()) {
                if (method.getName().equals(name)) {
                    method.invoke(null, args);
                    return;
                }
            }
            throw new NoSuchMethodException(name);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
