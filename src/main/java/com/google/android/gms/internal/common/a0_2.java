/*
 * Null-safe equality: identical references, including two nulls, are equal; otherwise equals on a
 * non-null first argument decides.
 */
package com.google.android.gms.internal.common;

import javax.annotation.CheckForNull;

import org.jspecify.nullness.NullMarked;

@NullMarked
public final class a0_2 {
    public static boolean a(@CheckForNull Object obj, @CheckForNull Object obj2) {
        return obj == obj2 || (obj != null && obj.equals(obj2));
    }
}
