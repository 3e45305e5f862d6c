/*
 * Plain holder for the cipher algorithm, key text, IV text and transformation name.
 */
package net.selvarel;

public class AesConfig {
    public String algorithm;
    public String password;
    public String iv;
    public String transformation;
}
