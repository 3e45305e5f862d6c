/*
 * Wraps the character matcher that c0_2 uses to recognise separator characters.
 */
package com.google.android.gms.internal.common;

public final class d0_2 {
    public final zzo a;

    public d0_2(zzo characterMatcher) {
        this.a = characterMatcher;
    }
}
