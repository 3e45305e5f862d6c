/*
 * Iterator over a gc_2: it walks the list from gc_2.i by index, then the entries of the map from
 * gc_2.k, whose iterator is created on first use.
 */
package com.google.android.gms.internal.measurement;

import java.util.Iterator;
import java.util.Map;

public final class cc_2 implements Iterator {
    public int t;
    public boolean m2;
    public Iterator n2;
    public final gc_2 o2;

    public final Iterator a() {
        if (n2 == null) {
            n2 = gc_2.k(o2).entrySet().iterator();
        }
        return n2;
    }

    @Override
    public final boolean hasNext() {
        return (this.t + 1 < gc_2.i(this.o2).size() || !gc_2.k(this.o2).isEmpty() && a().hasNext());
    }

    @Override
    public final Object next() {
        this.m2 = true;
        ++this.t;
        return (this.t < gc_2.i(this.o2).size() ? (Map.Entry) gc_2.i(this.o2).get(this.t)
                : (Map.Entry) a().next());
    }

    @Override
    public final void remove() {
        if (!this.m2) {
            throw new IllegalStateException("remove() was called before next()");
        }
        this.m2 = false;
        gc_2.l(this.o2);
        if (this.t < gc_2.i(this.o2).size()) {
            // f gets the old index and t is decremented, so next lands on the entry that shifted
            // into that slot; removing at t=1 leaves t=0, and next reads index 1 again.
            gc_2.f(this.o2, this.t--);
        }
        else {
            a().remove();
        }
    }

    public cc_2(gc_2 map, bc_2 ignored) {
        this.o2 = map;
        // Starts at -1 so the first next reads index 0.
        this.t = -1;
    }
}
