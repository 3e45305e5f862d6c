/*
 * Base for read-only iterators: remove always throws UnsupportedOperationException, and subclasses
 * supply hasNext and next.
 */
package com.google.android.gms.internal.common;

import java.util.Iterator;

import org.jspecify.nullness.NullMarked;

import com.google.errorprone.annotations.DoNotCall;

@NullMarked
public abstract class i_2 implements Iterator {
    @Override
    @Deprecated
    @DoNotCall("Always throws UnsupportedOperationException")
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
