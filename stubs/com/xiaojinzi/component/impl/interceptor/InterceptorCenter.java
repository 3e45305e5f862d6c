/*
 * Stand-in for the xiaojinzi Component framework (com.github.xiaojinzi123.Component, served by no registry here):
 * a small working replacement with only the members this app calls.
 */
package com.xiaojinzi.component.impl.interceptor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xiaojinzi.component.ComponentUtil;
import com.xiaojinzi.component.error.InterceptorNotFoundException;
import com.xiaojinzi.component.impl.RouterInterceptor;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** The interceptors: by name from the modules' interceptor tables, and one instance per class. */
public class InterceptorCenter {

    private static final Map<String, ModuleInterceptorImpl> HOST_MAP = new LinkedHashMap<>();
    private static final Map<Class<? extends RouterInterceptor>, RouterInterceptor> INSTANCES = new HashMap<>();

    private InterceptorCenter() {
    }

    /** Loads the generated interceptor table of the host; a host without one is skipped. */
    public static void register(@NonNull String host) {
        try {
            Class<?> clazz = Class.forName(ComponentUtil.genHostInterceptorClassName(host));
            register((ModuleInterceptorImpl) clazz.newInstance());
        } catch (ClassNotFoundException e) {
            // this module names no interceptors
        } catch (Exception e) {
            throw new IllegalStateException("can't load the interceptor table of " + host, e);
        }
    }

    public static synchronized void register(@NonNull ModuleInterceptorImpl table) {
        if (!HOST_MAP.containsKey(table.getHost())) {
            HOST_MAP.put(table.getHost(), table);
        }
    }

    public static synchronized void unregister(@NonNull String host) {
        HOST_MAP.remove(host);
    }

    @NonNull
    public static synchronized RouterInterceptor getByName(@Nullable String name) {
        for (ModuleInterceptorImpl table : HOST_MAP.values()) {
            Class<? extends RouterInterceptor> clazz = table.getInterceptorMap().get(name);
            if (clazz != null) {
                return getByClass(clazz);
            }
        }
        throw new InterceptorNotFoundException("no interceptor is named " + name);
    }

    @NonNull
    public static synchronized RouterInterceptor getByClass(@NonNull Class<? extends RouterInterceptor> clazz) {
        RouterInterceptor interceptor = INSTANCES.get(clazz);
        if (interceptor == null) {
            try {
                interceptor = clazz.newInstance();
            } catch (Exception e) {
                throw new InterceptorNotFoundException("can't create interceptor " + clazz.getName() + ": " + e);
            }
            INSTANCES.put(clazz, interceptor);
        }
        return interceptor;
    }
}
