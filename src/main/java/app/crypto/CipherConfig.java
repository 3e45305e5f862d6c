/*
 * Plain holder for cipher settings: algorithm name, IV text, key text and transformation string.
 */
package app.crypto;

public class CipherConfig {
    public String algorithm;
    public String iv;
    public String password;
    public String transformation;
}
