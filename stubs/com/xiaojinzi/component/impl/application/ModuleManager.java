/*
 * Stand-in for the xiaojinzi Component framework (com.github.xiaojinzi123.Component, served by no registry here):
 * a small working replacement with only the members this app calls.
 */
package com.xiaojinzi.component.impl.application;

import android.app.Application;

import androidx.annotation.NonNull;

import com.xiaojinzi.component.Component;
import com.xiaojinzi.component.ComponentUtil;
import com.xiaojinzi.component.application.IApplicationLifecycle;
import com.xiaojinzi.component.application.IModuleNotifyChanged;
import com.xiaojinzi.component.impl.RouterCenter;
import com.xiaojinzi.component.impl.interceptor.InterceptorCenter;
import com.xiaojinzi.component.impl.service.ServiceCenter;
import com.xiaojinzi.component.impl.service.ServiceManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers modules by host: its service table, route table and interceptor table (each loaded
 * by its generated class name, skipped when not in the build), then its module applications.
 */
public class ModuleManager {

    private static final Map<String, List<IApplicationLifecycle>> MODULES = new LinkedHashMap<>();

    private ModuleManager() {
    }

    /** Registers the hosts, creates the auto-init services, then tells every module of the change. */
    public static void registerArr(@NonNull String... hosts) {
        for (String host : hosts) {
            register(host);
        }
        ServiceManager.autoInitService();
        notifyModuleChanged();
    }

    public static void register(@NonNull String host) {
        synchronized (MODULES) {
            if (MODULES.containsKey(host)) {
                return;
            }
            MODULES.put(host, Collections.emptyList());
        }
        Application application = Component.getApplication();
        ServiceCenter.getInstance().register(host);
        RouterCenter.register(host);
        InterceptorCenter.register(host);
        List<IApplicationLifecycle> lifecycles = new ArrayList<>(findModule(host));
        synchronized (MODULES) {
            MODULES.put(host, lifecycles);
        }
        for (IApplicationLifecycle lifecycle : lifecycles) {
            lifecycle.onCreate(application);
        }
    }

    public static void unregister(@NonNull String host) {
        List<IApplicationLifecycle> lifecycles;
        synchronized (MODULES) {
            lifecycles = MODULES.remove(host);
        }
        if (lifecycles == null) {
            return;
        }
        for (IApplicationLifecycle lifecycle : lifecycles) {
            lifecycle.onDestroy();
        }
        InterceptorCenter.unregister(host);
        RouterCenter.unregister(host);
        ServiceCenter.getInstance().unregister(host);
        notifyModuleChanged();
    }

    /** Unregisters every module, the last registered first. */
    public static void unregisterAll() {
        List<String> hosts;
        synchronized (MODULES) {
            hosts = new ArrayList<>(MODULES.keySet());
        }
        Collections.reverse(hosts);
        for (String host : hosts) {
            unregister(host);
        }
    }

    public static void notifyModuleChanged() {
        List<IApplicationLifecycle> all = new ArrayList<>();
        synchronized (MODULES) {
            for (List<IApplicationLifecycle> lifecycles : MODULES.values()) {
                all.addAll(lifecycles);
            }
        }
        for (IApplicationLifecycle lifecycle : all) {
            if (lifecycle instanceof IModuleNotifyChanged) {
                ((IModuleNotifyChanged) lifecycle).onModuleChanged(Component.getApplication());
            }
        }
    }

    @NonNull
    private static List<IApplicationLifecycle> findModule(@NonNull String host) {
        try {
            Class<?> clazz = Class.forName(ComponentUtil.genHostModuleClassName(host));
            return ((ModuleImpl) clazz.newInstance()).initList();
        } catch (ClassNotFoundException e) {
            return Collections.emptyList();
        } catch (Exception e) {
            throw new IllegalStateException("can't load the module table of " + host, e);
        }
    }
}
