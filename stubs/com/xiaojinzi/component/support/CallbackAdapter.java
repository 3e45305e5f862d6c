/*
 * Stand-in for the xiaojinzi Component framework (com.github.xiaojinzi123.Component, served by no registry here):
 * a small working replacement with only the members this app calls.
 */
package com.xiaojinzi.component.support;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xiaojinzi.component.impl.Callback;
import com.xiaojinzi.component.impl.RouterErrorResult;
import com.xiaojinzi.component.impl.RouterRequest;
import com.xiaojinzi.component.impl.RouterResult;

/** A Callback whose methods do nothing; override the ones needed. */
public class CallbackAdapter implements Callback {

    @Override
    public void onSuccess(@NonNull RouterResult result) {
    }

    @Override
    public void onError(@NonNull RouterErrorResult errorResult) {
    }

    @Override
    public void onCancel(@Nullable RouterRequest originalRequest) {
    }

    @Override
    public void onEvent(@Nullable RouterResult successResult, @Nullable RouterErrorResult errorResult) {
    }
}
