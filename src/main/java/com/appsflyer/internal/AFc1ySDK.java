/*
 * Declares five abstract methods that implementations must supply, each marked with the
 * RequestUpdatesWithLooperCall annotation; two overloads share the name AFKeystoreWrapper and
 * differ only by parameters.
 */
package com.appsflyer.internal;

import annotation.RequestUpdatesWithLooperCall;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import androidx.annotation.Nullable;

public interface AFc1ySDK {

    @RequestUpdatesWithLooperCall boolean AFKeystoreWrapper()
            ;

    @RequestUpdatesWithLooperCall @Nullable String AFKeystoreWrapper(@NotNull Throwable th, @NotNull String str)
            ;

    /**
     * Takes strings as varargs, so callers may pass none, several, or an existing array.
     */
    @RequestUpdatesWithLooperCall boolean AFInAppEventParameterName(@NotNull String... strArr)
            ;

    @RequestUpdatesWithLooperCall int AFInAppEventType()
            ;

    @RequestUpdatesWithLooperCall @NotNull List<AFb1aSDK> values()
            ;
}
