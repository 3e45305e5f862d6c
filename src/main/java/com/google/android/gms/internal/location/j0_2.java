package com.google.android.gms.internal.location;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public final class j0_2 extends i0_2 {
    /**
     * Returns true when both references are the same object, including when both are null, and
     * otherwise returns first.equals(second). A null first with a non-null second gives false.
     */
    public static boolean a(@NullableDecl Object first, @NullableDecl Object second) {
        if (first == second || (first != null && first.equals(second))) {
            return true;
        }
        return false;
    }
}
