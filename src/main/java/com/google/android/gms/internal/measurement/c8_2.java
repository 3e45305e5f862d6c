/*
 * Indexed view over a zzja list: its size and the start index go to x7_2, and a(i) reads element
 * i.
 */
package com.google.android.gms.internal.measurement;

public final class c8_2 extends x7_2 {
    public c8_2(zzja list, int i) {
        super(list.size(), i);
        this.n2 = list;
    }

    public final zzja n2;

    @Override
    public final Object a(int i) {
        return this.n2.get(i);
    }
}
