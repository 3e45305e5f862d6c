/*
 * Reads a transparent-mask switch and its ratio from JSON. The ratio defaults to 0.05 and the
 * switch to false.
 */
package app.config2;

import android.text.TextUtils;

import org.json.JSONObject;

public class TransparentMaskConfig {

    public double rate = 0.05;
    public boolean enableTransparentMask;

    /**
     * Returns null for empty text or any parse failure.
     */
    public static TransparentMaskConfig parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        TransparentMaskConfig config = null;
        try {
            config = fromJson(new JSONObject(json));
        } catch (Throwable ignored) {

        }
        return config;
    }

    public static TransparentMaskConfig fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }

        TransparentMaskConfig maskConfig = new TransparentMaskConfig();

        // A missing or non-numeric rate keeps 0.05, the same value as the field initializer.
        maskConfig.rate = json.optDouble("rate", 0.05);
        maskConfig.enableTransparentMask = json.optBoolean("enable_transparent_mask");

        return maskConfig;
    }

}
