/*
 * Stand-in for the xiaojinzi Component framework (com.github.xiaojinzi123.Component, served by no registry here):
 * a small working replacement with only the members this app calls.
 */
package com.xiaojinzi.component.impl;

import androidx.annotation.NonNull;

/** A route that started its target: the request as made and as the interceptors left it. */
public class RouterResult {

    @NonNull
    private final RouterRequest originalRequest;
    @NonNull
    private final RouterRequest finalRequest;

    public RouterResult(@NonNull RouterRequest originalRequest, @NonNull RouterRequest finalRequest) {
        this.originalRequest = originalRequest;
        this.finalRequest = finalRequest;
    }

    @NonNull
    public RouterRequest getOriginalRequest() {
        return originalRequest;
    }

    @NonNull
    public RouterRequest getFinalRequest() {
        return finalRequest;
    }
}
