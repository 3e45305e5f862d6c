/*
 * Hashes a string with MD5 and renders bytes as uppercase hex.
 */
package deviceinfo;

import java.security.MessageDigest;

public class Md5Util {
    public static final char[] HEX_DIGITS;

    static {
        HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    }

    /**
     * Hashes the bytes in the platform default charset and returns 32 uppercase hex digits with no
     * separator; any exception, such as one from a null input, returns null.
     */
    public static String md5(String plainText) {
        try {
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(plainText.getBytes(), 0, plainText.getBytes().length);
            byte[] md = mdTemp.digest();
            return bytesToHex(md, null);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The loop stops before the last byte so that split falls only between pairs, e.g. {0x1F,
     * 0xA0} with ":" gives "1F:A0"; an empty array throws.
     */
    public static String bytesToHex(byte[] b, String split) {
        StringBuilder s = new StringBuilder(b.length * 2);
        int i = 0;
        while (i < b.length - 1) {
            s.append(HEX_DIGITS[(b[i] & 240) >>> 4]).append(HEX_DIGITS[b[i] & 15]);
            if (split != null) {
                s.append(split);
            }
            i++;
        }
        return s.append(HEX_DIGITS[(b[i] & 240) >>> 4]).append(HEX_DIGITS[b[i] & 15]).toString();
    }
}
