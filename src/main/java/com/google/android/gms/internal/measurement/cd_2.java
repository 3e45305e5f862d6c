/*
 * Interface with one method, zza, returning a boolean.
 */
package com.google.android.gms.internal.measurement;

public interface cd_2 {
    boolean zza();
}
