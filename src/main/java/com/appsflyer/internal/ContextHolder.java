/*
 * Wraps a Context in a WeakReference, so holding this object does not stop the Context from being
 * garbage collected; also carries a mutable label.
 */
package com.appsflyer.internal;

import android.content.Context;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

public final class ContextHolder {
    public String label;
    public final WeakReference<Context> contextRef;

    public ContextHolder(@NonNull Context context) {
        this.contextRef = new WeakReference<>(context);
    }
}
