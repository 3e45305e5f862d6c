/*
 * Runs a Feistel network over one 64-bit block held as two ints. It uses one subkey per round, the
 * last two subkeys as final whitening, and four byte-indexed tables, then writes the swapped
 * halves into result[0] and result[1].
 */
package com.appsflyer.internal;

public final class FeistelCipher {
    public static void crypt(int left, int right, boolean encrypt, int rounds, int[] subKeys, int[][] sbox, int[] result) {
        if (!encrypt) {
            // Decryption runs the same loop over the subkeys reversed in place; they are reversed
            // back before returning.
            reverse(subKeys);
        }
        for (int x = 0; x < rounds; x++) {
            int previousRight = right;
            right = left ^ subKeys[x];
            left = previousRight ^ roundFunction(right, sbox);
        }
        int outLeft = left ^ subKeys[subKeys.length - 2];
        int outRight = right ^ subKeys[subKeys.length - 1];
        if (!encrypt) {
            reverse(subKeys);
        }
        result[0] = outRight;
        result[1] = outLeft;
    }

    private static void reverse(int[] blocks) {
        for (int i = 0; i < blocks.length / 2; i++) {
            int tmp = blocks[i];
            blocks[i] = blocks[(blocks.length - i) - 1];
            blocks[(blocks.length - i) - 1] = tmp;
        }
    }

    private static int roundFunction(int value, int[][] sboxes) {
        // Each byte of value indexes its own table, and the lookups combine as ((S0 + S1) ^ S2) +
        // S3 with int wraparound.
        return (sboxes[0][value >>> 24] + sboxes[1][(value >>> 16) & 255] ^ sboxes[2][(value >>> 8) & 255]) + sboxes[3][value & 255];
    }
}
