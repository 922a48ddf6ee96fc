package com.selrenix.zssuper.protocol.response;

/**
 * Base type of the objects parsed from a response's data.
 */
public class Response {
}
