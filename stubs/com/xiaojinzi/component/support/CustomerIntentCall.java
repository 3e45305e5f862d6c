/*
 * Stand-in for the xiaojinzi Component framework (com.github.xiaojinzi123.Component, served by no registry here):
 * a small working replacement with only the members this app calls.
 */
package com.xiaojinzi.component.support;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.xiaojinzi.component.impl.RouterRequest;

/** Builds the Intent of a method route (a route that calls a method instead of naming an Activity). */
public interface CustomerIntentCall {
    @NonNull
    Intent get(@NonNull RouterRequest request) throws Exception;
}
