/*
 * Extends the read-only iterator base to ListIterator: add and set always throw
 * UnsupportedOperationException, so together with the inherited remove, no change can be made
 * through it. i0_2 builds on this class.
 */
package com.google.android.gms.internal.common;

import java.util.ListIterator;

import org.jspecify.nullness.NullMarked;

import com.google.errorprone.annotations.DoNotCall;

@NullMarked
public abstract class j_2 extends i_2 implements ListIterator {
    @Override
    @Deprecated
    @DoNotCall("Always throws UnsupportedOperationException")
    public final void add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    @DoNotCall("Always throws UnsupportedOperationException")
    public final void set(Object obj) {
        throw new UnsupportedOperationException();
    }
}
