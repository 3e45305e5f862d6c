/*
 * Checks that the first i slots of an array are non-null and returns the array. A null throws
 * NullPointerException naming its index, so [x, null] with i of 2 gives "at index 1".
 */
package com.google.android.gms.internal.common;

import org.jspecify.nullness.NullMarked;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

@NullMarked
public final class g_2 {
    @CanIgnoreReturnValue
    public static Object[] a(Object[] objArr, int i) {
        for (int i2 = 0; i2 < i; i2++) {
            if (objArr[i2] == null) {
                StringBuilder sb = new StringBuilder(15);
                sb.append("at index ");
                sb.append(i2);
                throw new NullPointerException(sb.toString());
            }
        }
        return objArr;
    }
}
