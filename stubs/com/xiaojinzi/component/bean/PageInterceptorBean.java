/*
 * Stand-in for the xiaojinzi Component framework (com.github.xiaojinzi123.Component, served by no registry here):
 * a small working replacement with only the members this app calls.
 */
package com.xiaojinzi.component.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xiaojinzi.component.impl.RouterInterceptor;

/** One interceptor of a route, given by class or by its registered name; higher priority runs first. */
public class PageInterceptorBean {

    private final int priority;
    @Nullable
    private final Class<? extends RouterInterceptor> classInterceptor;
    @Nullable
    private final String stringInterceptor;

    public PageInterceptorBean(int priority, @NonNull Class<? extends RouterInterceptor> classInterceptor) {
        this.priority = priority;
        this.classInterceptor = classInterceptor;
        this.stringInterceptor = null;
    }

    public PageInterceptorBean(int priority, @NonNull String stringInterceptor) {
        this.priority = priority;
        this.classInterceptor = null;
        this.stringInterceptor = stringInterceptor;
    }

    public int getPriority() {
        return priority;
    }

    @Nullable
    public Class<? extends RouterInterceptor> getClassInterceptor() {
        return classInterceptor;
    }

    @Nullable
    public String getStringInterceptor() {
        return stringInterceptor;
    }
}
