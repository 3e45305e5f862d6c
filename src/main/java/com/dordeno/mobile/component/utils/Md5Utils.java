/*
 * Computes MD5 digests and formats byte arrays as uppercase hexadecimal text with an optional
 * separator between bytes; AppInfoUtils2.digest reuses the formatter with ":".
 */
package com.dordeno.mobile.component.utils;

import java.security.MessageDigest;

public class Md5Utils {
    public static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * 计算字符串的md5，返回大写16进制字符串，失败返回null
     */
    public static String md5(String data) {

        MessageDigest d = null;
        try {
            d = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII text hashes according to
            // that charset; null data throws and the method returns null.
            byte[] srcBytes = data.getBytes();
            d.update(srcBytes, 0, srcBytes.length);
            byte[] bResult = d.digest();
            // With no separator, the 16-byte MD5 result becomes a 32-character string.
            return toHexString(bResult, null);
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * 把byte[]中每个byte转换成16进制表示,byte之间用separator分隔.
     *
     * @param b   要转换的byte[]
     * @param sep 分隔字符串
     * @return 转换后的String
     */
    public static String toHexString(byte[] b, String sep) {
        // 每个Byte用两个字符才能表示，所以字符串的长度是数组长度的两倍.
        final StringBuilder sb = new StringBuilder(b.length * 2);
        // i is declared outside the loop because the last byte is written after it with no
        // trailing separator; an empty array therefore throws ArrayIndexOutOfBoundsException at
        // that step.
        int i = 0;
        // For the bytes 0x1F and 0xA0 with sep ":", the loop writes "1F:" and the final step adds
        // "A0", giving "1F:A0".
        for (i = 0; i < b.length - 1; i++) {
            sb.append(HEX_DIGITS[(b[i] & 0xf0) >>> 4])
                    // 取出这个字节的高4位，得到一个0-15之间的数据，通过HEX_DIGITS转换成16进制字符.
                    .append(HEX_DIGITS[b[i] & 0x0f]); // 取出这个字节的低位，与0x0f与运算，得到一个0-15之间的数据，通过HEX_DIGITS转换成16进制字符
            if (sep != null) {
                sb.append(sep);
            }
        }
        sb.append(HEX_DIGITS[(b[i] & 0xf0) >>> 4]).append(HEX_DIGITS[b[i] & 0x0f]);
        return sb.toString();
    }
}
