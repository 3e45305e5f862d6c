/*
 * Boolean setting built over the measurement package with its key and true; a unboxes the
 * setting's value and zza always returns true.
 */
package com.google.android.gms.internal.measurement;

public final class ce_2 implements be_2 {
    public static final h7_2 a = new d7_2(v6_2.a("com.google.android.gms.measurement")).b().a().f("measurement.client.deep_link_referrer_fix", true);

    @Override
    public final boolean a() {
        return (Boolean) a.b();
    }

    @Override
    public final boolean zza() {
        return true;
    }
}
