/*
 * Stand-in for the xiaojinzi Component framework (com.github.xiaojinzi123.Component, served by no registry here):
 * a small working replacement with only the members this app calls.
 */
package com.xiaojinzi.component;

import androidx.annotation.NonNull;

/** Names of the generated classes of a module host, e.g. "module-base-old" gives Module_base_old... */
public class ComponentUtil {

    public static final String IMPL_OUTPUT_PKG = "com.xiaojinzi.component.impl";

    private ComponentUtil() {
    }

    @NonNull
    public static String transformHostForClass(@NonNull String host) {
        if (host.isEmpty()) {
            return host;
        }
        return Character.toUpperCase(host.charAt(0)) + host.substring(1).replace('-', '_');
    }

    @NonNull
    public static String genHostModuleClassName(@NonNull String host) {
        return IMPL_OUTPUT_PKG + "." + transformHostForClass(host) + "ModuleGenerated";
    }

    @NonNull
    public static String genHostRouterClassName(@NonNull String host) {
        return IMPL_OUTPUT_PKG + "." + transformHostForClass(host) + "RouterGenerated";
    }

    @NonNull
    public static String genHostServiceClassName(@NonNull String host) {
        return IMPL_OUTPUT_PKG + ".service." + transformHostForClass(host) + "ServiceGenerated";
    }

    @NonNull
    public static String genHostInterceptorClassName(@NonNull String host) {
        return IMPL_OUTPUT_PKG + ".interceptor." + transformHostForClass(host) + "InterceptorGenerated";
    }
}
