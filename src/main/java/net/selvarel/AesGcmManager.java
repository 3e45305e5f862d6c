package net.selvarel;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import app.httpcore.HttpCoreLogger;
import loader.ConfigDecoder;
import loader.ConfigReader;

import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.Provider;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public class AesGcmManager {
    public static final String UTF8_CHARSET = "UTF-8";

    public static final String REQUEST_FORMAT_HEADER = "x-req-format";
    public static final String RESPONSE_FORMAT_HEADER = "x-resp-format";
    public static final String ENCODING_FORMAT = "encoding";

    public static final String REQUEST_FORMAT_SPEC = REQUEST_FORMAT_HEADER + ": " + ENCODING_FORMAT;

    public AesConfig config;
    public static volatile AesGcmManager instance;

    public AesGcmManager(Context context){
        //加载配置
        try{
            String count = ConfigDecoder.decode(ConfigReader.read(context, "qv_hp_ct"));
            JSONObject object = new JSONObject(count);
            config = new AesConfig();
            config.algorithm = object.getString("a");
            config.iv = object.getString("iv");
            config.password = object.getString("pwd");
            config.transformation = object.getString("tf");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static AesGcmManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AesGcmManager.class) {
                if (instance == null) {
                    instance = new AesGcmManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 使用aes解密
     *
     * @param content 需要解密的字符串
     * @return 解密的字符串
     */
    public String decryptIfEnabled(String content) throws Exception {
        if (isConfigIncomplete()) return content;
        if (TextUtils.isEmpty(content)) return content;
        return decrypt(content, config.password.getBytes(), config.iv.getBytes());
    }

    public final String decrypt(String contentValue, byte[] keyValue, byte[] ivValue) throws Exception {
        Key key = new SecretKeySpec(keyValue, config.algorithm);
        GCMParameterSpec spec = new GCMParameterSpec(128, ivValue);

        Cipher cipher = null;
        try {
            cipher = Cipher.getInstance(config.transformation);
            cipher.init(Cipher.DECRYPT_MODE, key, spec);
        } catch (InvalidAlgorithmParameterException e) {
            // The default provider rejected the GCM parameters, retry with a looked-up provider
            Provider provider = CipherProviders.findProvider(config.transformation);
            HttpCoreLogger.logInfo("AesGcmMgr", "decrypt2 find provider = " + provider.getName());

            cipher = Cipher.getInstance(config.transformation, provider);
            cipher.init(Cipher.DECRYPT_MODE, key, spec);
        }

        byte[] decValue = cipher.doFinal(Base64.decode(contentValue.getBytes(), Base64.DEFAULT));
        return new String(decValue, UTF8_CHARSET);
    }

    /**
     * 使用aes加密
     *
     * @param content 待加密的字符串
     * @return 加密后的字符串
     */
    public String encryptIfEnabled(String content) throws Exception {
        if (isConfigIncomplete()) return content;
        if (TextUtils.isEmpty(content)) return content;
        return encrypt(content, config.password.getBytes(), config.iv.getBytes());
    }

    public final String encrypt(String contentValue, byte[] keyValue, byte[] ivValue) throws Exception {
        Key key = new SecretKeySpec(keyValue, config.algorithm);
        GCMParameterSpec spec = new GCMParameterSpec(128, ivValue);

        Cipher cipher = null;
        try {
            cipher = Cipher.getInstance(config.transformation);
            cipher.init(Cipher.ENCRYPT_MODE, key, spec);
        } catch (InvalidAlgorithmParameterException e) {
            // The default provider rejected the GCM parameters, retry with a looked-up provider
            Provider provider = CipherProviders.findProvider(config.transformation);
            HttpCoreLogger.logInfo("AesGcmMgr", "encrypt find provider = " + provider.getName());

            cipher = Cipher.getInstance(config.transformation, provider);
            cipher.init(Cipher.ENCRYPT_MODE, key, spec);
        }

        byte[] encValue = cipher.doFinal(contentValue.getBytes(UTF8_CHARSET));
        return new String(Base64.encode(encValue, Base64.DEFAULT), UTF8_CHARSET).replaceAll("\r\n", "").replaceAll("\r", "").replaceAll("\n", "");
    }

    public boolean isConfigIncomplete() {
        return config == null || TextUtils.isEmpty(config.algorithm) || TextUtils.isEmpty(config.password)
                || TextUtils.isEmpty(config.iv) || TextUtils.isEmpty(config.transformation);
    }
}
