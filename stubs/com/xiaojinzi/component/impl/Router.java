/*
 * Stand-in for the xiaojinzi Component framework (com.github.xiaojinzi123.Component, served by no registry here):
 * a small working replacement with only the members this app calls.
 */
package com.xiaojinzi.component.impl;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.xiaojinzi.component.anno.router.HostAndPathAnno;
import com.xiaojinzi.component.anno.router.ParameterAnno;
import com.xiaojinzi.component.anno.router.RequestCodeAnno;

import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** Entry of the router: Router.with(context).hostAndPath("host/path").putXxx(...).forward(callback). */
public class Router {

    private static final List<RouterInterceptor> GLOBAL_INTERCEPTORS = new ArrayList<>();

    private Router() {
    }

    @NonNull
    public static Navigator with(@NonNull Context context) {
        return new Navigator(context, null);
    }

    @NonNull
    public static Navigator with(@NonNull Fragment fragment) {
        return new Navigator(null, fragment);
    }

    /** Interceptors that run before every route's own ones. */
    public static synchronized void addRouterInterceptor(@NonNull RouterInterceptor interceptor) {
        GLOBAL_INTERCEPTORS.add(interceptor);
    }

    public static synchronized void removeRouterInterceptor(@NonNull RouterInterceptor interceptor) {
        GLOBAL_INTERCEPTORS.remove(interceptor);
    }

    static synchronized List<RouterInterceptor> globalInterceptors() {
        return new ArrayList<>(GLOBAL_INTERCEPTORS);
    }

    /**
     * An implementation of a route interface: each method carries @HostAndPathAnno (and maybe
     * @RequestCodeAnno); its Context or Fragment argument is where the route starts from, a
     * Callback argument gets the outcome, and @ParameterAnno arguments become the extras.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    public static <T> T withApi(@NonNull Class<T> apiClass) {
        return (T) Proxy.newProxyInstance(apiClass.getClassLoader(), new Class[]{apiClass}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                // The proxy's equals, hashCode and toString run on the Router class object instead
                // of the proxy, so toString names that class, hashCode is the same for every
                // proxy, and equals is true only when given Router.class itself, unlike an
                // ordinary object.
                return method.invoke(Router.class, args);
            }
            callApi(method, args == null ? new Object[0] : args);
            // Every route method returns null here, whatever its declared type, so a method
            // declared to return a primitive throws a NullPointerException when the proxy unboxes
            // the null.
            return null;
        });
    }

    private static void callApi(Method method, Object[] args) {
        HostAndPathAnno hostAndPath = method.getAnnotation(HostAndPathAnno.class);
        if (hostAndPath == null) {
            throw new IllegalArgumentException(method + " has no @HostAndPathAnno");
        }
        Navigator navigator = null;
        Callback callback = null;
        Annotation[][] parameterAnnotations = method.getParameterAnnotations();
        for (Object arg : args) {
            if (navigator == null && arg instanceof Context) {
                navigator = with((Context) arg);
            } else if (navigator == null && arg instanceof Fragment) {
                navigator = with((Fragment) arg);
            } else if (arg instanceof Callback) {
                callback = (Callback) arg;
            }
        }
        if (navigator == null) {
            throw new IllegalArgumentException(method + " has no Context or Fragment argument");
        }
        for (int i = 0; i < args.length; i++) {
            for (Annotation annotation : parameterAnnotations[i]) {
                if (annotation instanceof ParameterAnno) {
                    put(navigator, ((ParameterAnno) annotation).value(), args[i]);
                }
            }
        }
        RequestCodeAnno requestCode = method.getAnnotation(RequestCodeAnno.class);
        if (requestCode != null) {
            navigator.requestCode(requestCode.value());
        }
        navigator.hostAndPath(hostAndPath.value()).forward(callback);
    }

    private static void put(Navigator navigator, String key, Object value) {
        if (value == null) {
            return;
        }
        if (value instanceof String) {
            navigator.putString(key, (String) value);
        } else if (value instanceof Integer) {
            navigator.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            navigator.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            navigator.putBoolean(key, (Boolean) value);
        } else if (value instanceof Bundle) {
            navigator.bundle.putBundle(key, (Bundle) value);
        } else if (value instanceof Parcelable) {
            navigator.putParcelable(key, (Parcelable) value);
        } else if (value instanceof Serializable) {
            navigator.putSerializable(key, (Serializable) value);
        } else {
            throw new IllegalArgumentException("can't put " + value.getClass().getName() + " under " + key);
        }
    }
}
