/*
 * Single-method contract mapping a non-null string to a non-null string.
 */
package com.appsflyer.internal;

import org.jetbrains.annotations.NotNull;

public interface StringTransformer {
    @NotNull
    String transform(@NotNull String str);
}
