/*
 * Splitting iterator whose separators are single characters. d scans from i for the first
 * character the held matcher accepts and returns its index, or -1 if there is none. c ends each
 * separator one character later.
 */
package com.google.android.gms.internal.common;

public final class c0_2 extends f0_2 {
    public final d0_2 s2;

    public c0_2(d0_2 matcherHolder, g0_2 splitter, CharSequence charSequence) {
        super(splitter, charSequence);
        this.s2 = matcherHolder;
    }

    @Override
    public final int c(int i) {
        return i + 1;
    }

    @Override
    public final int d(int i) {
        CharSequence charSequence = this.n2;
        int length = charSequence.length();
        b0_2.b(i, length, "index");
        while (i < length) {
            if (this.s2.a.a(charSequence.charAt(i))) {
                return i;
            }
            i++;
        }
        return -1;
    }
}
