/*
 * Immutable list backed by the first m2 slots of array t; n2 is the shared empty instance.
 */
package com.google.android.gms.internal.common;

import java.util.Objects;

import org.jspecify.nullness.NullMarked;

@NullMarked
public final class h_2 extends zzag {
    public static final zzag n2 = new h_2(new Object[0], 0);
    public final transient Object[] t;
    public final transient int m2;

    public h_2(Object[] objArr, int i) {
        this.t = objArr;
        this.m2 = i;
    }

    /**
     * Passes the index and m2 to b0_2.a, then rejects a null slot.
     */
    @Override
    public final Object get(int index) {
        b0_2.a(index, this.m2, "index");
        Object obj = this.t[index];
        Objects.requireNonNull(obj);
        return obj;
    }

    /**
     * Copies all m2 elements into dst starting at dstOff and returns the next free index, so
     * offset 3 with size 2 returns 5.
     */
    @Override
    public final int zza(Object[] dst, int dstOff) {
        Object[] objArr = this.t;
        System.arraycopy(objArr, 0, dst, dstOff, this.m2);
        return dstOff + this.m2;
    }

    @Override
    public final int size() {
        return this.m2;
    }

    @Override
    public final int zzb() {
        return this.m2;
    }

    /**
     * Elements start at slot 0 of the array zzg returns and end at zzb, which is m2; f_2 adds its
     * own offsets to these values.
     */
    @Override
    public final int zzc() {
        return 0;
    }

    @Override
    public final boolean zzf() {
        return false;
    }

    @Override
    public final Object[] zzg() {
        return this.t;
    }
}
