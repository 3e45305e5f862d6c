/*
 * Stand-in for the xiaojinzi Component framework (com.github.xiaojinzi123.Component, served by no registry here):
 * a small working replacement with only the members this app calls.
 */
package com.xiaojinzi.component.impl.interceptor;

import androidx.annotation.NonNull;

import com.xiaojinzi.component.impl.RouterInterceptor;

import java.util.HashMap;
import java.util.Map;

/** Parent of the generated interceptor tables: a subclass fills the name-to-class map in initInterceptorMap(). */
public abstract class ModuleInterceptorImpl {

    protected final Map<String, Class<? extends RouterInterceptor>> realInterceptorMap = new HashMap<>();

    private boolean isMapInit;

    @NonNull
    public abstract String getHost();

    public void initInterceptorMap() {
        realInterceptorMap.clear();
    }

    @NonNull
    public synchronized Map<String, Class<? extends RouterInterceptor>> getInterceptorMap() {
        if (!isMapInit) {
            initInterceptorMap();
            isMapInit = true;
        }
        return realInterceptorMap;
    }
}
