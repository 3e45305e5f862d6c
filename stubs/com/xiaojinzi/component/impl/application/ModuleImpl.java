/*
 * Stand-in for the xiaojinzi Component framework (com.github.xiaojinzi123.Component, served by no registry here):
 * a small working replacement with only the members this app calls.
 */
package com.xiaojinzi.component.impl.application;

import androidx.annotation.NonNull;

import com.xiaojinzi.component.application.IApplicationLifecycle;

import java.util.Collections;
import java.util.List;

/** Parent of the generated module tables: lists the module's @ModuleAppAnno classes. */
public abstract class ModuleImpl {

    @NonNull
    public abstract String getHost();

    @NonNull
    public List<IApplicationLifecycle> initList() {
        return Collections.emptyList();
    }
}
