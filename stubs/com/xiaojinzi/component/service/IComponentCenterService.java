/*
 * Stand-in for the xiaojinzi Component framework (com.github.xiaojinzi123.Component, served by no registry here):
 * a small working replacement with only the members this app calls.
 */
package com.xiaojinzi.component.service;

import androidx.annotation.NonNull;

/** Registry of the modules' service tables. */
public interface IComponentCenterService {
    void register(@NonNull IComponentHostService service);

    void register(@NonNull String host);

    void unregister(@NonNull IComponentHostService service);

    void unregister(@NonNull String host);
}
