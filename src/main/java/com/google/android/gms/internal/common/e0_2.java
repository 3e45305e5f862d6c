/*
 * Lazy Iterable over the pieces of text t split by m2. Each iterator() call starts a fresh split
 * through g0_2.e, so the text is read again every time.
 */
package com.google.android.gms.internal.common;

import java.io.IOException;
import java.util.Iterator;

public final class e0_2 implements Iterable {
    public final g0_2 m2;
    public final CharSequence t;

    public e0_2(g0_2 splitter, CharSequence charSequence) {
        this.m2 = splitter;
        this.t = charSequence;
    }

    @Override
    public final Iterator iterator() {
        return g0_2.e(this.m2, this.t);
    }

    /**
     * Renders each piece through z_2.a and joins them with ", " inside brackets; no pieces gives
     * "[]", and an IOException is rethrown as an AssertionError.
     */
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append('[');
        Iterator<Object> it = iterator();
        try {
            if (it.hasNext()) {
                sb.append(z_2.a(it.next(), ", "));
                while (it.hasNext()) {
                    sb.append((CharSequence) ", ");
                    sb.append(z_2.a(it.next(), ", "));
                }
            }
            sb.append(']');
            return sb.toString();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
