/*
 * Converts between strings and numbers, treating the 36 alphabet characters as digits. hash reads
 * a string case-insensitively with the most significant character first. encode writes the least
 * significant digit first, keeping the alphabet's case. So encode(36) gives "Xz", whereas
 * hash("zx") is 36.
 */
package com.dordeno.mobile.component.utils;

public class StringHashUtils {
    public static String ALPHABET = "Xz75qh84fogl9abCdeIjk2nPr3s6T1Umv0wy";

    // 按字母表将字符串解析为数值（不区分大小写）
    public static long hash(String str) {
        if (str == null || str.length() == 0) {
            return 0L;
        }

        String alphabet = ALPHABET.toLowerCase();
        String targetStr = str.toLowerCase();
        final int tLength = targetStr.length();

        long value = 0;

        for (int i = 0; i < tLength; i++) {
            // Characters missing from the alphabet give indexOf -1 and subtract their place value;
            // e.g. "zx" gives 1*36 + 0 = 36.
            value += (long) alphabet.indexOf(targetStr.substring(i, i + 1)) * (long) Math.pow(alphabet.length(), tLength - 1 - i);
        }
        return value;
    }

    // 按字母表将数值编码为字符串，低位在前
    public static String encode(long value) {
        StringBuilder sb = new StringBuilder();
        long residue = value;
        // Zero yields an empty string; for negative values, Math.abs turns the negative remainders
        // into valid indexes.
        while (residue != 0) {

            int index = (int) (residue % ALPHABET.length());

            sb.append(ALPHABET.charAt(Math.abs(index)));
            residue /= ALPHABET.length();
        }
        return sb.toString();
    }
}
