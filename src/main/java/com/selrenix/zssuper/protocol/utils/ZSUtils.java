package com.selrenix.zssuper.protocol.utils;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.selrenix.zssuper.protocol.model.ZSModeBean;
import com.selrenix.zssuper.protocol.model.ZSModel;
import com.selrenix.zssuper.protocol.model.icallback.IApplication;
import com.selrenix.zssuper.protocol.sdk.ZSGameSDK;

/**
 * Picks the handler set and makes its handlers.
 */
public final class ZSUtils {
    private static final String TAG = ZSUtils.class.getSimpleName();

    private ZSUtils() {
    }

    /**
     * The switch-pay set when the stored init info asks for it (switch_status 1), else the channel
     * set (which falls back to the official one without the channel package).
     */
    public static ZSModeBean getModelPName() {
        // Requires init info to be stored already; any switch_status other than 1 picks the
        // channel set.
        String config = ZSGameSDK.getInstance().getInitInfo().getSwitch_status() == 1
                ? ZSModel.getSwitchPayConfig() : ZSModel.getChannelConfig();
        // The chosen config must be JSON that maps onto ZSModeBean.
        return new Gson().fromJson(config, ZSModeBean.class);
    }

    /**
     * Makes a handler by class name, with its (Context) constructor for an application handler and
     * its (Activity) one otherwise; null when the class is absent or cannot be made.
     */
    public static Object getObjectByFullPackageName(Context context, String className, boolean isApplication) {
        try {
            // The constructor's parameter type must match exactly: Context for an application
            // handler, Activity otherwise; passing a plain Context to an Activity constructor
            // fails and gives null.
            return Class.forName(className)
                    .getConstructor(isApplication ? Context.class : Activity.class)
                    .newInstance(context);
        } catch (Exception e) {
            // Any failure, including the handler's own constructor throwing, is logged and yields
            // null.
            ZSLog.w(TAG, "cannot make " + className + ": " + e);
            return null;
        }
    }

    public static IApplication getApplicationInterface(Context context) {
        // A null from a missing class passes through the cast, so callers must check for it.
        return (IApplication) getObjectByFullPackageName(context, getModelPName().getApplication(), true);
    }
}
