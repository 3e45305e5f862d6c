/*
 * Singleton whose supplier t wraps an ef_2 through w7_2.b, then w7_2.a; the static getters all
 * read from the df_2 it returns.
 */
package com.google.android.gms.internal.measurement;

public final class cf_2 implements r7_2 {
    public static final cf_2 m2 = new cf_2();

    public final r7_2 t;

    public cf_2() {
        r7_2 supplier = w7_2.b(new ef_2());
        t = w7_2.a(supplier);
    }

    public static double a() {
        return m2.zza().zza();
    }

    public static long b() {
        return m2.zza().a();
    }

    public static long c() {
        return m2.zza().b();
    }

    public static String e() {
        return m2.zza().c();
    }

    public static boolean f() {
        return m2.zza().d();
    }

    @Override
    public final df_2 zza() {
        // Each call asks t again and casts the result to df_2.
        return (df_2) t.zza();
    }
}
