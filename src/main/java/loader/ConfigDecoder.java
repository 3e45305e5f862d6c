/*
 * Every call to decode, whatever the content, throws IllegalArgumentException, so a caller never
 * gets a string back and must treat the throw as its failed path.
 */
package loader;

/**
 * Stand-in for the decoder of the app's bundled key configurations (the AES and certificate
 * configs): their encoding hides the app's own secrets, so this build decodes nothing. Every
 * config reads as missing, and the ciphers that use it leave data as it is.
 */
public class ConfigDecoder {

    public static String decode(String content) {
        throw new IllegalArgumentException("bundled key configurations are not decoded in this build");
    }
}
