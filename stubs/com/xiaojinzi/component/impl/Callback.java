/*
 * Stand-in for the xiaojinzi Component framework (com.github.xiaojinzi123.Component, served by no registry here):
 * a small working replacement with only the members this app calls.
 */
package com.xiaojinzi.component.impl;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** The outcome of a route, told on the main thread. onEvent follows onSuccess or onError. */
public interface Callback {
    void onSuccess(@NonNull RouterResult result);

    void onError(@NonNull RouterErrorResult errorResult);

    void onCancel(@Nullable RouterRequest originalRequest);

    void onEvent(@Nullable RouterResult successResult, @Nullable RouterErrorResult errorResult);
}
