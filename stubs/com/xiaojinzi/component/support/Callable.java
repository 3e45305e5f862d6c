/*
 * Stand-in for the xiaojinzi Component framework (com.github.xiaojinzi123.Component, served by no registry here):
 * a small working replacement with only the members this app calls.
 */
package com.xiaojinzi.component.support;

import androidx.annotation.NonNull;

/** Hands out a service implementation. */
public interface Callable<T> {
    @NonNull
    T get();
}
