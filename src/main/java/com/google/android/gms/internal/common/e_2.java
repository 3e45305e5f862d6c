/*
 * List iterator over an immutable list: the size is captured at construction, and a(index) reads
 * each element through get.
 */
package com.google.android.gms.internal.common;

public final class e_2 extends i0_2 {
    public final zzag n2;

    public e_2(zzag immutableList, int i) {
        super(immutableList.size(), i);
        this.n2 = immutableList;
    }

    @Override
    public final Object a(int index) {
        zzag immutableList = this.n2;
        return immutableList.get(index);
    }
}
