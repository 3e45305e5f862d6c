/*
 * Sublist view over another immutable list, holding an offset t and a length m2; reads add t to
 * the index before delegating to the parent.
 */
package com.google.android.gms.internal.common;

import javax.annotation.CheckForNull;

public final class f_2 extends zzag {
    public final zzag n2;
    public final transient int m2;
    public final transient int t;

    public f_2(zzag immutableList, int i, int i2) {
        this.n2 = immutableList;
        this.t = i;
        this.m2 = i2;
    }

    @Override
    public final Object get(int i) {
        b0_2.a(i, this.m2, "index");
        return this.n2.get(i + this.t);
    }

    /**
     * Builds the sublist on the parent with both bounds shifted, so views never nest.
     */
    @Override
    public final zzag subList(int i, int i2) {
        b0_2.c(i, i2, this.m2);
        int i3 = this.t;
        return this.n2.subList(i + i3, i2 + i3);
    }

    @Override
    public final int size() {
        return this.m2;
    }

    @Override
    public final int zzb() {
        return this.n2.zzc() + this.t + this.m2;
    }

    /**
     * Start of this view within the shared array that zzg returns. A parent starting at 0 with t 2
     * and m2 3 gives zzc 2 and zzb 5.
     */
    @Override
    public final int zzc() {
        return this.n2.zzc() + this.t;
    }

    @Override
    public final boolean zzf() {
        return true;
    }

    @Override
    @CheckForNull
    public final Object[] zzg() {
        return this.n2.zzg();
    }
}
