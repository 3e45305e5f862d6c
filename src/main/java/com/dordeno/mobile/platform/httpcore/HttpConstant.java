/*
 * Request timeouts in milliseconds: a default of 20000 within an allowed range of 10000 to 60000.
 */
package com.dordeno.mobile.platform.httpcore;

class HttpConstant {

    /**
     * 默认的请求超时时间
     */
    public static final int TIME_OUT_MILLISECONDS = 20 * 1000;
    /**
     * 网络超时时间设置的最小值
     */
    public static final int TIME_OUT_MILLISECONDS_MIN = 10 * 1000;
    /**
     * 网络超时时间设置的最大值
     */
    public static final int TIME_OUT_MILLISECONDS_MAX = 60 * 1000;

    public HttpConstant() {}
}
