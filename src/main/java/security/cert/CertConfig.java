/*
 * Holds the four settings that CertCipher reads from its decoded JSON.
 */
package security.cert;

public class CertConfig {
    public String password;
    public String iv;
    public String keyAlgorithm;
    public String cipherTransformation;
}
