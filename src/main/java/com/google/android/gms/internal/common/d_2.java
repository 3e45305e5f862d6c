/*
 * Fluent wrapper over b_2: b adds one element and c drains an iterator, each through b_2.a, so
 * null elements throw and growth follows its rules.
 */
package com.google.android.gms.internal.common;

import java.util.Iterator;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

public final class d_2 extends b_2 {
    public d_2() {
        super(4);
    }

    @CanIgnoreReturnValue
    public final d_2 b(Object obj) {
        super.a(obj);
        return this;
    }

    @CanIgnoreReturnValue
    public final d_2 c(Iterator it) {
        while (it.hasNext()) {
            super.a(it.next());
        }
        return this;
    }

    public d_2(int i) {
        super(4);
    }
}
