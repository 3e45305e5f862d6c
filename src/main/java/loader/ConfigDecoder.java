package loader;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Turns a bundled configuration as ConfigReader returns it (Base64 text) back into its JSON text.
 */
public class ConfigDecoder {

    public static String decode(String content) {
        if (content == null) {
            throw new IllegalArgumentException("no config");
        }
        return new String(Base64.decode(content, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
