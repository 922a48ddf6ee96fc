package com.selrenix.zssuper.protocol;

/**
 * What one engine task needs: where to send, how, the signed body, and who hears the result.
 */
final class ZSGameHttpEngineInfo {
    /**
     * All fields are set once at construction and never change.
     */
    final String url;
    final ZSGameHttpMethod httpMethod;
    final ZSGameHttpSignGenerator requestParams;
    /**
     * Each task gets a requester of its own, so tasks share no requester state.
     */
    final ZSGameHttpRequester requester = new ZSGameHttpRequester();
    final ZSGameHttpResponseInterface handler;

    ZSGameHttpEngineInfo(String url, ZSGameHttpMethod httpMethod, ZSGameHttpSignGenerator requestParams,
                         ZSGameHttpResponseInterface handler) {
        this.url = url;
        this.httpMethod = httpMethod;
        this.requestParams = requestParams;
        this.handler = handler;
    }
}
