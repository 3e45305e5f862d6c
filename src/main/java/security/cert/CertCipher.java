/*
 * Encrypts and decrypts strings with a symmetric cipher. Its key, IV, key algorithm and
 * transformation come from a serialized asset that ConfigDecoder turns into JSON. One shared
 * instance is built on the first getInstance call, and later calls ignore their Context.
 * Ciphertext travels as Base64 text: decrypt decodes the Base64 and then deciphers, while encrypt
 * enciphers and then encodes. When no config was loaded, both directions hand back their input
 * unchanged.
 */
package security.cert;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

import loader.ConfigDecoder;

public class CertCipher {

    /**
     * Volatile so that the double-checked lock in getInstance hands other threads a fully built
     * instance.
     */
    public static volatile CertCipher instance;

    public CertConfig config;

    public final static String CHARSET_NAME = "UTF-8";

    public CertCipher(Context context) {
        try {
            // Reading, decoding and parsing share one catch, and any failure is only printed; if
            // it happens before the new CertConfig is assigned, config stays null and encrypt and
            // decrypt pass input through.
            String qv_sp_cert = SerializedStore.readAssetObject(context, "qv_sp_cert");
            String path = ConfigDecoder.decode(qv_sp_cert);
            JSONObject jSONObject = new JSONObject(path);
            config = new CertConfig();
            // The JSON keys a, iv, pwd and tf fill the key algorithm, IV, password and
            // transformation.
            config.keyAlgorithm = jSONObject.getString("a");
            config.iv = jSONObject.getString("iv");
            config.password = jSONObject.getString("pwd");
            config.cipherTransformation = jSONObject.getString("tf");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static CertCipher getInstance(Context context) {
        if (instance == null) {
            synchronized (CertCipher.class) {
                if (instance == null) {
                    instance = new CertCipher(context);
                }
            }
        }
        return instance;
    }

    public String decrypt(String encryptStr) throws Exception {
        // A null or empty string comes back as is, and so does every input while config is null.
        if (config == null || TextUtils.isEmpty(encryptStr)) {
            return encryptStr;
        }

        String iv = config.iv;
        String password = config.password;
        return doDecrypt(encryptStr, iv.getBytes(), password);
    }

    /**
     * Any exception from Base64 decoding, cipher setup or doFinal is printed and yields null
     * rather than being thrown.
     */
    public final String doDecrypt(String encryptStr, byte[] iv, String password) {
        String decryptStr = null;
        try {
            // The password bytes are used directly as the key, so their length must suit
            // config.keyAlgorithm.
            SecretKeySpec secretKeySpec = new SecretKeySpec(password.getBytes(), config.keyAlgorithm);
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
            Cipher cipher = Cipher.getInstance(config.cipherTransformation);
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);
            byte[] decryptByte = cipher.doFinal(Base64.decode(encryptStr.getBytes(), Base64.DEFAULT));
            decryptStr = new String(decryptByte, CHARSET_NAME);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decryptStr;
    }

    public String encrypt(String decryptStr) throws Exception {
        if (config == null || TextUtils.isEmpty(decryptStr)) {
            return decryptStr;
        }

        String iv = config.iv;
        String password = config.password;

        return doEncrypt(decryptStr, iv.getBytes(), password);
    }

    /**
     * Unlike doDecrypt, exceptions from key, IV or cipher setup reach the caller.
     */
    public final String doEncrypt(String decryptStr, byte[] iv, String password) throws Exception {
        byte[] encryptStr;
        SecretKeySpec secretKeySpec = new SecretKeySpec(password.getBytes(), config.keyAlgorithm);
        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
        Cipher cipher = Cipher.getInstance(config.cipherTransformation);
        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec);
        byte[] decryptByte = cipher.doFinal(decryptStr.getBytes(CHARSET_NAME));
        // Base64.DEFAULT breaks long output into lines, so the replaceAll calls strip every CR and
        // LF to give one line, which Base64.decode in doDecrypt still accepts.
        encryptStr = Base64.encode(decryptByte, Base64.DEFAULT);
        String encryptString = new String(encryptStr, CHARSET_NAME);
        encryptString = encryptString.replaceAll("\r\n", "");
        encryptString = encryptString.replaceAll("\r", "");
        return encryptString.replaceAll("\n", "");
    }
}
