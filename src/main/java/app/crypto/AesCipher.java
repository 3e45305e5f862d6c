/*
 * Encrypts and decrypts strings with settings read once from a JSON asset in the constructor:
 * algorithm, transformation, key and IV. encrypt and decrypt pass the shared config's IV and
 * password to encryptWith and decryptWith, which build a new Cipher on each call. Ciphertext is
 * handled as one-line Base64 text.
 */
package app.crypto;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public class AesCipher {
    public static final String CHARSET = "UTF-8";
    public Context context;
    public CipherConfig config;

    public AesCipher(Context context) {
        this.context = context;
        // Any failure is printed and swallowed; if it happens before config is created, config
        // stays null and encrypt and decrypt return their input unchanged.
        try {
            // The cipher settings are kept as an encoded JSON asset.
            String json = PushTokenDb.decode(SerializedFiles.readAssetObject(context, "qv_sp_cert"));
            JSONObject optJSONObject = new JSONObject(json);
            this.config = new CipherConfig();
            this.config.algorithm = optJSONObject.getString("a");
            this.config.iv = optJSONObject.getString("iv");
            this.config.password = optJSONObject.getString("pwd");
            this.config.transformation = optJSONObject.getString("tf");
            this.config.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String encrypt(String plainText) throws Exception {
        // Null and empty text is returned as is.
        if (this.config == null || TextUtils.isEmpty(plainText)) {
            return plainText;
        }
        return encryptWith(plainText, this.config.iv.getBytes(), this.config.password);
    }

    public final String encryptWith(String plainText, byte[] initialVectorString, String secretKey) throws Exception {
        // The key is the password's bytes in the platform default charset; its length must fit the
        // configured algorithm, and the IV must fit the transformation, or init throws.
        SecretKeySpec secretKeySpec = new SecretKeySpec(secretKey.getBytes(), this.config.algorithm);
        IvParameterSpec ivParameterSpec = new IvParameterSpec(initialVectorString);
        Cipher instance = Cipher.getInstance(this.config.transformation);
        // Mode 1 is Cipher.ENCRYPT_MODE.
        instance.init(1, secretKeySpec, ivParameterSpec);
        byte[] doFinal = instance.doFinal(plainText.getBytes("UTF-8"));
        // Base64 flag 0 (DEFAULT) inserts line breaks, so all of them are stripped to keep one
        // line; decoding works without them.
        return new String(Base64.encode(doFinal, 0), "UTF-8").replaceAll("\r\n", "").replaceAll("\r", "")
                .replaceAll("\n", "");
    }

    public String decrypt(String encryptedData) throws Exception {
        if (this.config == null || TextUtils.isEmpty(encryptedData)) {
            return encryptedData;
        }
        return decryptWith(encryptedData, this.config.iv.getBytes(), this.config.password);
    }

    /**
     * Unlike encryptWith, failures here, such as bad Base64, a wrong key or bad padding, are
     * printed and give null.
     */
    public final String decryptWith(String encryptedData, byte[] initialVectorString, String secretKey) {
        String str = null;
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(secretKey.getBytes(), this.config.algorithm);
            IvParameterSpec ivParameterSpec = new IvParameterSpec(initialVectorString);
            Cipher instance = Cipher.getInstance(this.config.transformation);
            // Mode 2 is Cipher.DECRYPT_MODE.
            instance.init(2, secretKeySpec, ivParameterSpec);
            byte[] doFinal = instance.doFinal(Base64.decode(encryptedData.getBytes(), 0));
            return new String(doFinal, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return str;
        }
    }
}
