/*
 * Returns a new array of 1 through 7 on each call, so callers may change it.
 */
package com.google.android.gms.internal.measurement;

public final class ca_2 {
    public static int[] a() {
        return new int[] { 1, 2, 3, 4, 5, 6, 7};
    }
}
