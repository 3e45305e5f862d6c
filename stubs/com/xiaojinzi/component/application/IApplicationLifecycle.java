/*
 * Stand-in for the xiaojinzi Component framework (com.github.xiaojinzi123.Component, served by no registry here):
 * a small working replacement with only the members this app calls.
 */
package com.xiaojinzi.component.application;

import android.app.Application;

import androidx.annotation.NonNull;

/** A module's application hooks, called when its module is registered and unregistered. */
public interface IApplicationLifecycle {
    void onCreate(@NonNull Application app);

    void onDestroy();
}
