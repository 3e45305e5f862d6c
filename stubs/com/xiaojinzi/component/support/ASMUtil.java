/*
 * Stand-in for the xiaojinzi Component framework (com.github.xiaojinzi123.Component, served by no registry here):
 * a small working replacement with only the members this app calls.
 */
package com.xiaojinzi.component.support;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xiaojinzi.component.ComponentUtil;
import com.xiaojinzi.component.service.IComponentHostService;

/**
 * The framework's build plugin writes these lookups as plain code; without the plugin they load
 * the generated class by name.
 */
public class ASMUtil {

    private ASMUtil() {
    }

    /** hostForClass is the host already transformed, e.g. "Module_base". */
    @Nullable
    public static IComponentHostService findModuleServiceAsmImpl(@NonNull String hostForClass) {
        try {
            return (IComponentHostService) Class.forName(
                    ComponentUtil.IMPL_OUTPUT_PKG + ".service." + hostForClass + "ServiceGenerated").newInstance();
        } catch (Exception e) {
            return null;
        }
    }
}
