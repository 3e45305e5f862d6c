/*
 * Setting whose constructor ignores guard and always passes true and null to h7_2, and whose a
 * returns its input unchanged.
 */
package com.google.android.gms.internal.measurement;

import javax.annotation.Nullable;

public final class c7_2 extends h7_2 {
    public c7_2(d7_2 factory, String key, String defaultValue, boolean guard) {
        super(factory, key, defaultValue, true, null);
    }

    @Override
    @Nullable
    public final Object a(Object value) {
        return value;
    }
}
