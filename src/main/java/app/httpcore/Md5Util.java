/*
 * Computes MD5 digests of strings and writes bytes as uppercase hex. md5 hashes the string's bytes
 * in the platform default charset, then passes the 16-byte digest to toHexString with no
 * separator, which gives 32 characters.
 */
package app.httpcore;

import java.security.MessageDigest;

public class Md5Util
{
    /**
     * A nibble value from 0 to 15 indexes its uppercase hex character.
     */
    public static final char HEX_DIGITS[] = {
        '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
        'A', 'B', 'C', 'D', 'E', 'F'
    };

    public static String md5(String src)
    {
        String s = null;
        try
        {
        	MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bytes = src.getBytes();
            md.update(bytes, 0, bytes.length);
            bytes = md.digest();
            s = toHexString(bytes, null);
        }
        catch (Exception e)
        {
            // Any failure gives null rather than an exception, so callers must check for null.
            s = null;
        }

        return s;

    }

    public static String toHexString(byte[] bytes, String separator) {
        StringBuilder hexString = new StringBuilder(2 * bytes.length);

        int i = 0;
        while(true)
        {
            // The last byte is handled here so that no separator follows it; bytes {0x1A, 0xFF}
            // with ":" give "1A:FF". An empty array also enters this branch at index 0 and throws
            // ArrayIndexOutOfBoundsException.
            if (i >= bytes.length - 1)
            {
                // The byte is widened to a sign-extended int, and masking with 0xF0 before the
                // unsigned shift drops the extra bits: byte -1 gives 0xF0, then index 15, which is
                // 'F'.
                hexString.append(HEX_DIGITS[(0xF0 & bytes[i]) >>> 4]);
                hexString.append(HEX_DIGITS[0x0F & bytes[i]]);
                break;
            }

            hexString.append(HEX_DIGITS[(0xF0 & bytes[i]) >>> 4])
                    .append(HEX_DIGITS[0x0F & bytes[i]]);
            if(separator != null)
            {
                hexString.append(separator);
            }

            i++;
        }

        return hexString.toString();

    }
}
