/*
 * Holds the split settings (separator strategy c, empty-piece flag b and trimmer a) and hands them
 * to the iterators it creates; f0_2 reads a and b through the static accessors.
 */
package com.google.android.gms.internal.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.jspecify.nullness.NullMarked;

@NullMarked
public final class g0_2 {
    public final boolean b;
    public final d0_2 c;
    public final x_2 a;

    public g0_2(d0_2 strategy, boolean omitEmptyStrings, x_2 trimmer, int limit) {
        this.c = strategy;
        this.b = omitEmptyStrings;
        this.a = trimmer;
    }

    public static x_2 a(g0_2 splitter) {
        return splitter.a;
    }

    /**
     * Default splitter for one separator matcher: empty pieces are kept and w_2.b is the trimmer.
     */
    public static g0_2 c(x_2 separator) {
        return new g0_2(new d0_2(separator), false, w_2.b, Integer.MAX_VALUE);
    }

    public static Iterator e(g0_2 splitter, CharSequence charSequence) {
        return splitter.h(charSequence);
    }

    public static boolean g(g0_2 splitter) {
        return splitter.b;
    }

    /**
     * Returns a new splitter that drops empty pieces and leaves this one unchanged.
     */
    public final g0_2 b() {
        return new g0_2(this.c, true, this.a, Integer.MAX_VALUE);
    }

    /**
     * Lazy: nothing is split until the returned Iterable is iterated.
     */
    public final Iterable d(CharSequence charSequence) {
        return new e0_2(this, charSequence);
    }

    public final Iterator h(CharSequence charSequence) {
        return new c0_2(this.c, this, charSequence);
    }

    /**
     * Splits eagerly into an unmodifiable list; null text throws NullPointerException.
     */
    public final List f(CharSequence charSequence) {
        Objects.requireNonNull(charSequence);
        Iterator it = h(charSequence);
        ArrayList arrayList = new ArrayList();
        while (it.hasNext()) {
            arrayList.add((String) it.next());
        }
        return Collections.unmodifiableList(arrayList);
    }
}
