/*
 * Holds one template image url read from the model_image_url key; it is empty when the key is
 * absent.
 */
package app.config2;

import android.text.TextUtils;

import org.json.JSONObject;

public class SingleImageConfig {

    /**
     * Starts as an empty string, so a default instance never holds null here.
     */
    public String modelImageUrl = "";

    /**
     * Returns null for empty input and when the text is not a valid JSON object.
     */
    public static SingleImageConfig parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        SingleImageConfig config = null;
        try {
            config = fromJson(new JSONObject(json));
        } catch (Throwable ignored) {

        }
        return config;
    }

    public static SingleImageConfig fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }

        SingleImageConfig singleImageConfig = new SingleImageConfig();

        singleImageConfig.modelImageUrl = json.optString("model_image_url", "");

        return singleImageConfig;
    }
}
