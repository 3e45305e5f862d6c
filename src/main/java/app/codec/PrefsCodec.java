/*
 * Encrypts and decrypts preference strings with AES. Both the key and the IV come from one SHA-256
 * digest of the package name, so every install of the same package gets the same codec. The IV is
 * fixed, so encoding is deterministic, and the same text can be found again by encoding it.
 * Exceptions from the cipher or the Base64 decoder go to the caller.
 */
package app.codec;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encodes the keys and values of the secure preference entries: AES/CBC with a key and IV taken
 * from the SHA-256 of the package name, written as Base64. The same input always encodes to the
 * same text, so an encoded key can be looked up. A null input gives null.
 */
public class PrefsCodec {

    private static volatile PrefsCodec instance;

    private final SecretKeySpec keySpec;
    private final IvParameterSpec ivSpec;

    private PrefsCodec(Context context) {
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("SHA-256")
                    .digest(context.getPackageName().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // The 32-byte digest is split: the first 16 bytes give an AES-128 key and the last 16
        // bytes give the CBC IV.
        keySpec = new SecretKeySpec(Arrays.copyOfRange(hash, 0, 16), "AES");
        ivSpec = new IvParameterSpec(Arrays.copyOfRange(hash, 16, 32));
    }

    /**
     * Double-checked locking: the volatile field makes a fully built instance visible to other
     * threads. The first caller's context fixes the codec for the whole process.
     */
    public static PrefsCodec getInstance(Context context) {
        if (instance == null) {
            synchronized (PrefsCodec.class) {
                if (instance == null) {
                    // The application context is used when there is one, so an activity passed in
                    // is not kept alive by the singleton.
                    instance = new PrefsCodec(context.getApplicationContext() != null ? context.getApplicationContext() : context);
                }
            }
        }
        return instance;
    }

    public String encode(String plain) throws Exception {
        if (plain == null) {
            return null;
        }
        // A new Cipher is created on each call because a Cipher keeps state between init and
        // doFinal and cannot be shared across threads.
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
        // NO_WRAP keeps the output on one line with no newline, so it can serve as a preference
        // key.
        return Base64.encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    public String decode(String encoded) throws Exception {
        if (encoded == null) {
            return null;
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
        // Input that was not produced by encode, or that is bad Base64, throws here rather than
        // returning text.
        return new String(cipher.doFinal(Base64.decode(encoded, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }
}
