/*
 * Holds a single template image url read from the model_image_url key; it is empty when the key is
 * absent.
 */
package app.config2;

import android.text.TextUtils;

import org.json.JSONObject;

public class ModelImageUrlConfig {
    //模板url
    public String modelImageUrl = "";

    /**
     * Empty input and any parsing error both yield null rather than an object with an empty url.
     */
    public static ModelImageUrlConfig parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        ModelImageUrlConfig config = null;
        try {
            config = fromJson(new JSONObject(json));
        } catch (Throwable ignored) {

        }
        return config;
    }

    /**
     * A null object also gives null.
     */
    public static ModelImageUrlConfig fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }

        ModelImageUrlConfig modelImageUrlConfig = new ModelImageUrlConfig();

        modelImageUrlConfig.modelImageUrl = json.optString("model_image_url", "");

        return modelImageUrlConfig;
    }

}
