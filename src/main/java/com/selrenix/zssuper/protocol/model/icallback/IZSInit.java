package com.selrenix.zssuper.protocol.model.icallback;

/**
 * Implementations report back through ZSGameSDK rather than by returning.
 */
public interface IZSInit {
    /**
     * Initialises the handler set's SDK and reports through ZSGameSDK.setInitState.
     */
    void onInit();
}
