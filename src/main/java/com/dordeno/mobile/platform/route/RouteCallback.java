package com.dordeno.mobile.platform.route;

import java.util.HashMap;

/**
 * Callback for route loading; onRouteError receives the retry count at the time of failure, and
 * the Firebase path always passes 0.
 */
public interface RouteCallback {
    enum Type{
        CACHE,
        HTTP,
    }
    void onDomainsLoaded(String zoneStr, HashMap<String, String> domains);

    /***
     * 请求成功
     * @param type 缓存加载 / 网络加载.
     */
    void onRouteLoaded(Type type);

    /***
     * 请求失败
     * @param retry 当前重试次数.
     */
    void onRouteError(int retry);
}
