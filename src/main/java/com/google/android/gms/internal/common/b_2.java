/*
 * Append-only array builder: a stores a non-null element at index b and grows array a when it is
 * full, while flag c forces a private copy before the next write.
 */
package com.google.android.gms.internal.common;

import java.util.Arrays;
import java.util.Objects;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

public class b_2 extends c_2 {
    /**
     * When true, the array may be shared, so the next add copies it first.
     */
    public boolean c;
    public Object[] a = new Object[4];
    public int b = 0;

    @CanIgnoreReturnValue
    public final b_2 a(Object obj) {
        Objects.requireNonNull(obj);
        int i = this.b + 1;
        Object[] objArr = this.a;
        int length = objArr.length;
        if (length < i) {
            int length2 = objArr.length;
            // Grows to 1.5 times the length plus one: with 4 slots full, adding a fifth gives 4 +
            // 2 + 1 = 7 slots.
            int length3 = (length2 >> 1) + length2 + 1;
            // Grow by half; if that is still too small, round the needed size up to a power of two
            if (length3 < i) {
                int i2 = i - 1;
                i = Integer.highestOneBit(i2) + Integer.highestOneBit(i2);
            } else {
                i = length3;
            }
            // The computed size overflowed to a negative number, so it is capped at
            // Integer.MAX_VALUE.
            if (i < 0) {
                i = Integer.MAX_VALUE;
            }
            this.a = Arrays.copyOf(objArr, i);
            this.c = false;
        } else if (this.c) {
            this.a = (Object[]) objArr.clone();
            this.c = false;
        }
        Object[] objArr2 = this.a;
        int i3 = this.b;
        this.b = i3 + 1;
        objArr2[i3] = obj;
        return this;
    }

    public b_2(int initialCapacity) {
    }
}
