/*
 * Keeps a single shared registry of module services keyed by host string, creating each module's
 * service on demand and driving its onCreate and onDestroy. register(String) finds the module
 * class and hands it to register(service), which stores it and calls onCreate. unregister(String)
 * looks the service up and hands it to unregister(service), which removes it and calls onDestroy.
 */
package com.xiaojinzi.component.impl.service;

import androidx.annotation.NonNull;

import com.xiaojinzi.component.Component;
import com.xiaojinzi.component.ComponentUtil;
import com.xiaojinzi.component.service.IComponentCenterService;
import com.xiaojinzi.component.service.IComponentHostService;
import com.xiaojinzi.component.support.ASMUtil;
import com.xiaojinzi.component.support.Utils;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

/**
 * 模块服务注册和获取的中心
 *
 */
public class ServiceCenter implements IComponentCenterService {

    private static volatile ServiceCenter instance;

    private Map<String, IComponentHostService> moduleServiceMap = new HashMap<>();

    private ServiceCenter() {

    }

    /**
     * Uses double-checked locking: the volatile field lets the unsynchronized first check see a
     * fully built instance, and the lock ensures only one instance is created.
     */
    public static ServiceCenter getInstance() {
        if (instance == null) {
            synchronized (ServiceCenter.class) {
                if (instance == null) {
                    instance = new ServiceCenter();
                }
            }
        }
        return instance;
    }

    /**
     * 查找具体的模块服务
     */
    @Nullable
    public IComponentHostService findModuleService(@NonNull String host) {
        // With optimized init, the ASM lookup runs on the transformed host; otherwise the
        // generated class is loaded by name and instantiated by reflection. Any exception, such as
        // no class existing for the host, yields null.
        try {
            if (Component.getConfig().isOptimizeInit()) {
                return ASMUtil.findModuleServiceAsmImpl(ComponentUtil.transformHostForClass(host));
            } else {
                return (IComponentHostService) Class.forName(ComponentUtil.genHostServiceClassName(host)).newInstance();
            }
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void register(@NonNull IComponentHostService service) {
        Utils.checkNullPointer(service);
        // A second service whose host is already present is ignored and its onCreate is never
        // called, so the first registration wins.
        if (!moduleServiceMap.containsKey(service.getHost())) {
            moduleServiceMap.put(service.getHost(), service);
            service.onCreate(Component.getApplication());
        }
    }

    @Override
    public void unregister(@NonNull IComponentHostService service) {
        Utils.checkNullPointer(service);
        // onDestroy runs even when the host was not in the map.
        moduleServiceMap.remove(service.getHost());
        service.onDestroy();
    }

    @Override
    public void unregister(@NonNull String host) {
        Utils.checkStringNullPointer(host, "host");
        IComponentHostService service = moduleServiceMap.get(host);
        if (service != null) {
            unregister(service);
        }
    }

    @Override
    public void register(@NonNull String host) {
        Utils.checkStringNullPointer(host, "host");
        if (!moduleServiceMap.containsKey(host)) {
            IComponentHostService service = findModuleService(host);
            if (service != null) {
                register(service);
            }
        }
    }

}
