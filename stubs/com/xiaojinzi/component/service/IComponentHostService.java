/*
 * Stand-in for the xiaojinzi Component framework (com.github.xiaojinzi123.Component, served by no registry here):
 * a small working replacement with only the members this app calls.
 */
package com.xiaojinzi.component.service;

import android.app.Application;

import androidx.annotation.NonNull;

/** One module's service table: onCreate registers its services, onDestroy removes them. */
public interface IComponentHostService {
    void onCreate(@NonNull Application application);

    void onDestroy();

    @NonNull
    String getHost();
}
