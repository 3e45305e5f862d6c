/*
 * Reads a template image url and its order number from JSON. The url defaults to empty and the
 * order to 0.
 */
package app.config2;

import android.text.TextUtils;

import org.json.JSONObject;

public class ModelImageConfig {

    //模板url
    public String modelImageUrl = "";
    public int imageOrder;

    /**
     * Returns null for null or empty text and whenever JSON parsing throws.
     */
    public static ModelImageConfig parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        ModelImageConfig config = null;
        try {
            config = fromJson(new JSONObject(json));
        } catch (Throwable ignored) {

        }
        return config;
    }

    public static ModelImageConfig fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }

        ModelImageConfig modelImageConfig = new ModelImageConfig();

        modelImageConfig.modelImageUrl = json.optString("model_image_url", "");
        // A non-numeric order also reads as 0.
        modelImageConfig.imageOrder = json.optInt("image_order", 0);

        return modelImageConfig;
    }

}
