/*
 * Stand-in for the xiaojinzi Component framework (com.github.xiaojinzi123.Component, served by no registry here):
 * a small working replacement with only the members this app calls.
 */
package com.xiaojinzi.component.impl;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xiaojinzi.component.ComponentUtil;
import com.xiaojinzi.component.bean.RouterBean;

import java.util.LinkedHashMap;
import java.util.Map;

/** The registered route tables, by module host. */
public class RouterCenter {

    private static final Map<String, IComponentHostRouter> HOST_ROUTER_MAP = new LinkedHashMap<>();

    private RouterCenter() {
    }

    /** Loads the generated table of the host; a host without a table in the build is skipped. */
    public static void register(@NonNull String host) {
        try {
            Class<?> clazz = Class.forName(ComponentUtil.genHostRouterClassName(host));
            register((IComponentHostRouter) clazz.newInstance());
        } catch (ClassNotFoundException e) {
            // this module declares no routes
        } catch (Exception e) {
            throw new IllegalStateException("can't load the route table of " + host, e);
        }
    }

    public static synchronized void register(@NonNull IComponentHostRouter router) {
        if (!HOST_ROUTER_MAP.containsKey(router.getHost())) {
            HOST_ROUTER_MAP.put(router.getHost(), router);
        }
    }

    public static synchronized void unregister(@NonNull String host) {
        HOST_ROUTER_MAP.remove(host);
    }

    @Nullable
    public static synchronized RouterBean findRouterBean(@NonNull RouterRequest request) {
        String hostAndPath = request.getHostAndPath();
        for (IComponentHostRouter router : HOST_ROUTER_MAP.values()) {
            RouterBean bean = router.getRouterMap().get(hostAndPath);
            if (bean != null) {
                return bean;
            }
        }
        return null;
    }
}
