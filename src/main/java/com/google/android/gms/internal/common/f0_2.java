/*
 * Drives a split over text n2. Each a() call finds the next separator with d, moves cursor q2 to
 * the separator's end with c, and returns the text in between. A q2 of -1 marks the end, after
 * which b() is called and null is returned.
 */
package com.google.android.gms.internal.common;

import javax.annotation.CheckForNull;

public abstract class f0_2 extends s_2 {
    public int q2 = 0;
    public int r2;
    public final CharSequence n2;
    public final boolean p2;
    public final x_2 o2;

    public f0_2(g0_2 splitter, CharSequence charSequence) {
        this.o2 = g0_2.a(splitter);
        this.p2 = g0_2.g(splitter);
        this.r2 = Integer.MAX_VALUE;
        this.n2 = charSequence;
    }

    @Override
    @CheckForNull
    public final Object a() {
        int separatorEnd;
        int separatorStart;
        int i = this.q2;
        while (true) {
            int i2 = this.q2;
            if (i2 == -1) {
                b();
                return null;
            }
            separatorStart = d(i2);
            if (separatorStart == -1) {
                separatorStart = this.n2.length();
                this.q2 = -1;
                separatorEnd = -1;
            } else {
                separatorEnd = c(separatorStart);
                this.q2 = separatorEnd;
            }
            // A separator that ends where the piece starts (a zero-width match) would repeat
            // forever, so the cursor steps one character ahead and the split ends once it passes
            // the text end.
            if (separatorEnd == i) {
                int i3 = i + 1;
                this.q2 = i3;
                if (i3 > this.n2.length()) {
                    this.q2 = -1;
                }
                continue;
            }
            // The edge characters are read but not trimmed
            if (i < separatorStart) {
                this.n2.charAt(i);
            }
            if (i < separatorStart) {
                this.n2.charAt(separatorStart - 1);
            }
            // Empty pieces are skipped only when p2 is set: with ',' as the separator, "a,,b"
            // yields "a", drops the empty piece at index 2, then yields "b".
            if (!this.p2 || i != separatorStart) {
                break;
            }
            i = this.q2;
        }
        // r2 counts the remaining pieces, starting from Integer.MAX_VALUE; when it reaches 1, the
        // last piece takes the rest of the text.
        int i5 = this.r2;
        if (i5 == 1) {
            separatorStart = this.n2.length();
            this.q2 = -1;
            if (separatorStart > i) {
                this.n2.charAt(separatorStart - 1);
            }
        } else {
            this.r2 = i5 - 1;
        }
        return this.n2.subSequence(i, separatorStart).toString();
    }

    public abstract int c(int i);

    public abstract int d(int i);
}
