/*
 * Stand-in for the xiaojinzi Component framework (com.github.xiaojinzi123.Component, served by no registry here):
 * a small working replacement with only the members this app calls.
 */
package com.xiaojinzi.component.impl;

import androidx.annotation.NonNull;

/**
 * Runs before a route starts its target. An interceptor ends by calling chain.proceed(request)
 * (maybe with a changed request, maybe later or on another thread) or chain.callback().onError(...).
 */
public interface RouterInterceptor {

    void intercept(@NonNull Chain chain) throws Exception;

    interface Chain {
        /** The request as this interceptor received it. */
        @NonNull
        RouterRequest request();

        /** Hands the request to the next interceptor (the last one starts the target). */
        void proceed(@NonNull RouterRequest request);

        @NonNull
        Callback callback();
    }

    interface Callback {
        void onSuccess(@NonNull RouterResult result);

        void onError(@NonNull Throwable error);

        boolean isComplete();
    }
}
