/*
 * Interface of three boolean methods: a, b and zza.
 */
package com.google.android.gms.internal.measurement;

public interface cg_2 {
    boolean a();
    boolean b();
    boolean zza();
}
