/*
 * Turns a string into the MD5 digest of its bytes in the platform default charset, written as
 * uppercase hex; any exception, including one from a null input, yields null instead.
 */
package com.dordeno.mobile.engine.composite.local.util;

import java.security.MessageDigest;

public class Md5Utils {
    public static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'A', 'B', 'C', 'D', 'E', 'F' };

    public static String md5(String strPlainText) {

        String result = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] byDigest = strPlainText.getBytes();
            digest.update(byDigest, 0, byDigest.length);
            result = toHex(digest.digest(), null);
        } catch (Exception e) {
            result = null;
        }

        return result;
    }

    /**
     * Writes each byte as two hex digits, high nibble first, with strSplit only between bytes,
     * e.g. 0x1F and 0xA0 with ":" give 1F:A0.
     */
    public static String toHex(byte[] byteSrc, String strSplit) {
        StringBuilder strBuilder = new StringBuilder(byteSrc.length * 2);
        int i = 0;
        // The loop stops before the last byte, which is written afterwards, so the separator never
        // follows it.
        for (; i < byteSrc.length - 1; i++) {
            strBuilder.append(HEX_DIGITS[(byteSrc[i] & 0xf0) >>> 4]);
            strBuilder.append(HEX_DIGITS[byteSrc[i] & 0xf]);
            if (strSplit != null)
                strBuilder.append(strSplit);
        }

        strBuilder.append(HEX_DIGITS[(byteSrc[i] & 0xf0) >>> 4]);
        strBuilder.append(HEX_DIGITS[byteSrc[i] & 0xf]);

        return strBuilder.toString();
    }

}
