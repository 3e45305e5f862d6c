/*
 * Expands two ints into four longs. The first packs high over low, and each later word derives
 * from its predecessor by shift, XOR, multiply and adding its index.
 */
package com.appsflyer.internal;

public final class StateSeeder {
    public static long[] seed(int high, int low) {
        long[] state = new long[4];
        state[0] = (low & 4294967295L) | ((high & 4294967295L) << 32);
        for (int i = 1; i < 4; i++) {
            long previous = state[i - 1];
            state[i] = ((previous ^ (previous >> 30)) * 1812433253) + i;
        }
        return state;
    }
}
