/*
 * Only two choices exist: a request either may be answered from the cache or always skips it.
 */
package com.dordeno.mobile.platform.cache;

/**
 * How a cached request answers: DEFAULT gives a stored response younger than the cache time
 * and asks the server otherwise; NO_CACHE always asks the server.
 */
public enum CacheStrategy {
    DEFAULT,
    NO_CACHE
}
