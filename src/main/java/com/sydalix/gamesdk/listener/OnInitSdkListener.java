package com.sydalix.gamesdk.listener;

/**
 * Receives the result of SDK initialisation.
 */
public interface OnInitSdkListener {

    /**
     * Codes arrive as strings here, as in SdkHostApi.onInitError.
     */
    void initError(String errMsgCode, String errMsgContent);

    void initSuccess(String successCode, String successContent);
}
