/*
 * Stand-in for the xiaojinzi Component framework (com.github.xiaojinzi123.Component, served by no registry here):
 * a small working replacement with only the members this app calls.
 */
package com.xiaojinzi.component.impl;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** A route that failed, with the error. */
public class RouterErrorResult {

    @Nullable
    private final RouterRequest originalRequest;
    @NonNull
    private final Throwable error;

    public RouterErrorResult(@Nullable RouterRequest originalRequest, @NonNull Throwable error) {
        this.originalRequest = originalRequest;
        this.error = error;
    }

    @Nullable
    public RouterRequest getOriginalRequest() {
        return originalRequest;
    }

    @NonNull
    public Throwable getError() {
        return error;
    }
}
