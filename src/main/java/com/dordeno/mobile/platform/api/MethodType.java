/*
 * Only GET and POST are offered, so no other HTTP method can be asked for.
 */
package com.dordeno.mobile.platform.api;

/**
 * HTTP method of a request made through the proxy API.
 */
public enum MethodType {
    GET,
    POST
}
