/*
 * Index-based list iterator: cursor m2 runs from 0 to size t, and subclasses supply the element at
 * each index through a.
 */
package com.google.android.gms.internal.common;

import java.util.NoSuchElementException;

import org.jspecify.nullness.NullMarked;

@NullMarked
public abstract class i0_2 extends j_2 {
    public int m2;
    public final int t;

    public abstract Object a(int index);

    public i0_2(int size, int position) {
        zzs.zzb(position, size, "index");
        this.t = size;
        this.m2 = position;
    }

    @Override
    public final boolean hasNext() {
        return this.m2 < this.t;
    }

    /**
     * Returns the element at the cursor, then advances the cursor.
     */
    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        int i = this.m2;
        this.m2 = i + 1;
        return a(i);
    }

    @Override
    public final int nextIndex() {
        return this.m2;
    }

    @Override
    public final boolean hasPrevious() {
        return this.m2 > 0;
    }

    /**
     * Moves back first and then reads, so with size 3 and cursor 3, previous returns a(2) and
     * leaves the cursor at 2.
     */
    @Override
    public final Object previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        int i = this.m2 - 1;
        this.m2 = i;
        return a(i);
    }

    @Override
    public final int previousIndex() {
        return this.m2 - 1;
    }
}
