/*
 * Picks a JCA Provider for a cipher transformation by querying java.security.Security.
 */
package net.selvarel;

import java.security.Provider;
import java.security.Security;

/**
 * Finds an installed security provider that offers a cipher transformation, for when the
 * default provider rejects the GCM parameters.
 */
public class CipherProviders {

    public static Provider findProvider(String transformation) {
        // Security.getProviders returns null when nothing matches. The algorithm alone is tried
        // next, so AES/GCM/NoPadding falls back to any provider offering Cipher.AES.
        Provider[] providers = Security.getProviders("Cipher." + transformation);
        if (providers == null || providers.length == 0) {
            String algorithm = transformation.split("/")[0];
            providers = Security.getProviders("Cipher." + algorithm);
        }
        if (providers == null || providers.length == 0) {
            throw new IllegalStateException("no provider for " + transformation);
        }
        // Providers come back in preference order, so the last, least preferred one is chosen.
        return providers[providers.length - 1];
    }
}
