/*
 * Pairs a ratio (default 0.5) with a template image url (default empty), both read from JSON.
 */
package app.config2;

import android.text.TextUtils;

import org.json.JSONObject;

public class RateImageConfig {

    //占比
    public double rate = 0.5;
    //模板url
    public String modelImageUrl = "";

    /**
     * Empty input or any parse failure returns null instead of an object holding the defaults.
     */
    public static RateImageConfig parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        RateImageConfig modelConfig = null;
        try {
            modelConfig = fromJson(new JSONObject(json));
        } catch (Throwable ignored) {

        }
        return modelConfig;
    }

    public static RateImageConfig fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }

        RateImageConfig rateImageConfig = new RateImageConfig();

        // A missing or non-numeric rate falls back to 0.5.
        rateImageConfig.rate = json.optDouble("rate", 0.5);
        rateImageConfig.modelImageUrl = json.optString("model_image_url", "");

        return rateImageConfig;

    }

}
