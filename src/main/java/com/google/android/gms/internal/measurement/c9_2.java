/*
 * Holds no state; both constructors do nothing and the b9_2 argument is ignored.
 */
package com.google.android.gms.internal.measurement;

public final class c9_2 {

    public c9_2(b9_2 ignored) {}

    public c9_2() {}
}
