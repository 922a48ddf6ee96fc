/*
 * Names the two HTTP verbs an engine task can use.
 */
package com.selrenix.zssuper.protocol;

public enum ZSGameHttpMethod {
    GET,
    POST
}
