/*
 * Tells the component framework that host module-base runs one application lifecycle, the base
 * module's ModuleApplication.
 */
package com.xiaojinzi.component.impl;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno;
import com.xiaojinzi.component.application.IApplicationLifecycle;
import com.xiaojinzi.component.impl.application.ModuleImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Module applications (@ModuleAppAnno) of host module-base.
 */
@Keep
@ComponentGeneratedAnno
public final class Module_baseModuleGenerated extends ModuleImpl {

    @NonNull
    @Override
    public List<IApplicationLifecycle> initList() {
        // A fresh list is made on each call, sized for its one entry.
        List<IApplicationLifecycle> list = new ArrayList<>(1);
        list.add(new com.welvilio.face.base.ModuleApplication());
        return list;
    }

    @NonNull
    @Override
    public String getHost() {
        // The host name under which this module is registered.
        return "module-base";
    }

}
