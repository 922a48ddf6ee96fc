/*
 * Builds and posts the signed network requests the SDK facade needs (init info, login, create
 * order, role submission) as one lazily created engine. Each request fills in the shared common
 * fields, plus the login token where one is needed, then signs the body and posts it to the base
 * URL with the endpoint path appended. The server answers through the handler the caller passes
 * in.
 */
package com.selrenix.zssuper.protocol.sdk;

import android.text.TextUtils;

import com.selrenix.zssuper.protocol.ZSGameApiService;
import com.selrenix.zssuper.protocol.ZSGameHttpEngine;
import com.selrenix.zssuper.protocol.ZSGameHttpResponseSimpleHandler;
import com.selrenix.zssuper.protocol.request.CommonObject;
import com.selrenix.zssuper.protocol.request.ZSLoginInfo;
import com.selrenix.zssuper.protocol.request.ZSPayInfo;
import com.selrenix.zssuper.protocol.request.ZSReportRoleInfo;
import com.selrenix.zssuper.protocol.utils.ZSGameManager;

/**
 * 描述: sdk网络业务访问类
 */
public final class ZSGameSdkEngine extends ZSGameHttpEngine {

    /**
     * All endpoints share this base, unless zs_config.json names another; each request path is
     * appended to it.
     */
    private static final String DEFAULT_API_URL = "https://api.gamepublish.example/";

    private static final String TAG = "ZSGameSdkEngine";

    /**
     * Passed as the pool size to the base engine.
     */
    private static final int DEFAULT_THREAD_POOL_SIZE = 1;

    private ZSGameSdkEngine() {
        super(DEFAULT_THREAD_POOL_SIZE);
    }

    /**
     * Volatile so the double-checked creation in getInstance() publishes a fully built engine to
     * other threads.
     */
    private static volatile ZSGameSdkEngine instance;

    /**
     * 单例模式获取对象
     */
    public static ZSGameSdkEngine getInstance() {
        if (instance == null) {
            synchronized (ZSGameSdkEngine.class) {
                if (instance == null) {
                    instance = new ZSGameSdkEngine();
                }
            }

        }
        return instance;
    }

    /**
     * Writes into the passed object in place and runs before every post, so every request carries
     * the app, channel and client ids and a millisecond timestamp as text.
     */
    private void resetCommonObjectData(final CommonObject data, String apiPath) {
        data.setApp_id(ZSGameManager.getInstance().getAppId());
        data.setChannel_id(ZSGameManager.getInstance().getConfiguration().getChannelId());
        data.setClient_id(ZSGameManager.getInstance().getClientID());
        data.setTs(System.currentTimeMillis() + "");

        // The init request is the only one sent without a device id.
        if (!apiPath.equals(ZSGameApiService.SDK_INIT.value()))
            data.setDevice_id(ZSGameManager.getInstance().getDeviceId());

        // Signing is called last, after every field above has been filled in.
        data.generateSignString("POST", apiPath);
    }

    @Override
    protected String getBaseUrl(ZSGameApiService zsGameApiService) {
        String apiUrl = ZSGameManager.getInstance().getApiUrl();
        // Joins by plain concatenation: base "A" plus path "B" gives "AB", so a configured URL
        // needs its own trailing separator.
        return (TextUtils.isEmpty(apiUrl) ? DEFAULT_API_URL : apiUrl) + zsGameApiService.value();
    }

    /**
     * sdk 初始化接口
     *
     * @param responseHandler 网络访问回调接口
     */
    public int getInitInfo(ZSGameHttpResponseSimpleHandler responseHandler) {
        CommonObject commonObject = new CommonObject();
        resetCommonObjectData(commonObject, ZSGameApiService.SDK_INIT.value());
        return post(getBaseUrl(ZSGameApiService.SDK_INIT), commonObject, responseHandler);
    }

    /**
     * 登录接口
     *
     * @param zsLoginInfo
     * @param responseHandler 网络访问回调接口
     */
    public int loginInfo(ZSLoginInfo zsLoginInfo, ZSGameHttpResponseSimpleHandler responseHandler) {
        resetCommonObjectData(zsLoginInfo, ZSGameApiService.LOGIN.value());
        return post(getBaseUrl(ZSGameApiService.LOGIN), zsLoginInfo, responseHandler);
    }

    /**
     * 创建订单
     * @param orderInfo
     * @param responseHandler  网络访问回调接口
     */
    public int onCreateOrder(ZSPayInfo orderInfo, ZSGameHttpResponseSimpleHandler responseHandler) {
        // The token is set before the common fields and signing, so it is in the body by the time
        // generateSignString() runs; it is the one saved by a successful login, or whatever the
        // manager holds before that.
        orderInfo.setToken(ZSGameManager.getInstance().getToken());
        resetCommonObjectData(orderInfo, ZSGameApiService.ORDER_CREATE.value());
        return post(getBaseUrl(ZSGameApiService.ORDER_CREATE), orderInfo, responseHandler);
    }

    public int submitRoleInfo(ZSReportRoleInfo roleInfo, ZSGameHttpResponseSimpleHandler responseHandler) {
        // Same order as order creation: token first, then common fields and signing, then post.
        roleInfo.setToken(ZSGameManager.getInstance().getToken());
        resetCommonObjectData(roleInfo, ZSGameApiService.UP_ROLE_INFO.value());
        return post(getBaseUrl(ZSGameApiService.UP_ROLE_INFO), roleInfo, responseHandler);
    }
}
