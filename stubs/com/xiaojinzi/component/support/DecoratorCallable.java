/*
 * Stand-in for the xiaojinzi Component framework (com.github.xiaojinzi123.Component, served by no registry here):
 * a small working replacement with only the members this app calls.
 */
package com.xiaojinzi.component.support;

import androidx.annotation.NonNull;

/** Wraps a service implementation; a higher priority wraps first (sits innermost). */
public interface DecoratorCallable<T> {
    @NonNull
    T get(@NonNull T target);

    int priority();
}
