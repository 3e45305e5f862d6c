/*
 * Computes the MD5 digest of a file and renders it as lowercase hex. The file is streamed through
 * MessageDigest in 10240-byte chunks, and computeMd5Hex chains computeMd5Bytes into toHexString.
 * I/O errors propagate to the caller.
 */
package ai.model.manager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

    public static byte[] computeMd5Bytes(String localPath) throws IOException {
        final MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance("MD5");

            final byte[] buffer = new byte[10240];
            final FileInputStream fileInputStream = new FileInputStream(new File(localPath));
            int readCount;
            while ((readCount = fileInputStream.read(buffer)) != -1) {
                messageDigest.update(buffer, 0, readCount);
            }
            fileInputStream.close();

            // The digest is 16 bytes, so toHexString turns it into 32 hex characters.
            return messageDigest.digest();
        } catch (NoSuchAlgorithmException e) {
            // MD5 is a required MessageDigest algorithm in Java, so this wraps an unchecked case
            // in a RuntimeException.
            throw new RuntimeException("MD5 algorithm not found.");
        }
    }

    public static String computeMd5Hex(String localPath) throws IOException {
        return toHexString(computeMd5Bytes(localPath));
    }

    public static String toHexString(byte[] md5bytes) {
        if (md5bytes == null)
            return "";
        final StringBuilder builder = new StringBuilder();
        for (int i = 0; i < md5bytes.length; i++) {
            // With a Byte argument, "%x" prints negative values as unsigned, so (byte) -1 becomes
            // "ff" and every byte takes exactly two lowercase digits.
            builder.append(String.format("%02x", md5bytes[i]));
        }
        return builder.toString();
    }

}
