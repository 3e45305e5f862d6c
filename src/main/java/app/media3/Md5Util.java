/*
 * Hashes a string's bytes with MD5 and returns the digest as hex text made by
 * Md5Utils.toHexString.
 */
package app.media3;

import androidx.annotation.NonNull;

import com.dordeno.mobile.component.utils.Md5Utils;

import java.security.MessageDigest;

public class Md5Util {
    public static @NonNull String md5(String input) {
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so the digest depends on it. A null
            // input throws here and ends in a null result.
            byte[] value = input.getBytes();
            messageDigest.update(value, 0, value.length);
            byte[] digestMsg = messageDigest.digest();

            return Md5Utils.toHexString(digestMsg, null);
        } catch (Exception exception) {
            // Any failure yields null.
        }
        return null;
    }
}
