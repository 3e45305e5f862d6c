/*
 * Stand-in for the xiaojinzi Component framework (com.github.xiaojinzi123.Component, served by no registry here):
 * a small working replacement with only the members this app calls.
 */
package com.xiaojinzi.component.impl.service;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xiaojinzi.component.error.ServiceNotFoundException;
import com.xiaojinzi.component.support.Callable;
import com.xiaojinzi.component.support.DecoratorCallable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The services, by interface and name ("" by default). get() hands out the registered
 * implementation wrapped by the interface's decorators, the highest priority innermost.
 */
public class ServiceManager {

    public static final String DEFAULT_NAME = "";

    private static final Map<Class<?>, Map<String, Callable<?>>> SERVICE_MAP = new HashMap<>();
    private static final Map<Class<?>, Map<String, DecoratorCallable<?>>> DECORATOR_MAP = new HashMap<>();
    private static final Set<Class<?>> AUTO_INIT = new LinkedHashSet<>();

    private ServiceManager() {
    }

    public static synchronized <T> void register(@NonNull Class<T> tClass, @NonNull String name,
                                                 @NonNull Callable<? extends T> callable) {
        Map<String, Callable<?>> byName = SERVICE_MAP.get(tClass);
        if (byName == null) {
            byName = new HashMap<>();
            SERVICE_MAP.put(tClass, byName);
        }
        byName.put(name, callable);
    }

    public static synchronized void unregister(@NonNull Class<?> tClass, @NonNull String name) {
        Map<String, Callable<?>> byName = SERVICE_MAP.get(tClass);
        if (byName != null) {
            byName.remove(name);
            if (byName.isEmpty()) {
                SERVICE_MAP.remove(tClass);
            }
        }
    }

    /** Marks a service to be created as soon as its module is registered (autoInitService). */
    public static synchronized void registerAutoInit(@NonNull Class<?> tClass) {
        AUTO_INIT.add(tClass);
    }

    public static synchronized void unregisterAutoInit(@NonNull Class<?> tClass) {
        AUTO_INIT.remove(tClass);
    }

    public static synchronized <T> void registerDecorator(@NonNull Class<T> tClass, @NonNull String uid,
                                                          @NonNull DecoratorCallable<T> callable) {
        Map<String, DecoratorCallable<?>> byUid = DECORATOR_MAP.get(tClass);
        if (byUid == null) {
            byUid = new HashMap<>();
            DECORATOR_MAP.put(tClass, byUid);
        }
        byUid.put(uid, callable);
    }

    public static synchronized void unregisterDecorator(@NonNull Class<?> tClass, @NonNull String uid) {
        Map<String, DecoratorCallable<?>> byUid = DECORATOR_MAP.get(tClass);
        if (byUid != null) {
            byUid.remove(uid);
            if (byUid.isEmpty()) {
                DECORATOR_MAP.remove(tClass);
            }
        }
    }

    /** Creates every service marked auto-init that is registered. */
    public static void autoInitService() {
        List<Class<?>> classes;
        synchronized (ServiceManager.class) {
            classes = new ArrayList<>(AUTO_INIT);
        }
        for (Class<?> tClass : classes) {
            get(tClass);
        }
    }

    @Nullable
    public static <T> T get(@NonNull Class<T> tClass) {
        return get(tClass, DEFAULT_NAME);
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public static synchronized <T> T get(@NonNull Class<T> tClass, @NonNull String name) {
        Map<String, Callable<?>> byName = SERVICE_MAP.get(tClass);
        Callable<?> callable = byName == null ? null : byName.get(name);
        if (callable == null) {
            return null;
        }
        T service = tClass.cast(callable.get());
        Map<String, DecoratorCallable<?>> byUid = DECORATOR_MAP.get(tClass);
        if (byUid != null) {
            List<DecoratorCallable<T>> decorators = new ArrayList<>();
            for (DecoratorCallable<?> decorator : byUid.values()) {
                decorators.add((DecoratorCallable<T>) decorator);
            }
            Collections.sort(decorators, (a, b) -> Integer.compare(b.priority(), a.priority()));
            for (DecoratorCallable<T> decorator : decorators) {
                service = decorator.get(service);
            }
        }
        return service;
    }

    @NonNull
    public static <T> T requiredGet(@NonNull Class<T> tClass) {
        T service = get(tClass);
        if (service == null) {
            throw new ServiceNotFoundException(tClass.getName());
        }
        return service;
    }
}
