/*
 * Stand-in for the xiaojinzi Component framework (com.github.xiaojinzi123.Component, served by no registry here):
 * a small working replacement with only the members this app calls.
 */
package com.xiaojinzi.component.application;

import android.app.Application;

import androidx.annotation.NonNull;

/** Told each time the set of registered modules has changed. */
public interface IModuleNotifyChanged {
    void onModuleChanged(@NonNull Application app);
}
