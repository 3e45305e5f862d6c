/*
 * Registers the named interceptors of host module-base after the parent's map setup has run.
 */
package com.xiaojinzi.component.impl.interceptor;

import androidx.annotation.Keep;

import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno;

/**
 * Named interceptors of host module-base, from its @InterceptorAnno declarations.
 */
@Keep
@ComponentGeneratedAnno
public final class Module_baseInterceptorGenerated extends ModuleInterceptorImpl {

    @Override
    public void initInterceptorMap() {
        super.initInterceptorMap();
        // The editor/crop route lists this key, spelled as it stands, so renaming it on one side
        // alone breaks the match.
        realInterceptorMap.put("permission.read_wirte_storage", com.welvilio.face.base.interceptor.ReadWriteStoragePermissionInterceptor.class);
    }

    @Override
    public String getHost() {
        return "module-base";
    }

}
