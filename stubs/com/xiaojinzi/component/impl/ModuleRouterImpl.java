/*
 * Stand-in for the xiaojinzi Component framework (com.github.xiaojinzi123.Component, served by no registry here):
 * a small working replacement with only the members this app calls.
 */
package com.xiaojinzi.component.impl;

import androidx.annotation.NonNull;

import com.xiaojinzi.component.bean.RouterBean;

import java.util.HashMap;
import java.util.Map;

/** Parent of the generated route tables: a subclass fills routerBeanMap in initMap(). */
public abstract class ModuleRouterImpl implements IComponentHostRouter {

    protected final Map<String, RouterBean> routerBeanMap = new HashMap<>();

    private boolean isMapInit;

    public void initMap() {
        routerBeanMap.clear();
    }

    @NonNull
    @Override
    public synchronized Map<String, RouterBean> getRouterMap() {
        if (!isMapInit) {
            initMap();
            isMapInit = true;
        }
        return routerBeanMap;
    }
}
