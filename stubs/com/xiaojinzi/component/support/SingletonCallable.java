/*
 * Stand-in for the xiaojinzi Component framework (com.github.xiaojinzi123.Component, served by no registry here):
 * a small working replacement with only the members this app calls.
 */
package com.xiaojinzi.component.support;

import androidx.annotation.NonNull;

/** Builds the implementation once, on the first get(), and hands out that instance after. */
public abstract class SingletonCallable<T> implements Callable<T> {

    private volatile T instance;

    @NonNull
    public abstract T getRaw();

    public boolean isInit() {
        return instance != null;
    }

    @NonNull
    @Override
    public final T get() {
        if (instance == null) {
            synchronized (this) {
                if (instance == null) {
                    instance = getRaw();
                }
            }
        }
        return instance;
    }
}
