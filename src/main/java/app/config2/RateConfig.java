/*
 * Reads a single ratio from the rate key, defaulting to 0.1 when it is missing or non-numeric.
 */
package app.config2;

import android.text.TextUtils;

import org.json.JSONObject;

public class RateConfig {
    public double rate = 0.1;

    /**
     * Yields null for empty text or malformed JSON, because every Throwable is caught.
     */
    public static RateConfig parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        RateConfig config = null;
        try {
            config = fromJson(new JSONObject(json));
        } catch (Throwable ignored) {

        }
        return config;
    }

    public static RateConfig fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }

        RateConfig rateConfig = new RateConfig();
        rateConfig.rate = json.optDouble("rate", 0.1);

        return rateConfig;
    }
}
